/*
 * Shows the details and progress of one job application, in one of four stages named by the "TAG"
 * Intent extra: POST, CHECK, CARE or MEET. initUI binds the position card and only that stage's
 * time views. initData then shows the stage's layout and sends request 50101 with the "applyId"
 * extra. onBusinessSucc fills the card, benefit labels and times from the first object of the JSON
 * array reply. initUI has to run before the other methods, because they use the views it binds,
 * and tapping the card opens the position details using the id that came with the reply.
 */
package com.syreno.bistonesurvey.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.PositionDetailsActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.framework.project.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PostRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the stage name read from the Intent in initUI; it is compared against the four stage
     * constants below.
     */
    private String TAG = null;
    /**
     * Starts empty, so a tap on the card before the reply arrives opens the details screen with an
     * empty id.
     */
    private String positionId = "";
    private String POST_TAG = "POST", CHECK_TAG = "CHECK", CARE_TAG = "CARE", MEET_TAG = "MEET";
    private TextView tv_city, tv_companyName, tv_education, tv_fullTime, tv_positionTitle, tv_salary;
    /**
     * Which of these are bound depends on the stage; any not bound for the current stage stays
     * null, which later code checks for tv_check_time.
     */
    private TextView tv_post_time, tv_check_time, tv_care_time, tv_meet_time, tv_meet_linkman, tv_meet_phone, tv_meet_address;
    private FlowLayout gdv_insure;
    private LinearLayout ly_info;
    private String applyId;
    private RelativeLayout rly_title_left;
    private View layout_meet, layout_check, layout_care, layout_post;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_post_record);

        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.mypost_record));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);

        ly_info = (LinearLayout) findViewById(R.id.ly_info);
        tv_city = (TextView) findViewById(R.id.tv_listview_city);
        tv_companyName = (TextView) findViewById(R.id.tv_listview_componyname);
        tv_education = (TextView) findViewById(R.id.tv_listview_education);
        tv_fullTime = (TextView) findViewById(R.id.tv_listview_fulltime);
        gdv_insure = (FlowLayout) findViewById(R.id.grv_position);
        tv_positionTitle = (TextView) findViewById(R.id.tv_listview_jobtitle);
        tv_salary = (TextView) findViewById(R.id.tv_listview_salary);

        layout_meet = findViewById(R.id.layout_mypost_meet);
        layout_post = findViewById(R.id.layout_mypost_post);
        layout_care = findViewById(R.id.layout_mypost_care);
        layout_check = findViewById(R.id.layout_mypost_check);

        // The Intent must carry a "TAG" extra, since calling equals on a null TAG throws a
        // NullPointerException.
        TAG = getIntent().getStringExtra("TAG");
        applyId = getIntent().getStringExtra("applyId");

        // Each stage layout has its own copy of the post-time view (posttime1, 2 or 3), so the
        // field points at the copy that belongs to the layout shown for this stage.
        if (TAG.equals(POST_TAG))
            tv_post_time = (TextView) findViewById(R.id.tv_mypost_posttime1);
        if (TAG.equals(CHECK_TAG)) {
            tv_post_time = (TextView) findViewById(R.id.tv_mypost_posttime2);
            tv_check_time = (TextView) findViewById(R.id.tv_mypost_checktime1);
        }
        if (TAG.equals(CARE_TAG)) {
            tv_post_time = (TextView) findViewById(R.id.tv_mypost_posttime3);
            tv_check_time = (TextView) findViewById(R.id.tv_mypost_checktime2);
            tv_care_time = (TextView) findViewById(R.id.tv_mypost_caretime1);
        }
        // MEET binds the same three time ids as CARE plus the meeting fields; initData matches
        // this by showing layout_care as well as layout_meet for this stage.
        if (TAG.equals(MEET_TAG)) {
            tv_post_time = (TextView) findViewById(R.id.tv_mypost_posttime3);
            tv_check_time = (TextView) findViewById(R.id.tv_mypost_checktime2);
            tv_care_time = (TextView) findViewById(R.id.tv_mypost_caretime1);
            tv_meet_time = (TextView) findViewById(R.id.tv_meet_time);
            tv_meet_linkman = (TextView) findViewById(R.id.tv_meet_linkman);
            tv_meet_phone = (TextView) findViewById(R.id.tv_meet_phone);
            tv_meet_address = (TextView) findViewById(R.id.tv_meet_address);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        // Only the layout of the current stage is made visible, except for MEET, which also shows
        // the care layout.
        if (TAG.equals(POST_TAG))
            layout_post.setVisibility(View.VISIBLE);
        if (TAG.equals(CHECK_TAG))
            layout_check.setVisibility(View.VISIBLE);
        if (TAG.equals(CARE_TAG))
            layout_care.setVisibility(View.VISIBLE);
        if (TAG.equals(MEET_TAG)) {
            layout_meet.setVisibility(View.VISIBLE);
            layout_care.setVisibility(View.VISIBLE);
            // Meeting fields get text written in the code; the post time, and the check time
            // unless the reply holds "null", are overwritten once onBusinessSucc handles the
            // reply.
            tv_post_time.setText("2015-12-28  10:30");
            tv_check_time.setText("2015-12-29  09:30");
            tv_care_time.setText("2015-12-29  09:32");
            tv_meet_time.setText("2015-12-30  10:00");
            tv_meet_linkman.setText("陈静");
            tv_meet_phone.setText("18900000000");
            tv_meet_address.setText("某市某区示例大厦8层");
        }
        getHttpData(TAG, applyId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
        ly_info.setOnClickListener(this);
    }

    /**
     * Shows the progress dialog and then sends a "stu_my_apply_detail" request for the given
     * application id; request code 50101 routes the reply to the matching case in onBusinessSucc.
     */
    public void getHttpData(String tag, String id) {
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("type", "stu_my_apply_detail");
        requestMap.put("applyid", id);
        business.setRequestCode(50101);
        business.setMap(requestMap);
        business.startRequest();
    }


    @Override
    public void onBusinessSucc(int requestCode, Object result) {
        super.onBusinessSucc(requestCode, result);
        switch (requestCode) {
            case 50101:
                try {
                    // The reply text is parsed as a JSON array and only index 0 is used; an empty
                    // array or a missing key throws JSONException, caught below, and views set
                    // before the failing key keep their new values.
                    JSONArray jArray = new JSONArray(result.toString());
                    JSONObject jsonObject = jArray.getJSONObject(0);
                    tv_companyName.setText(jsonObject.getString("name"));
                    tv_positionTitle.setText(jsonObject.getString("title"));
                    // Kept for onClick, which passes it on to PositionDetailsActivity.
                    positionId = jsonObject.getString("id");
                    String salary = jsonObject.getString("salary");
                    String type = jsonObject.getString("work_type");
                    String edu = jsonObject.getString("education_id");
                    String city = jsonObject.getString("city_id_2");

                    String url = jsonObject.getString("logo_url");

                    // The logo loads only when the URL is neither empty nor the literal text
                    // "null"; otherwise the image view is left as the layout gave it.
                    if (url != null && !url.equals("null") && !url.equals("")) {
                        ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.img_listview_logo));
                    }

                    // Salary, work type, education and city follow one rule: the view is hidden
                    // when the value is empty or the text "null", and shown with the value
                    // otherwise, so a salary of "null" hides tv_salary.
                    if (salary != null) {
                        if (salary.equals("") || salary.equals("null")) {
                            tv_salary.setVisibility(View.GONE);
                        } else {
                            tv_salary.setText(salary);
                            tv_salary.setVisibility(View.VISIBLE);
                        }
                    } else
                        tv_salary.setVisibility(View.GONE);

                    if (type != null) {
                        if (type.equals("") || type.equals("null")) {
                            tv_fullTime.setVisibility(View.GONE);
                        } else {
                            tv_fullTime.setText(type);
                            tv_fullTime.setVisibility(View.VISIBLE);
                        }
                    } else
                        tv_fullTime.setVisibility(View.GONE);

                    if (edu != null) {
                        if (edu.equals("") || edu.equals("null")) {
                            tv_education.setVisibility(View.GONE);
                        } else {
                            tv_education.setText(edu);
                            tv_education.setVisibility(View.VISIBLE);
                        }
                    } else
                        tv_education.setVisibility(View.GONE);

                    if (city != null) {
                        if (city.equals("") || city.equals("null")) {
                            tv_city.setVisibility(View.GONE);
                        } else {
                            tv_city.setText(city);
                            tv_city.setVisibility(View.VISIBLE);
                        }
                    } else
                        tv_city.setVisibility(View.GONE);

                    // Each non-empty entry becomes one label; an empty array hides the flow
                    // layout, while an array of only empty strings adds no labels and leaves it
                    // visible.
                    JSONArray arr = jsonObject.getJSONArray("benefit");
                    if (arr.length() > 0) {
                        for (int j = 0; j < arr.length(); j++) {
                            if (!arr.getString(j).equals("")) {
                                String name = arr.getString(j);
                                addTextViewLable(name, gdv_insure);
                            }
                        }
                    } else
                        gdv_insure.setVisibility(View.GONE);

                    // Every stage binds tv_post_time in initUI, so this needs no null check.
                    tv_post_time.setText(jsonObject.getString("apply_time"));

                    // tv_check_time is null in the POST stage, which shows no view time.
                    if (tv_check_time != null && !jsonObject.getString("apply_view_time").equals("null"))
                        tv_check_time.setText(jsonObject.getString("apply_view_time"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_title_left:
                finish();
                break;
            // Opens the position details for the id from the last reply, tagged "COMPANY".
            case R.id.ly_info:
                Intent intent = new Intent(this, PositionDetailsActivity.class);
                intent.putExtra("id", positionId);
                intent.putExtra("TAG", "COMPANY");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds one 12dp label with 10dp side padding and 2dp top and bottom padding, and margins of
     * 5dp left, 2dp top and bottom and 15dp right, using the shape_tv background.
     */
    private void addTextViewLable(String lable, FlowLayout myflowlayout) {
        TextView lable_textview = new TextView(this);
        lable_textview.setText(lable);
        lable_textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        lable_textview.setClickable(true);
        lable_textview.setFocusable(true);
        lable_textview.setGravity(Gravity.CENTER);
        int top_bottom_padding = PixelUtils.dip2px(this, 2);
        int left_padding = PixelUtils.dip2px(this, 10);

        int left_margin = PixelUtils.dip2px(this, 5);
        int right_padding = PixelUtils.dip2px(this, 15);
        lable_textview.setPadding(left_padding, top_bottom_padding, left_padding, top_bottom_padding);
        lable_textview.setBackgroundResource(R.drawable.shape_tv);
        lable_textview.setTextColor(getResources().getColor(R.color.gray_edit_hint));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(left_margin, top_bottom_padding, right_padding, top_bottom_padding);
        // Each new label goes just before the current last child, so the first child added stays
        // at the end: labels a, b, c, d end up in the order b, c, d, a.
        if (myflowlayout.getChildCount() > 0) {
            myflowlayout.addView(lable_textview, myflowlayout.getChildCount() - 1, lp);
        } else {
            myflowlayout.addView(lable_textview, lp);
        }
    }
}
