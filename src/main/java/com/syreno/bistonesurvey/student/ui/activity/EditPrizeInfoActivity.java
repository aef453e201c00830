/*
 * Lets a student edit a list of up to five award names and submit them to the server. initData
 * fills the shared listPrize with either one blank PrizeBean (intent TAG 0) or the entries of a
 * passed PrizeListBean, and PrizeAdapter renders that same list and is also given the add button.
 * The add and submit clicks both run checkInput over every entry first. Submit then joins the
 * names with commas, posts them as JSON through OkHttpUtils, and on result code 0 shows a closing
 * dialog and posts a "prize" Message on EventBus.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.student.bean.PrizeBean;
import com.syreno.bistonesurvey.student.bean.PrizeListBean;
import com.syreno.bistonesurvey.student.ui.adapter.PrizeAdapter;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.ToastManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获奖经历
 */
public class EditPrizeInfoActivity extends BaseTitleBarActivity {
    private ListView lvPrize;
    Button btnAdd;
    ImageView imgSubmit;
    PrizeAdapter adapter;
    /**
     * The one list the adapter renders; every add must be followed by notifyDataSetChanged so the
     * ListView shows the new row.
     */
    List<PrizeBean> listPrize = new ArrayList<>();
    private int TAG = 1;

    @Override
    public int fromLayout() {
        return R.layout.activity_edit_prize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initData and setViewListener, which both use the views it looks
        // up.
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    public void initUI() {
        lvPrize = (ListView) findViewById(R.id.lv_edit_prize);
        btnAdd = (Button) findViewById(R.id.btn_add_prize);
        imgSubmit = (ImageView) findViewById(R.id.img_submit);
    }

    public void initData() {
        setupTitleBar(0, R.mipmap.back, "添加获奖经历");

        // Reads the mode from the intent; a missing extra gives 0, which starts a fresh list with
        // one blank entry.
        int TAG = getIntent().getIntExtra("TAG", 0);
        if (TAG == 0) {
            PrizeBean bean = new PrizeBean();
            listPrize.add(bean);

            adapter = new PrizeAdapter(EditPrizeInfoActivity.this, listPrize, btnAdd);
            lvPrize.setAdapter(adapter);
        } else {
            // A nonzero TAG requires the caller to also supply a PrizeListBean under "bean", whose
            // entries are copied into listPrize.
            PrizeListBean intentBean = (PrizeListBean) getIntent().getSerializableExtra("bean");
            listPrize.addAll(intentBean.getData());

            adapter = new PrizeAdapter(EditPrizeInfoActivity.this, listPrize, btnAdd);
            lvPrize.setAdapter(adapter);
            // Uses the same cap of five as the add listener, so a preloaded list of five or more
            // starts with no add button.
            if (listPrize.size() >= 5) {
                btnAdd.setVisibility(View.GONE);
            }
        }
    }

    public void setViewListener() {
        // The first listener closes the keyboard and finishes without saving anything.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                finish();
            }
        }, null);
        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                if (checkInput()) {
                    // Disabled so repeated taps cannot send duplicate posts; it is made clickable
                    // again only on a network error or a nonzero result code.
                    imgSubmit.setClickable(false);
                    postHttpPrize();
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                // Both the cap and validation must pass: with four valid entries a tap adds a
                // fifth blank row and hides the button, while any blank row blocks adding.
                if (listPrize.size() < 5 && checkInput()) {
                    PrizeBean bean = new PrizeBean();
                    listPrize.add(bean);
                    adapter.notifyDataSetChanged();
                    if (listPrize.size() == 5) {
                        btnAdd.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Stops at the first entry whose name is empty (toast) or has a special character (dialog), so
     * only one message shows at a time; an empty list passes.
     */
    final boolean checkInput() {
        boolean check = false;
        for (int i = 0; i < listPrize.size(); i++) {
            String name = listPrize.get(i).getGetPrize();

            if (TextUtils.isEmpty(name)) {
                ToastManager.getInstance().showToast(this, "请输入奖励名称");
                return check;
            } else if (!checkNameRight(name)) {
                return check;
            }
        }
        check = true;
        return check;
    }

    private boolean checkNameRight(String name) {
        boolean rightName = true;
        if (isName(name)) {
            AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
            alertDialogUtils.creatDialog(this, "名称不能包含特殊字符", findViewById(R.id.layout_alert));
            rightName = false;
        }
        return rightName;
    }

    /**
     * Returns true when any one character of the class occurs anywhere in the string, so true
     * means the name is rejected; the class includes the ASCII comma, so a name can never break
     * the comma-joined list.
     */
    public boolean isName(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    //收起键盘
    final void closeSoftSoftInput() {
        // Without a focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void postHttpPrize() {
        StringBuffer bufferPrize = new StringBuffer();
        if (listPrize.size() > 0) {
            for (int i = 0; i < listPrize.size(); i++) {
                // Adds a comma after every name but the last, so names A, B and C become "A,B,C"
                // and an empty list becomes "".
                if (i < listPrize.size() - 1) {
                    bufferPrize.append(listPrize.get(i).getGetPrize());
                    bufferPrize.append(",");
                } else {
                    bufferPrize.append(listPrize.get(i).getGetPrize());
                }
            }
        }
        Map<String, String> mapData = new HashMap<>();
        mapData.put("resumeId", getIntent().getStringExtra("rid"));
        mapData.put("getPrize", bufferPrize.toString());
        JSONObject putObj = new JSONObject(mapData);

        Map<String, String> mapJson = new HashMap<>();
        // The whole JSON object goes out as the value of a single form parameter under this key.
        mapJson.put("(null)", putObj.toString());

        OkHttpUtils.post()
                .url("http://survey-api.example/resume/insertPrize")
                .params(mapJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        // Only re-enables submitting; no message is shown.
                        imgSubmit.setClickable(true);
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        try {
                            // If the body is not JSON with an integer code, the exception is only
                            // printed and the submit icon stays unclickable.
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            AlertDialogUtils utils = new AlertDialogUtils();
                            if (code == 0) {
                                utils.creatDialogFinish(EditPrizeInfoActivity.this, "保存成功", findViewById(R.id.layout_alert));
                                Message messageE = new Message("prize", "prize");
                                // Notifies any subscriber on the default EventBus that the award
                                // list was saved.
                                EventBus.getDefault().post(messageE);
                            } else {
                                imgSubmit.setClickable(true);
                                utils.creatDialog(EditPrizeInfoActivity.this, "保存失败", findViewById(R.id.layout_alert));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
