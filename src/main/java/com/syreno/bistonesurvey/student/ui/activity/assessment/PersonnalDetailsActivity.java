package com.syreno.bistonesurvey.student.ui.activity.assessment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.appraisal.AppraisalActivity;
import com.syreno.bistonesurvey.appraisal.EvalUser;
import com.syreno.bistonesurvey.student.ui.fragment.AppraisalMightyFragment;
import com.syreno.bistonesurvey.student.ui.fragment.AppraisalWeakFragment;
import com.syreno.busines.UserBusines;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the personal ability report. initData asks the server for it with stu_eval_calc (request
 * code 2). showResult sorts the returned traits by count, stores the strong half as descData and
 * the weak half as ascData, and swaps in a fresh fragment that reads its half through getDescData
 * or getAscData. The tab buttons and the first/sixth buttons switch the fragment and set
 * weakShown, so a late reply redraws the same half. The exit and reset dialogs close this screen
 * and AppraisalActivity.activity, the reset only after stu_eval_reset succeeds (request code 1).
 */
public class PersonnalDetailsActivity extends BaseActivity implements OnClickListener {

    private TextView title;
    private Button mighty_button;
    private Button weak_button;
    private Button person_first;
    private Button person_sixth;
    private ImageView titlebar_operate;
    private ImageView iv_half;
    private ImageView iv_reload;
    private ImageView titlebar_left;
    /**
     * Reassigned on every click; each transaction is committed once, at the end of onClick.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    private ScrollView scrollview;
    /**
     * The report's traits as JSON arrays of {name, content, count}: the stronger half from the
     * highest count down, and the weaker half from the lowest count up. "[]" until the result
     * arrives, so the fragments shown before it list nothing.
     */
    private String descData = "[]";
    private String ascData = "[]";
    /** Whether the weak part is the one on screen, so a refresh keeps the chosen part. */
    private boolean weakShown;
    /**
     * Exit dialog handler: confirming closes this screen and the question screen held in
     * AppraisalActivity.activity.
     */
    DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
                    finish();
                    AppraisalActivity.activity.finish();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框

                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Reset dialog handler: confirming sends stu_eval_reset with the sid from the Intent and the
     * uid from EvalUser.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮重新测评
                    String sid = getIntent().getStringExtra("sid");
                    String uid = EvalUser.uid(getApplicationContext());
                    sendData(sid, uid);
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_personnal_details);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("个人综合能力素质测评报告");
        titlebar_operate = (ImageView) findViewById(R.id.titlebar_operate);
        titlebar_operate.setVisibility(View.VISIBLE);
        titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        // The back arrow is hidden, so leaving goes through the exit dialog.
        titlebar_left.setVisibility(View.GONE);
        mighty_button = (Button) findViewById(R.id.mighty_button);
        weak_button = (Button) findViewById(R.id.weak_button);
        person_first = (Button) findViewById(R.id.bt_person_first);
        person_sixth = (Button) findViewById(R.id.bt_person_sixth);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // Starts the report at the top of the scroll view.
        scrollview.scrollTo(0, 0);
        iv_half = (ImageView) findViewById(R.id.iv_half);
        iv_reload = (ImageView) findViewById(R.id.iv_reload);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // The strong part is shown first, which matches weakShown's default of false.
        ft.replace(R.id.fragment_content, new AppraisalMightyFragment());
        ft.commit();

    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        // Posts a "badge" message on the default EventBus each time the report opens.
        Message msg = new Message("badge", "badge");
        EventBus.getDefault().post(msg);
        // The report request uses the sid passed in the Intent, so this screen must be opened with
        // that extra.
        postEvalCalc(getIntent().getStringExtra("sid"), EvalUser.uid(getApplicationContext()));
    }

    /** The strong traits, highest count first, read by AppraisalMightyFragment. */
    public String getDescData() {
        return descData;
    }

    /** The weak traits, lowest count first, read by AppraisalWeakFragment. */
    public String getAscData() {
        return ascData;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        titlebar_operate.setOnClickListener(this);
        mighty_button.setOnClickListener(this);
        weak_button.setOnClickListener(this);
        person_first.setOnClickListener(this);
        person_sixth.setOnClickListener(this);
        iv_half.setOnClickListener(this);
        iv_reload.setOnClickListener(this);
    }

    @Override
    public void onBusinessSucc(int requestCode, Object success) {
        super.onBusinessSucc(requestCode, success);
        switch (requestCode) {
            case 1:
                finish();
                // A reset closes the question screen as well as this one.
                AppraisalActivity.activity.finish();
                break;
            // Request code 2 is the report from postEvalCalc.
            case 2:
                showResult(success.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Splits the scored traits into the two parts and shows the chosen part again with them. An
     * odd count puts the middle trait with the strong part.
     */
    private void showResult(String result) {
        try {
            // The reply must be a JSON array of objects; any other shape throws JSONException and
            // leaves both stored halves as they were.
            JSONArray array = new JSONArray(result);
            List<JSONObject> traits = new ArrayList<JSONObject>();
            for (int i = 0; i < array.length(); i++) {
                traits.add(array.getJSONObject(i));
            }
            // Stable sort: traits with equal counts keep the server's order.
            Collections.sort(traits, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    // Sorts by count, highest first. optInt gives 0 when a trait has no usable
                    // count, so such traits sort last.
                    return b.optInt("count") - a.optInt("count");
                }
            });
            // Size of the strong part, rounded up. For example, 7 traits give (7+1)/2 = 4, so desc
            // holds indices 0 to 3 and asc holds 6, 5, 4. Six traits split 3 and 3, and 0 traits
            // leave both arrays empty.
            int strong = (traits.size() + 1) / 2;
            JSONArray desc = new JSONArray();
            for (int i = 0; i < strong; i++) {
                desc.put(traits.get(i));
            }
            JSONArray asc = new JSONArray();
            // Walking back from the last index lists the weak part lowest count first and stops
            // before the strong part, so no trait appears in both.
            for (int i = traits.size() - 1; i >= strong; i--) {
                asc.put(traits.get(i));
            }
            descData = desc.toString();
            ascData = asc.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the fragment is not replaced, so the screen keeps what it showed
            // before.
            return;
        }
        // The answer may arrive after the screen was left, when a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, weakShown ? new AppraisalWeakFragment() : new AppraisalMightyFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // A new transaction is started on every click; clicks that only open a dialog or swap
        // images commit it empty.
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        switch (v.getId()) {
            case R.id.iv_half:
                iv_half.setVisibility(View.GONE);
                iv_reload.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_reload:
                isExit.setMessage("确定要重新测评吗?");
                isExit.setButton("确定", listener);
                isExit.setButton2("取消", listener);
                isExit.show();

                break;
            // Same as the strong tab, but the tab colours stay as they are.
            case R.id.bt_person_first:
                weakShown = false;
                ft.replace(R.id.fragment_content, new AppraisalMightyFragment());
                break;
            // Same as the weak tab, without recolouring the tabs.
            case R.id.bt_person_sixth:
                weakShown = true;
                ft.replace(R.id.fragment_content, new AppraisalWeakFragment());
                break;
            case R.id.titlebar_operate:
                isExit.setMessage("确定要退出吗?");
                isExit.setButton("确定", listener1);
                isExit.setButton2("取消", listener1);
                isExit.show();
                break;
            case R.id.mighty_button:
                // The chosen tab takes the write colour and the other tab the details background
                // colour.
                mighty_button.setBackgroundColor(getResources().getColor(R.color.write));
                weak_button.setBackgroundColor(getResources().getColor(R.color.appraisal_personnal_details_bg));
                weakShown = false;
                ft.replace(R.id.fragment_content, new AppraisalMightyFragment());
                break;
            case R.id.weak_button:
                weak_button.setBackgroundColor(getResources().getColor(R.color.write));
                mighty_button.setBackgroundColor(getResources().getColor(R.color.appraisal_personnal_details_bg));
                // Recorded so that a report arriving later redraws the weak part instead of
                // switching back.
                weakShown = true;
                ft.replace(R.id.fragment_content, new AppraisalWeakFragment());
                break;
            default:
                break;

        }
        // Plain commit here: clicks arrive while the screen is showing, unlike a late network
        // reply.
        ft.commit();

    }

    /**
     * Request code 1 sends the reply to the branch of onBusinessSucc that closes both screens.
     */
    private void sendData(String sid, String uid) {
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        business.setRequestCode(1);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("uid", uid);
        requestMap.put("sid", sid);
        requestMap.put("type", "stu_eval_reset");
        business.setMap(requestMap);
        business.startRequest();
    }

    /**
     * Asks for the report: every trait of the evaluation with the count the user's answers give
     * it. Request code 2 routes the reply to showResult.
     */
    private void postEvalCalc(String sid, String uid) {
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        business.setRequestCode(2);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("uid", uid);
        requestMap.put("sid", sid);
        requestMap.put("type", "stu_eval_calc");
        business.setMap(requestMap);
        business.startRequest();
    }

}
