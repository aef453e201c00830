/*
 * Shows one job posting: it reads a job id and a TAG mode from the launching intent, requests the
 * posting's details and fills the title, salary, location, tags, company block, related postings
 * and average star rating from the reply. The TAG string, set once in initData and read
 * throughout, decides which sections appear, which listeners are wired and which follow source is
 * sent. A logged-in user can follow or unfollow the post, rate it with one to five stars once
 * applied, and pick a resume from a popup to apply with. Every server call builds a JSON body,
 * wraps it under a single key, sends it asynchronously and updates views and the shared fields
 * tagCare, tagXing and resumeId in its result callback.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.FullResumeList;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.bean.ResumeBean;
import com.syreno.bistonesurvey.student.bean.ResumeData;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.ResumeListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.SimpleListAdapter;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.syreno.bistonesurvey.view.ScrollListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位详情
 */
public class PositionDetailsActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Screen mode, replaced by the launching bundle's TAG. The code compares it with normal,
     * normal_ent, fair, fair_ent, fairStu and fairStu_ent; the normal pair shows the scoring and
     * apply sections, the fair ones hide them.
     */
    String TAG = "normal";//职位详情的标记（是正常版本，还是招聘会版本）

    private Intent intent;
    private ScrollListView lvPosition;
    /**
     * Adapter for the related postings; it is built on the same positionList object that
     * getPostDetails refills.
     */
    private CarePositionListAdapter positionListAdapter;//关注职位适配器
    /**
     * Related postings of the same company, refilled in place by getPostDetails and read by
     * position in the list's item click.
     */
    List<PositionDataBean> positionList;//职位列表
    /**
     * lyPF is the score section that initData shows or hides by TAG.
     */
    private LinearLayout lyPF, lyPFclick;
    /**
     * Star count the user last tapped, 1 to 5, or 0 until a star is tapped; PostGradeData sends it
     * as Num.
     */
    private int tagXing = 0;//标记评分状态
    /**
     * Preferences opened under the name temp; they supply the login state checked before following
     * or applying, and the login id sent with most requests.
     */
    private PreferenceUtil accountInfo;
    private LinearLayout ly_companyInfo;
    private FlowLayout flyMust;
    private ResumeListAdapter adapter;
    TextView tv_position_tilte, tv_position_salary, tv_position_city, tv_position_type,
            tv_position_edu, tv_position_count, tv_position_address,
            tv_position_company_name, tv_position_company_type, tv_position_company_net,
            tv_position_company_industry,  tv_position_duty;
    ImageView img_company_logo;
    Button btn_position_post;
    FlowLayout flyMajor;
    ImageView iv_attention;
    ImageView imgXing1, imgXing2, imgXing3, imgXing4, imgXing5;
    /**
     * Score block that getPostDetails and postPositionData swap against the apply button by
     * application state.
     */
    LinearLayout layoutPF;
    /**
     * Apply bar, visible only in the normal modes.
     */
    private RelativeLayout rlyBtn;
    /**
     * Whether the post is followed: set from is_atterntion in the details reply and from the
     * follow and unfollow results; the attention click uses it to choose between unfollow and
     * follow.
     */
    boolean tagCare;

    /**
     * Job id from the launching bundle; sent with every job request and passed on when the login
     * dialog is shown.
     */
    String jodId = "";//职位ID
    /**
     * Company id taken from ent_info_id in the details reply; it stays empty until that reply
     * arrives, so an earlier company-block tap passes an empty id.
     */
    String entId = "";//企业ID
    /**
     * Resumes shown in the apply popup, refilled by getResumeListData and indexed by the popup's
     * item click.
     */
    List<ResumeBean> listResume = new ArrayList<>();//简历列表
    /**
     * Resume picked in the popup; set just before postPositionData sends it.
     */
    String resumeId = "";//简历ID
    /**
     * Row that receives the five generated star images showing the average score.
     */
    LinearLayout lyXing;
    private ImageView img_company_right_arrow;
    /**
     * Resume popup currently shown, if any; createPopWindow dismisses the previous one before
     * building a new one.
     */
    PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up first because initData changes their visibility and attaches the
        // related-postings adapter.
        initUI();
        initData();
        // Listener wiring comes after initData because it reads TAG, which is only final once the
        // bundle has been read.
        setViewListener();

        // Runs last: jodId is known only after initData has read the bundle.
        getPostDetails(jodId);//获取详情数据
    }

    @Override
    public int fromLayout() {
        // Layout resource id handed to the title-bar base class.
        return R.layout.activity_position_details;
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    /**
     * Binds every view field used later; findViewById returns null for an id the layout lacks, and
     * that field would then fail on first use.
     */
    public void initUI() {
        lyPF = (LinearLayout) findViewById(R.id.lyPF);
        lyXing = (LinearLayout) findViewById(R.id.lyXing);
        flyMajor = (FlowLayout) findViewById(R.id.flyMajor);
        flyMust = (FlowLayout) findViewById(R.id.flyMust);
        img_company_right_arrow = (ImageView) findViewById(R.id.img_company_right_arrow);

        tv_position_tilte = (TextView) findViewById(R.id.tv_position_tilte);//职位标题
        tv_position_salary = (TextView) findViewById(R.id.tv_position_salary);//薪资
        tv_position_edu = (TextView) findViewById(R.id.tv_position_edu);//学历
        tv_position_city = (TextView) findViewById(R.id.tv_position_city);//城市
        tv_position_count = (TextView) findViewById(R.id.tv_position_count);//招聘人数
        tv_position_type = (TextView) findViewById(R.id.tv_position_type);//职位性质（全职...）
        tv_position_duty = (TextView) findViewById(R.id.tv_position_duty);//职位描述（工作职责）
        tv_position_address = (TextView) findViewById(R.id.tv_position_address);//工作地址
        tv_position_company_name = (TextView) findViewById(R.id.tv_position_company_name);//公司名称
        tv_position_company_type = (TextView) findViewById(R.id.tv_position_company_type);//企业类型
        tv_position_company_industry = (TextView) findViewById(R.id.tv_position_company_industry);//企业行业
        tv_position_company_net = (TextView) findViewById(R.id.tv_position_company_net);//企业网址
        img_company_logo = (ImageView) findViewById(R.id.img_company_logo);
        btn_position_post = (Button) findViewById(R.id.btn_position_post);//投递简历按钮
        ly_companyInfo = (LinearLayout) findViewById(R.id.ly_companyInfo);//企业信息布局
        lvPosition = (ScrollListView) findViewById(R.id.lvPosition);

        layoutPF = (LinearLayout) findViewById(R.id.layoutPF);
        lyPFclick = (LinearLayout) findViewById(R.id.lyPFclick);
        imgXing1 = (ImageView) findViewById(R.id.imgXing1);
        imgXing2 = (ImageView) findViewById(R.id.imgXing2);
        imgXing3 = (ImageView) findViewById(R.id.imgXing3);
        imgXing4 = (ImageView) findViewById(R.id.imgXing4);
        imgXing5 = (ImageView) findViewById(R.id.imgXing5);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);//关注职位
        rlyBtn = (RelativeLayout) findViewById(R.id.rlyBtn);
    }

    public void initData() {
        // Opened before anything reads login data; onClick and every request method depend on it.
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        setupTitleBar(0, 0, getString(R.string.position_detail));
        positionList = new ArrayList<PositionDataBean>();
        // The adapter holds the same list object that getPostDetails later clears and refills.
        positionListAdapter = new CarePositionListAdapter(PositionDetailsActivity.this, positionList, null);
        lvPosition.setAdapter(positionListAdapter);

        intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Overwrites the default normal. The related-posting click in setViewListener is
                // one caller that sets both keys.
                TAG = bundle.getString("TAG");//详情页面的标记（是正常的职位，还是招聘会的职位）
                jodId = bundle.getString("job_id");
            }

            // Normal modes show the company arrow area, the score section and the apply bar; the
            // four fair modes hide all three. A TAG outside these six keeps the layout defaults.
            if (TAG.equals("normal") || TAG.equals("normal_ent")) {
                this.findViewById(R.id.ly_company_right).setVisibility(View.VISIBLE);//公司企业
                lyPF.setVisibility(View.VISIBLE);//职位匹配评分
                rlyBtn.setVisibility(View.VISIBLE);//投个简历
            } else if (TAG.equals("fair") || TAG.equals("fair_ent") || TAG.equals("fairStu") || TAG.equals("fairStu_ent")) {
                this.findViewById(R.id.ly_company_right).setVisibility(View.GONE);
                lyPF.setVisibility(View.GONE);
                rlyBtn.setVisibility(View.GONE);
            }

        }
    }

    public void setViewListener() {

        iv_attention.setOnClickListener(this);
        imgXing1.setOnClickListener(this);
        imgXing2.setOnClickListener(this);
        imgXing3.setOnClickListener(this);
        imgXing4.setOnClickListener(this);
        imgXing5.setOnClickListener(this);
        btn_position_post.setOnClickListener(this);
        // Company details open only for normal, fair and fairStu; the _ent variants get neither
        // the click nor the arrow.
        if (TAG.equals("normal") || TAG.equals("fair") || TAG.equals("fairStu")) {
            ly_companyInfo.setOnClickListener(this);
            img_company_right_arrow.setVisibility(View.VISIBLE);//公司详情
        }

        // The first listener finishes the screen; the second slot is passed null.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        lvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a new instance of this screen for the tapped related post, always in
                // normal mode, so that posting shows the scoring and apply sections whatever mode
                // this one had.
                if (positionList.size() > 0) {
                    Intent intent = new Intent(PositionDetailsActivity.this, PositionDetailsActivity.class);
                    intent.putExtra("TAG", "normal");//正常职位详情
                    intent.putExtra("job_id", positionList.get(position).getJob_id() + "");
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One handler for the attention icon, the five stars, the apply button and the company
        // block, chosen by view id.
        switch (v.getId()) {
            case R.id.iv_attention://关注职位
                // When not logged in, the login dialog gets the same job_id and TAG extras that
                // initData reads, with this class as its target.
                if (accountInfo.getLoginState()) {//先判断是否登录了
                    if (tagCare) {//已经关注过了
                        getDelAttentionData(jodId);//取消关注
                    } else {//没有关注过
                        // Follow source is 1 for the normal modes and 2 for every other TAG.
                        if (TAG.equals("normal") || TAG.equals("normal_ent")) {//职位招聘
                            getAddAttentionData(jodId, "1");//添加关注
                        } else {//招聘会
                            getAddAttentionData(jodId, "2");//添加关注
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();//跳转参数
                    bundle.putString("job_id", jodId);
                    bundle.putString("TAG", TAG);
                    AlertDialogUtils.showLoginJumpDialog(this, this, PositionDetailsActivity.class, bundle, true);
                }
                break;
            // Each star case sets tagXing to its position, paints that many stars red and the rest
            // gray, then asks for confirmation; for example, tapping the third star gives tagXing
            // 3 with stars one to three red and four and five gray.
            case R.id.imgXing1:
                tagXing = 1;
                imgXing1.setImageResource(R.mipmap.icon_xing_red);
                imgXing2.setImageResource(R.mipmap.icon_xing_gray);
                imgXing3.setImageResource(R.mipmap.icon_xing_gray);
                imgXing4.setImageResource(R.mipmap.icon_xing_gray);
                imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                submitDialog();
                break;
            case R.id.imgXing2:
                tagXing = 2;
                imgXing1.setImageResource(R.mipmap.icon_xing_red);
                imgXing2.setImageResource(R.mipmap.icon_xing_red);
                imgXing3.setImageResource(R.mipmap.icon_xing_gray);
                imgXing4.setImageResource(R.mipmap.icon_xing_gray);
                imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                submitDialog();
                break;
            case R.id.imgXing3:
                tagXing = 3;
                imgXing1.setImageResource(R.mipmap.icon_xing_red);
                imgXing2.setImageResource(R.mipmap.icon_xing_red);
                imgXing3.setImageResource(R.mipmap.icon_xing_red);
                imgXing4.setImageResource(R.mipmap.icon_xing_gray);
                imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                submitDialog();
                break;
            case R.id.imgXing4:
                tagXing = 4;
                imgXing1.setImageResource(R.mipmap.icon_xing_red);
                imgXing2.setImageResource(R.mipmap.icon_xing_red);
                imgXing3.setImageResource(R.mipmap.icon_xing_red);
                imgXing4.setImageResource(R.mipmap.icon_xing_red);
                imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                submitDialog();
                break;
            case R.id.imgXing5:
                tagXing = 5;
                imgXing1.setImageResource(R.mipmap.icon_xing_red);
                imgXing2.setImageResource(R.mipmap.icon_xing_red);
                imgXing3.setImageResource(R.mipmap.icon_xing_red);
                imgXing4.setImageResource(R.mipmap.icon_xing_red);
                imgXing5.setImageResource(R.mipmap.icon_xing_red);
                submitDialog();
                break;
            case R.id.btn_position_post://投递简历
                // Applying needs login. The resume list is fetched first, and the popup opens from
                // that reply.
                if (accountInfo.getLoginState()) {
                    getResumeListData();
                } else {
                    Bundle bundle = new Bundle();//跳转参数
                    bundle.putString("job_id", jodId);
                    bundle.putString("TAG", TAG);
                    AlertDialogUtils.showLoginJumpDialog(this, this, PositionDetailsActivity.class, bundle, true);
                }
                break;
            case R.id.ly_companyInfo://公司信息
                // Opens company details with the company id from the details reply. The fairId
                // extra is copied from this screen's own intent only in fairStu mode.
                Intent intent = new Intent(this, FairCompanyDetailsActivity.class);
                intent.putExtra("TAG", TAG);
                intent.putExtra("ent_user_id", entId);
                if (TAG.equals("fairStu")) {
                    intent.putExtra("fairId", getIntent().getStringExtra("fairId"));
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * ****************************************************** 显示职位详情，数据请求 ***********************************************************
     */

    /**
     * 获取职位详情
     */
    private void getPostDetails(String job_id) {
        // Request body: a flat string map becomes a JSONObject, which is sent as one form value
        // under the key (null). The other request methods build their bodies the same way.
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "15001");
        map.put("Userticket", "123");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());//登录用户ID
        map.put("Job_id", job_id);//职位ID
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonObject.toString());
        // The result callback gets the raw json and the errcode. Only errcode 000000 updates the
        // screen; other codes, and the empty error callback, leave the layout as it was.
        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void result(String json, int statusCode, String errcode, String errstr) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (errcode.equals("000000")) {
                        // data and professions are required: getJSONArray throws JSONException if
                        // either is missing, and the catch below drops the rest of the update.
                        JSONArray dataArray = jsonObject.getJSONArray("data");//职位详情数据 0索引
                        JSONArray professionsArray = jsonObject.getJSONArray("professions");//职位标签
                        // optJSONArray returns null when the key is absent, which leaves the
                        // related list empty instead of throwing.
                        JSONArray otherArray = jsonObject.optJSONArray("ortherdata");//缺少该字段时不显示相关职位
                        //相关职位：该公司的其他职位
                        Type otherType = new TypeToken<List<PositionDataBean>>() {
                        }.getType();
                        // Cleared and refilled in place so the adapter, which holds this same
                        // list, shows only the new rows.
                        positionList.clear();
                        if (otherArray != null) {
                            positionList.addAll((List<PositionDataBean>) new Gson().fromJson(otherArray.toString(), otherType));
                        }
                        positionListAdapter.setList(positionList);
                        lvPosition.setAdapter(positionListAdapter);
                        // Only the first entry of data is read.
                        JSONObject dataObject = dataArray.getJSONObject(0);

                        /**
                         * 用于公司点击信息跳转
                         */
                        entId=dataObject.getString("ent_info_id");

                        /**
                         * 循环添加职位标签集合
                         */
                        if (professionsArray.length() == 0) {
                            // With no tags the tag heading is hidden; otherwise one label per
                            // job_profession_text is added to flyMajor, which is not cleared
                            // first.
                            findViewById(R.id.tvFlyMajor).setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < professionsArray.length(); i++) {
                                String s = professionsArray.getJSONObject(i).getString("job_profession_text");
                                addTextViewLable(s, flyMajor);
                            }
                        }


                        // Each text field below is shown only when it is neither empty nor the
                        // literal string null, which JSONObject.getString returns for a JSON null;
                        // otherwise the view keeps its layout text.
                        String title = dataObject.getString("title");//职位标题
                        String salary_text = dataObject.getString("salary_text");//薪资
                        String city_id_1_text = dataObject.getString("city_id_1_text");//城市
                        String city_id_2_text = dataObject.getString("city_id_2_text");//城市
                        String city_id_3_text = dataObject.getString("city_id_3_text");//城市
                        String work_type_text = dataObject.getString("work_type_text");//职位性质（全职...）
                        String education_text = dataObject.getString("education_text");//学历
                        String need_count = dataObject.getString("need_count");//招聘人数
                        String job_description = dataObject.getString("job_description");//职责描述（工作职责）
                        String address = dataObject.getString("city_id_1_text") + dataObject.getString("city_id_2_text") + dataObject.getString("city_id_3_text");
                        if (title != null && !title.equals("") && !title.equals("null")) {
                            tv_position_tilte.setText(title);//职位标题
                        }
                        if (salary_text != null && !salary_text.equals("") && !salary_text.equals("null")) {
                            tv_position_salary.setText(salary_text);//薪资
                        }
                        // The city label shows the second-level region name when that name is
                        // usable.
                        if (city_id_2_text != null) {//区域（二级）
                            if (!city_id_2_text.equals("") && !city_id_2_text.equals("null")) {
                                tv_position_city.setText(city_id_2_text);//城市
                            }
                        } else {//区域（一级）
                            if (!city_id_1_text.equals("") && !city_id_1_text.equals("null")) {
                                tv_position_city.setText(city_id_1_text);//城市
                            }
                        }
                        if (work_type_text != null && !work_type_text.equals("") && !work_type_text.equals("null")) {
                            tv_position_type.setText(work_type_text);//职位性质
                        }
                        if (education_text != null && !education_text.equals("") && !education_text.equals("null")) {
                            tv_position_edu.setText(education_text);//学历
                        }
                        if (need_count != null && !need_count.equals("") && !need_count.equals("null")) {
                            tv_position_count.setText(need_count);//人数
                        }
                        if (job_description != null && !job_description.equals("") && !job_description.equals("null")) {
                            tv_position_duty.setText(job_description);//职责描述
                        }

                        // The work address joins the three region levels and drops the second when
                        // it repeats the first: levels A, A, B give AB, while A, C, B give ACB.
                        // Nothing is set when the first level is empty or null.
                        if (city_id_1_text != null && !city_id_1_text.equals("") && !city_id_1_text.equals("null")) {
                            if (city_id_1_text.equals(city_id_2_text)) {
                                address = city_id_1_text + city_id_3_text;
                            } else {
                                address = city_id_1_text + city_id_2_text + city_id_3_text;
                            }
                            tv_position_address.setText(address);//工作地址
                        }
                        // Company name, type and the address field are set as received, without
                        // the empty or null filter used above.
                        tv_position_company_name.setText(dataObject.getString("company_name"));//公司
                        tv_position_company_type.setText(dataObject.getString("nature_type_text"));//企业类型
                        tv_position_company_net.setText(dataObject.getString("address"));//企业网址
                        String sys_industry_text = dataObject.getString("sys_industry_text");//行业
                        // The industry view is made visible only for non-empty text.
                        if (sys_industry_text != null && !sys_industry_text.equals("")) {
                            tv_position_company_industry.setVisibility(View.VISIBLE);
                            tv_position_company_industry.setText(sys_industry_text);//行业
                        }
                        String company_logo_url = dataObject.getString("company_logo_url");
                        // Glide loads the logo asynchronously, shows default_loading while it
                        // loads and on failure, and rounds it with GlideRoundTransform.
                        Glide.with(PositionDetailsActivity.this)
                                .load(company_logo_url)
                                .placeholder(R.mipmap.default_loading)
                                .error(R.mipmap.default_loading)
                                .transform(new GlideRoundTransform(PositionDetailsActivity.this))
                                .into(img_company_logo);

                        // A post not yet applied to shows the apply button; otherwise the score
                        // block replaces it.
                        if (dataObject.getString("is_deliver").equals("未投递")) {
                            btn_position_post.setVisibility(View.VISIBLE);
                            layoutPF.setVisibility(View.GONE);
                        } else {
                            layoutPF.setVisibility(View.VISIBLE);
                            btn_position_post.setVisibility(View.GONE);

                            // When is_num is 1 the user's own score exists: num paints that many
                            // stars red, and all five are disabled so the post cannot be rated
                            // again. With any other is_num the stars stay tappable. A num outside
                            // 1 to 5 changes no image but still disables the stars.
                            int is_num = dataObject.getInt("is_num");
                            if (is_num == 1) {
                                int num = dataObject.getInt("num");
                                if (num == 1) {
                                    imgXing1.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing2.setImageResource(R.mipmap.icon_xing_gray);
                                    imgXing3.setImageResource(R.mipmap.icon_xing_gray);
                                    imgXing4.setImageResource(R.mipmap.icon_xing_gray);
                                    imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                                }
                                if (num == 2) {
                                    imgXing1.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing2.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing3.setImageResource(R.mipmap.icon_xing_gray);
                                    imgXing4.setImageResource(R.mipmap.icon_xing_gray);
                                    imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                                }
                                if (num == 3) {
                                    imgXing1.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing2.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing3.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing4.setImageResource(R.mipmap.icon_xing_gray);
                                    imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                                }

                                if (num == 4) {
                                    imgXing1.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing2.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing3.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing4.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing5.setImageResource(R.mipmap.icon_xing_gray);
                                }
                                if (num == 5) {
                                    imgXing1.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing2.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing3.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing4.setImageResource(R.mipmap.icon_xing_red);
                                    imgXing5.setImageResource(R.mipmap.icon_xing_red);
                                }
                                imgXing1.setEnabled(false);
                                imgXing2.setEnabled(false);
                                imgXing3.setEnabled(false);
                                imgXing4.setEnabled(false);
                                imgXing5.setEnabled(false);
                            }
                        }

                        // Any value other than the not-followed text counts as followed and shows
                        // the filled icon.
                        String is_atterntion = dataObject.getString("is_atterntion");
                        if (is_atterntion.equals("没有关注")) {
                            tagCare = false;
                            iv_attention.setImageResource(R.mipmap.attention);

                        } else {
                            tagCare = true;
                            iv_attention.setImageResource(R.mipmap.attention_on);
                        }

                        String average = dataObject.getString("average");

                        // The average is shown only in the normal modes. Empty or null gives 0, a
                        // string longer than one character is parsed as a double and truncated,
                        // and a single character is parsed as an int: 3.7 gives 3, 4 gives 4. Five
                        // images are appended, the first xingShu of them red.
                        if (TAG.equals("normal") || TAG.equals("normal_ent")) {
                            int xingShu = 0;
                            if (average.equals("") || average.equals("null")) {
                                xingShu = 0;
                            } else if (average.length() > 1) {
                                xingShu = (int) Double.parseDouble(average);
                            } else {
                                xingShu = Integer.parseInt(average);
                            }
                            for (int i = 0; i < 5; i++) {
                                if (i < xingShu) {
                                    addImageView(R.mipmap.icon_xing_red);
                                } else {
                                    addImageView(R.mipmap.icon_xing_gray);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; views already set keep their values.
                    e.printStackTrace();
                }
            }

            // A network failure leaves the screen unchanged.
            @Override
            public void error(int statusCode) {

            }
        }, this)).sendAsyncRequest("http://jobs-api.example/enterprise/slejobdetails", params);
    }

    /**
     * 索引添加职位标签
     */
    final void addTextViewLable(String text, FlowLayout flowlayout) {
        // Builds a 13dp gray label on the tag background with 10dp side padding and 4dp top and
        // bottom padding, plus 5dp left and 15dp right margins.
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);//单位：dp

        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setGravity(Gravity.CENTER);
        int paddingTB = PixelUtils.dip2px(this, 4);
        int paddingLR = PixelUtils.dip2px(this, 10);

        int marginLeft = PixelUtils.dip2px(this, 5);
        int marginRight = PixelUtils.dip2px(this, 15);
        textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        textView.setBackgroundResource(R.drawable.attrs_tags_bg);
        textView.setTextColor(getResources().getColor(R.color.gray));
        //设置布局属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLeft, paddingTB, marginRight, paddingTB);
        // When the layout already has children, the label goes in just before the last one, which
        // stays at the end; labels A, B, C added to an empty layout end up ordered B, C, A.
        if (flowlayout.getChildCount() > 0) {
            flowlayout.addView(textView, flowlayout.getChildCount() - 1, params);
        } else {
            flowlayout.addView(textView, params);
        }
    }

    /**
     * 根据对应星数添加图片
     */
    final void addImageView(int res) {
        // Appends one 15 by 15 dp star with a 3dp margin on every side to lyXing. Callers add five
        // in a row and must clear lyXing first to replace the row rather than extend it.
        ImageView img = new ImageView(this);
        int marginTB = PixelUtils.dip2px(this, 3);
        int marginLR = PixelUtils.dip2px(this, 3);

        img.setImageResource(res);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtils.dip2px(this, 15), PixelUtils.dip2px(this, 15));
        params.setMargins(marginLR, marginTB, marginLR, marginTB);
        lyXing.addView(img, params);
    }

    /**
     * 获取职位关注 --添加关注
     *
     * @param jodId
     */
    private void getAddAttentionData(final String jodId, String method) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "15016");
        map.put("Userticket", "123");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());//用户ID
        map.put("job_id", jodId);//职位ID
        // source tells the server what kind of post is followed; onClick picks it from TAG.
        map.put("source", method);//1：普通职位 2：招聘会
        JSONObject jsonObject = new JSONObject(map);

        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonObject.toString());
        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void result(String json, int statusCode, String errcode, String errstr) {
                try {
                    // The reply is parsed only as JSON; a malformed reply throws, and neither
                    // dialog appears.
                    JSONObject jsonObject = new JSONObject(json);
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    // Success marks the post followed and swaps the icon. Failure keeps tagCare
                    // false so the next tap tries to follow again. Either way a message dialog
                    // appears over rly_parent.
                    if (errcode.equals("000000")) {
                        tagCare = true;
                        iv_attention.setImageResource(R.mipmap.attention_on);
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "关注成功", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    } else {
                        tagCare = false;
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "关注失败", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int statusCode) {

            }
        }, this)).sendAsyncRequest("http://jobs-api.example/enterprise/addPositionConcern", params);
    }

    /**
     * 取消关注职位
     *
     * @param jodId
     */
    private void getDelAttentionData(final String jodId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "15017");
        map.put("Userticket", "123");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());//用户ID
        map.put("job_id", jodId);//职位ID
        JSONObject jsonObject = new JSONObject(map);

        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonObject.toString());
        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void result(String json, int statusCode, String errcode, String errstr) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    // On success the icon goes back to unfollowed, and an EventBus message named
                    // carePosition with the job id under id is posted for any subscriber.
                    if (errcode.equals("000000")) {
                        tagCare = false;
                        iv_attention.setImageResource(R.mipmap.attention);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", jodId);
                        Message msg = new Message("carePosition", bundle);//通知已取消关注的职位
                        EventBus.getDefault().post(msg);
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "已取消关注", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    } else {
                        // Failure keeps tagCare true, so the next tap tries to unfollow again.
                        tagCare = true;
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "取消关注失败", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int statusCode) {

            }
        }, this)).sendAsyncRequest("http://jobs-api.example/enterprise/delPositionConcern", params);
    }

    /**
     * 提交评分提示框
     */
    public void submitDialog() {
        // The positive button only dismisses, leaving the tapped stars painted and tagXing set so
        // another star can be picked; the negative button sends the score. setCancelable(false)
        // after show blocks the back key, so one of the two buttons has to be used.
        CustomDialog dialog = new CustomDialog.Builder(this).setMessage("是否提交当前评分？")
                .setPositiveButton("重选", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PostGradeData();//提交评分
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        dialog.setCancelable(false);//手机返回键，给屏蔽了
    }

    /**
     * Sends tagXing as the score for jodId. On success it redraws the average from the reply's
     * average field and disables the five stars.
     */
    final void PostGradeData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "15005");
        map.put("Userticket", "123");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map.put("Job_id", jodId);//职位ID
        map.put("Num", tagXing + "");//评分星数
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonObject.toString());
        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void result(String s, int i, String errcode, String s1) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    if (errcode.equals("000000")) {

                        //更新评分
                        String average = jsonObject.getString("average");
                        // Cleared first so the five new images replace the ones getPostDetails
                        // added instead of following them.
                        lyXing.removeAllViews();

                        // Same parsing as in getPostDetails; for example, 2.5 gives two red stars
                        // and three gray.
                        int xingShu = 0;
                        if (average.equals("") || average.equals("null")) {
                            xingShu = 0;
                        } else if (average.length() > 1) {
                            xingShu = (int) Double.parseDouble(average);
                        } else {
                            xingShu = Integer.parseInt(average);
                        }
                        for (int i1 = 0; i1 < 5; i1++) {
                            if (i1 < xingShu) {
                                addImageView(R.mipmap.icon_xing_red);
                            } else {
                                addImageView(R.mipmap.icon_xing_gray);
                            }
                        }

                        // Disabled so the score cannot be sent again from this screen.
                        imgXing1.setEnabled(false);
                        imgXing2.setEnabled(false);
                        imgXing3.setEnabled(false);
                        imgXing4.setEnabled(false);
                        imgXing5.setEnabled(false);
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "提交成功", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    } else {
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "提交失败", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int i) {

            }
        }, this)).sendAsyncRequest("http://jobs-api.example/enterprise/addjobScore", params);
    }


    /**
     * ****************************************************** 投递简历，数据请求 ***********************************************************
     */
    /**
     * 获得简历列表
     */
    private void getResumeListData() {
        // Only the login id is sent, with no reqcode or ticket field.
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());//用户ID
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonObject.toString());
        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void result(String json, int statusCode, String errcode, String errstr) {
                Type listType = new TypeToken<FullResumeList>() {
                }.getType();
                Gson gson = new Gson();
                // Gson parses the whole reply into FullResumeList; this callback has no try block
                // around the parse.
                FullResumeList bodyBean = gson.fromJson(json, listType);
                AlertDialogUtils alertDialogUtils = new AlertDialogUtils();

                if (errcode.equals("000000")) {
                    // Each data entry is cast to ResumeData and its getResumeOther bean collected.
                    // The list is cleared only when entries arrive, then the popup opens. An empty
                    // list shows a prompt to complete a resume instead.
                    if (bodyBean.getData().size() > 0) {
                        listResume.clear();
                        for (int i = 0; i < bodyBean.getData().size(); i++) {
                            ResumeBean bean = ((ResumeData) bodyBean.getData().get(i)).getResumeOther();
                            listResume.add(bean);
                        }
                        createPopWindow();//弹出PopWindow
                    } else if (bodyBean.getData().size() == 0) {
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "暂无可投递简历，请先完善简历！", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    }
                } else {
                    alertDialogUtils.creatDialog(PositionDetailsActivity.this, "获取简历列表失败", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                }
            }

            @Override
            public void error(int statusCode) {

            }
        }, this)).sendAsyncRequest("http://jobs-api.example/job/getFullRemuseList", params);
    }

    /**
     * 创建一个PopWindow,用于显示一个可投项目
     */
    final void createPopWindow() {
        // A popup still showing from an earlier tap is closed before a new one is built.
        if (pop != null) {
            pop.dismiss();
        }
        View parent = LayoutInflater.from(this).inflate(R.layout.layout_simple_pop, null);
        ListView lvSimpleList = (ListView) parent.findViewById(R.id.lvSimpleList);//简单的ListView
        TextView tvName = (TextView) parent.findViewById(R.id.tvName);
        tvName.setText("您可投递的简历");
        // The popup list reads listResume, which getResumeListData has just refilled.
        SimpleListAdapter adapter = new SimpleListAdapter(this, listResume);
        lvSimpleList.setAdapter(adapter);
        lvSimpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row stores its resume id, sends the application at once and closes the
                // popup.
                resumeId = listResume.get(position).getResumeId() + "";//选择简历ID
                postPositionData();//投递简历
                pop.dismiss();
            }
        });
        // The popup is content-width and 245dp tall. The false focus argument is replaced by
        // setFocusable(true) below.
        pop = new PopupWindow(parent, WindowManager.LayoutParams.WRAP_CONTENT, PixelUtils.dip2px(this, 245), false);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.showAtLocation((View) this.findViewById(R.id.rly_parent), Gravity.CENTER, 0, 0);

        // Dims the window to 70 percent opacity while the popup shows; the dismiss listener sets
        // alpha back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 投递简历
     */
    final void postPositionData() {
        // type and fair_id are fixed at 0 here, whatever the screen's TAG.
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "19015");
        map.put("Userticket", "123");
        map.put("resume_id", resumeId);//简历ID
        map.put("job_id", jodId);//职位ID
        map.put("type", "0");//投递类型
        map.put("fair_id", "0");//招聘会ID
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonObject.toString());
        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void result(String json, int statusCode, String errcode, String errstr) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    // Success swaps the apply button for the score block, the same state
                    // getPostDetails shows for an applied post.
                    if (errcode.equals("000000")) {
                        btn_position_post.setVisibility(View.GONE);
                        layoutPF.setVisibility(View.VISIBLE);
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "投递成功", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    } else {
                        alertDialogUtils.creatDialog(PositionDetailsActivity.this, "投递失败", PositionDetailsActivity.this.findViewById(R.id.rly_parent));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int statusCode) {

            }
        }, this)).sendAsyncRequest("http://jobs-api.example/apply/addApplyResume", params);
    }
}
