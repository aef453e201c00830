/*
 * Displays one social job fair, passed in as a Serializable "bean" extra, and lets a logged-in
 * user follow or unfollow it. onCreate maps the stored login user type to a follower type code and
 * sets the heart icon and follower count from the bean. It then requests the fair's title, time,
 * place and description. A click on the heart calls getAttention or getUnfollow depending on the
 * bean's follow flag. Each success updates the local count, the icon and the flag, and posts an
 * EventBus Message tagged "fairSociety". All three requests send a JSON object as the single
 * "(null)" form value.
 */
package com.syreno.bistonesurvey.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.bean.JobFairDetailsBean;
import com.syreno.bistonesurvey.teacher.bean.JobFairBean;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社会招聘会详情
 **/
public class JobFairDetailsActivity extends BaseTitleBarActivity {

    TextView tv_title, tv_time, tv_site, tv_content, tvNum;

    ImageView imgCare;
    /**
     * The fair being shown. Its IsAtterntionJobFair flag is "1" when the fair is not followed and
     * switches between "1" and "2" after each successful request, which decides what the next
     * click does.
     */
    JobFairBean bean;

    //关注类型
    private String type = "1";
    PreferenceUtil accountInfo;

    @Override
    public void onCreateActivity(Bundle activity_common) {

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_job_details;
    }

    /**
     * Local follower count, seeded from the bean's studentcount and moved by one on each
     * successful follow or unfollow without fetching it again.
     */
    int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        bean = (JobFairBean) getIntent().getSerializableExtra("bean");
        initView();

        String userType = accountInfo.getLoginInfo().getUserType();
        // For user types 3 and 4 the count is hidden with INVISIBLE, which, unlike GONE, keeps its
        // space in the layout.
        if ("3".equals(userType) || "4".equals(userType)) {
            //老师、企业不显示关注人数
            tvNum.setVisibility(View.INVISIBLE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
        }
        // Maps login user type to follower type. For example, userType "3" gives type "2" and "4"
        // gives "3", while "1" or any other value leaves "1".
        if (userType.equals("1")) {
            type = "1";//学生
        }
        if (userType.equals("3")) {
            type = "2";//老师
        }
        if (userType.equals("4")) {
            type = "3";//企业
        }

        // Flag "1" shows like_xin and any other value shows like_red. The same icons are set after
        // a follow or unfollow succeeds.
        if (bean.getIsAtterntionJobFair().equals("1")) {
            imgCare.setImageResource(R.mipmap.like_xin);
        } else {
            imgCare.setImageResource(R.mipmap.like_red);
        }
        // studentcount must hold a decimal integer string, otherwise parseInt throws
        // NumberFormatException.
        num = Integer.parseInt(bean.getStudentcount());

        tvNum.setText(num + "");


        // The computed follower type becomes the type parameter of the details request.
        getJobDetails(type);
    }


