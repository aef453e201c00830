/*
 * Lets the user edit a list of up to five skill certificates, each a description and a picture,
 * and save them to the server. The list starts with one empty entry or with the entries passed in
 * the intent, and SkillAdapter shows it. The adapter's upload button posts a "skillFile" EventBus
 * message whose position chooses which entry gets the picked image. Adding an entry and submitting
 * both need every entry to have a description. Submitting joins all descriptions and all picture
 * sources into two comma-separated strings and posts them with the resume id; on success it shows
 * a closing dialog and posts a "skill" message.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.student.bean.SkilBean;
import com.syreno.bistonesurvey.student.bean.SkillListBean;
import com.syreno.bistonesurvey.student.ui.adapter.SkillAdapter;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.ToastManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能证书：每条一段描述和一张证书图片，最多 5 条
 */
public class EditSkillInfoActivity extends BaseTitleBarActivity {
    /**
     * Marks the gallery pick so onActivityResult only handles its own result.
     */
    private static final int REQUEST_PICTURE = 1;
    private ListView lvSkill;
    private Button btnAdd;
    private ImageView imgSubmit;
    private SkillAdapter adapter;
    /**
     * The list the adapter is built with; entries are added here and changed in place by
     * onActivityResult, and the adapter is told each time.
     */
    private final List<SkilBean> listSkill = new ArrayList<>();
    /** 正在选择图片的证书 */
    private int picturePosition;

    @Override
    public int fromLayout() {
        return R.layout.activity_edit_skill;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        lvSkill = (ListView) findViewById(R.id.lv_edit_skill);
        btnAdd = (Button) findViewById(R.id.btn_add_skill);
        imgSubmit = (ImageView) findViewById(R.id.img_submit);
        setupTitleBar(0, R.mipmap.back, "技能证书");

        // TAG 0: 新建一条空证书；否则编辑传来的证书列表
        if (getIntent().getIntExtra("TAG", 0) == 0) {
            listSkill.add(new SkilBean());
        } else {
            // When TAG is not 0, the intent must carry a SkillListBean under "bean"; its entries
            // become the starting list.
            listSkill.addAll(((SkillListBean) getIntent().getSerializableExtra("bean")).getData());
        }
        adapter = new SkillAdapter(this, listSkill, btnAdd);
        lvSkill.setAdapter(adapter);
        // A passed-in list that already holds five or more entries hides Add at once.
        if (listSkill.size() >= 5) {
            btnAdd.setVisibility(View.GONE);
        }

        // The first listener closes the screen; nothing typed is saved.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add needs room and a description on every current entry. With four entries, a
                // fifth is added and the button hides; if any entry is blank, the toast shows and
                // nothing is added.
                if (listSkill.size() < 5 && checkInput()) {
                    listSkill.add(new SkilBean());
                    adapter.notifyDataSetChanged();
                    if (listSkill.size() == 5) {
                        btnAdd.setVisibility(View.GONE);
                    }
                }
            }
        });
        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    // Submit is disabled until the request ends, so a second tap cannot post
                    // twice; each failure path below enables it again.
                    imgSubmit.setClickable(false);
                    postHttpSkill();
                }
            }
        });
    }

    /**
     * 每条证书都要有描述
     */
    final boolean checkInput() {
        // Stops at the first entry with a null or empty description, so only one toast shows.
        for (SkilBean bean : listSkill) {
            if (TextUtils.isEmpty(bean.getCertDesc())) {
                ToastManager.getInstance().showToast(this, "请输入证书描述");
                return false;
            }
        }
        return true;
    }

    /**
     * SkillAdapter 的“上传图片”：为该条证书选择一张图片
     */
    @Override
    public void onEventMainThread(Message message) {
        super.onEventMainThread(message);
        // Other methods are left to the base class. The message object must be a Bundle whose
        // "position" is the entry's index in listSkill.
        if ("skillFile".equals(message.getMethod())) {
            picturePosition = ((Bundle) message.getObject()).getInt("position");
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no URI leaves the entry unchanged.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            SkilBean bean = listSkill.get(picturePosition);
            // Both fields get the content URI string of the chosen image; certSrc is the one that
            // gets sent.
            bean.setAbsolutPath(data.getData().toString());
            bean.setCertSrc(data.getData().toString());
            adapter.notifyDataSetChanged();
        }
    }

    final void postHttpSkill() {
        // Both strings are built in list order, so the i-th description pairs with the i-th
        // source. For example, entries (A, u1) and (B, u2) give "A,B" and "u1,u2".
        StringBuilder desc = new StringBuilder();
        StringBuilder src = new StringBuilder();
        for (int i = 0; i < listSkill.size(); i++) {
            if (i > 0) {
                desc.append(",");
                src.append(",");
            }
            desc.append(listSkill.get(i).getCertDesc());
            src.append(listSkill.get(i).getCertSrc());
        }
        Map<String, String> mapData = new HashMap<>();
        mapData.put("resumeId", getIntent().getStringExtra("rid"));
        mapData.put("certDesc", desc.toString());
        mapData.put("certSrc", src.toString());
        Map<String, String> mapJson = new HashMap<>();
        // The three fields travel as one JSON string in a single form parameter.
        mapJson.put("(null)", new JSONObject(mapData).toString());
        OkHttpUtils.post()
                .url("http://api.example/job/insertCert")
                .params(mapJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only enables submit again; no message is shown.
                        imgSubmit.setClickable(true);
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        try {
                            AlertDialogUtils utils = new AlertDialogUtils();
                            // A code of 0 means success. A body that is not JSON, or that has no
                            // "code", throws JSONException, which is handled below.
                            if (new JSONObject(result).getInt("code") == 0) {
                                utils.creatDialogFinish(EditSkillInfoActivity.this, "保存成功", findViewById(R.id.layout_alert));
                                // Tells other screens listening for "skill" that the certificates
                                // changed.
                                EventBus.getDefault().post(new Message("skill", "skill"));
                            } else {
                                imgSubmit.setClickable(true);
                                utils.creatDialog(EditSkillInfoActivity.this, "保存失败", findViewById(R.id.layout_alert));
                            }
                        } catch (JSONException e) {
                            imgSubmit.setClickable(true);
                        }
                    }
                });
    }
}