    /**
     * 关注
     */
    final void getAttention() {

        // 招聘会关注(15506)
        Map<String, String> map_obj = new HashMap<>();
        map_obj.put("reqcode", "15506");
        map_obj.put("Userticket", "1");
        map_obj.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map_obj.put("Job_fair_id", bean.getJobFairId());// 招聘会ID
        map_obj.put("type", type);//1:学生2：老师3：企业
        JSONObject jsonObject = new JSONObject(map_obj);

        Map<String, String> map = new HashMap<>();
        map.put("(null)", jsonObject.toString());

        // Asynchronous post through the third-party OkHttpUtils. onError is empty, so a failed
        // request leaves the icon, count and flag as they were.
        OkHttpUtils.post()
                .url("http://survey-api.example/jobFair/jobFairAtterntion/")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            AlertDialogUtils utils = new AlertDialogUtils();
                            // Here success is a numeric code of 0 in the raw JSON, unlike the
                            // "000000" string checked through BaseCallBack in getJobDetails.
                            if (object.getInt("code") == 0) {
                                num++;
                                tvNum.setText(num + "");
                                imgCare.setImageResource(R.mipmap.like_red);
                                bean.setIsAtterntionJobFair("2");//已经被关注

                                // The event payload carries the new follow state, the launching
                                // TAG extra only if one is present, and the fair id, so
                                // subscribers to "fairSociety" messages can tell which fair
                                // changed.
                                Bundle b = new Bundle();
                                b.putString("IsAtterntion", "2");//已关注
                                if (getIntent().getStringExtra("TAG") != null) {
                                    b.putString("TAG", getIntent().getStringExtra("TAG"));
                                }
                                b.putString("id", bean.getJobFairId());
                                Message msg = new Message("fairSociety", b);
                                EventBus.getDefault().post(msg);
                                utils.creatDialog(JobFairDetailsActivity.this, "关注成功", findViewById(R.id.ly_care_net));
                            } else {
                                utils.creatDialog(JobFairDetailsActivity.this, "关注失败", findViewById(R.id.ly_care_net));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化View控件
     **/
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_job_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_site = (TextView) findViewById(R.id.tv_site);
        tv_content = (TextView) findViewById(R.id.tv_job_describe);
        tvNum = (TextView) findViewById(R.id.tv_number);

        imgCare = (ImageView) findViewById(R.id.img_care);
        imgCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accountInfo.getLoginState()) {
                    if (bean.getIsAtterntionJobFair().equals("1")) {
                        getAttention();
                    } else {
                        getUnfollow();
                    }
                } else {
                    // Logged-out users get the login dialog. It is handed this activity class and
                    // a Bundle holding the current bean under "bean", the same key onCreate reads.
                    Bundle b = new Bundle();
                    b.putSerializable("bean", bean);
                    AlertDialogUtils.showLoginJumpDialog(JobFairDetailsActivity.this,
                            JobFairDetailsActivity.this, JobFairDetailsActivity.class, b, true);

                }
            }
        });

        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        }, null);
        setupTitleBar(0, 0, "社会招聘会详情");
    }

    /**
     * 详情列表数据
     */
    private void getJobDetails(String TAG) {
        // Reads the same "temp" preferences as accountInfo, through a fresh getInstance call, to
        // get the login id.
        PreferenceUtil instance1 = PreferenceUtil.getInstance(this, "temp");

        Map<String, String> map_obj = new HashMap<>();
        map_obj.put("reqcode", "15501");// 招聘会职位列表分页(15501)
        map_obj.put("Userticket", "1");
        map_obj.put("loginId", instance1.getLoginInfo().getLoginId());// 登录名
        map_obj.put("type", TAG);// 1:学生 2:老师 3:企业
        map_obj.put("job_fair_id", bean.getJobFairId());// 招聘会ID
        map_obj.put("job_fair_type", bean.getType());// 招聘会类型
        // Fixed paging and filter: first page, 20 records, empty industry.
        map_obj.put("industry", "");// 行业
        map_obj.put("start", "1");// 当前页
        map_obj.put("limit", "20");// 每页记录条数

        JSONObject jsonObject = new JSONObject(map_obj);
        Map<String, String> map = new HashMap<>();
        map.put("(null)", jsonObject.toString());

        BaseCallBack back = new BaseCallBack<List<JobFairDetailsBean>>(new BaseCallBack.CallBack() {

            @Override
            public void result(String json, int id, String code, String message) {
                //请求成功
                if ("000000".equals(code)) {
                    Type type = new TypeToken<Commonbean<List<JobFairDetailsBean>>>() {
                    }.getType();
                    Commonbean<List<JobFairDetailsBean>> data = new Gson().fromJson(json, type);
                    // Only the header fields of the response are used here. The data list itself
                    // is not read.
                    String title = data.getTitle();
                    String beginTime = data.getBeginTime();
                    String address = data.getAddress();
                    String memo = data.getMemo();
                    // Each field is shown only if it is non-null, non-empty and not the literal
                    // text "null", otherwise the layout's existing text stays. For example, a memo
                    // of "null" leaves tv_content unchanged.
                    if (title != null && !title.equals("") && !title.equals("null")) {
                        tv_title.setText(title);
                    }
                    if (beginTime != null && !beginTime.equals("") && !beginTime.equals("null")) {
                        // Only beginTime is checked. getEndTime() is concatenated directly, and
                        // Java string concatenation renders a null end time as "null".
                        tv_time.setText("时间：" + beginTime + "—" + data.getEndTime());
                    }
                    if (address != null && !address.equals("") && !address.equals("null")) {
                        tv_site.setText("地点：" + address);

                    }
                    if (memo != null && !memo.equals("") && !memo.equals("null")) {
                        tv_content.setText("介绍：" + memo);
                    }

                } else {
                    Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(int id) {

            }
        }, this);
        // Fully qualified because the third-party OkHttpUtils is imported under the same simple
        // name.
        com.syreno.bistonesurvey.util.OkHttpUtils<List<JobFairDetailsBean>> okHttpUtils =
                new com.syreno.bistonesurvey.util.OkHttpUtils<>(back);
        okHttpUtils.sendAsyncRequest("http://survey-api.example/jobFair/jobFariDetailsEnt/", map);
    }

    /**
     * 取消关注
     */
    final void getUnfollow() {
        // 招聘会取消关注(15507)
        final Map<String, String> map_obj = new HashMap<>();
        map_obj.put("reqcode", "15507");
        map_obj.put("Userticket", "1");
        map_obj.put("loginId", accountInfo.getLoginInfo().getLoginId());// 登录名
        map_obj.put("Job_fair_id", bean.getJobFairId());// 招聘会ID
        map_obj.put("type", type);// 关注者类型，1:学生 2:老师 3:企业
        JSONObject jsonObject = new JSONObject(map_obj);

        Map<String, String> map = new HashMap<>();
        map.put("(null)", jsonObject.toString());

        OkHttpUtils.post()
                .url("http://survey-api.example/jobFair/cancelJobFairAtterntion/")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            AlertDialogUtils utils = new AlertDialogUtils();

                            if (object.getInt("code") == 0) {
                                // Mirror of getAttention: it decrements the count, restores
                                // like_xin and resets the flag to "1", so the next click follows
                                // again.
                                num--;
                                tvNum.setText(num + "");
                                imgCare.setImageResource(R.mipmap.like_xin);
                                bean.setIsAtterntionJobFair("1");//未被关注

                                Bundle b = new Bundle();
                                b.putString("IsAtterntion", "1");//未关注
                                if (getIntent().getStringExtra("TAG") != null) {
                                    b.putString("TAG", getIntent().getStringExtra("TAG"));
                                }
                                b.putString("id", bean.getJobFairId());
                                Message msg = new Message("fairSociety", b);
                                EventBus.getDefault().post(msg);
                                utils.creatDialog(JobFairDetailsActivity.this, "已取消关注", findViewById(R.id.ly_care_net));
                            } else {
                                utils.creatDialog(JobFairDetailsActivity.this, "取消关注失败", findViewById(R.id.ly_care_net));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
