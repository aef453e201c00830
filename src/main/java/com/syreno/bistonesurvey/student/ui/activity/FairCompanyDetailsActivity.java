/*
 * Shows one enterprise's details: a details request fills the text fields, logo, follow icon and
 * position list. When TAG is "normal", it also shows the average score as five star images and
 * lets the user give their own one-to-five rating. TAG and entId come from the launching intent
 * and are read in initData before the first request. Every later call sends entId. tagCare holds
 * the current follow state and picks whether tapping the follow icon adds or removes the follow. A
 * tapped star stores its value in tagXing, and the score request sends it only after the user
 * confirms in a dialog. When TAG is "fairStu", the positions come from a second, fair-specific
 * request instead of the details response.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.EntDetailsBean;
import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.view.ScrollListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘会参展企业详情
 **/
public class FairCompanyDetailsActivity extends BaseTitleBarActivity implements View.OnClickListener{

    ImageView img_company_logo;
    TextView tv_company_name, tv_company_positioncount, tv_company_nature, tv_company_industry;
    TextView tv_company_count, tv_company_net, tv_company_introduce, tv_company_address;

    //底部招聘岗位
    ScrollListView lvPosition;
    /**
     * Built over positionList itself, so appending to that list and calling setList refreshes the
     * same backing data.
     */
    CarePositionListAdapter positionListAdapter;
    /**
     * Only ever appended to, once per screen creation, by whichever of the two position paths
     * runs. Row clicks index into it by position.
     */
    List<PositionDataBean> positionList = new ArrayList<>();

    private RelativeLayout layoutPF;
    private LinearLayout lyPF, lyPFclick;
    LinearLayout lyXing;
    ImageView iv_attention;
    ImageView imgXing1, imgXing2, imgXing3, imgXing4, imgXing5;
    /**
     * Value of the star the user last tapped, 1 to 5. It stays 0 until a star is tapped and is
     * sent as the score's "Num".
     */
    private int tagXing = 0;

    private PreferenceUtil accountInfo;
    /**
     * True when the enterprise is followed. It is set from the details response and updated by
     * each successful or failed follow request. It decides whether the icon click adds or removes
     * the follow.
     */
    boolean tagCare;
    /**
     * Enterprise id from the "ent_user_id" extra. It is sent as Ent_user_id, ent_id or entInfoId,
     * depending on the request.
     */
    String entId;
    /**
     * Launch mode: "normal", "fair" or "fairStu". The "normal" default only survives when the
     * intent carries no extras bundle.
     */
    String TAG = "normal";
    private Intent intent;
    /**
     * Sent only with the add-follow request. initData sets it to "1" for "normal" and "2" for both
     * fair tags.
     */
    private String source = "1";    //1:普通 2:招聘会

    @Override
    public int fromLayout() {
        // Layout resource id this title bar activity inflates; every findViewById below looks up
        // views in it.
        return R.layout.activity_company_details;
    }

    /**
     * Left empty because all setup runs in onCreate after the base class has set the layout.
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initUI must bind the views that initData shows, hides and attaches
        // the adapter to, and setViewListener needs those same views to exist.
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    public void initUI() {
        lyPF = (LinearLayout) findViewById(R.id.ll_pf);
        lyXing = (LinearLayout) findViewById(R.id.ll_xing);
        lvPosition = (ScrollListView) findViewById(R.id.lv_care_position);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_company_positioncount = (TextView) findViewById(R.id.tv_company_positioncount);
        tv_company_nature = (TextView) findViewById(R.id.tv_company_nature);
        tv_company_industry = (TextView) findViewById(R.id.tv_company_industry);
        tv_company_count = (TextView) findViewById(R.id.tv_company_count);
        tv_company_net = (TextView) findViewById(R.id.tv_company_net);
        tv_company_introduce = (TextView) findViewById(R.id.tv_company_introduce);
        tv_company_address = (TextView) findViewById(R.id.tv_company_address);
        img_company_logo = (ImageView) findViewById(R.id.img_company_icon);
        lyPFclick = (LinearLayout) findViewById(R.id.group);
        layoutPF = (RelativeLayout) findViewById(R.id.layoutPF);

        imgXing1 = (ImageView) findViewById(R.id.img_xing1);
        imgXing2 = (ImageView) findViewById(R.id.img_xing2);
        imgXing3 = (ImageView) findViewById(R.id.img_xing3);
        imgXing4 = (ImageView) findViewById(R.id.img_xing4);
        imgXing5 = (ImageView) findViewById(R.id.img_xing5);
        iv_attention = (ImageView)findViewById(R.id.iv_attention);
    }

    public void initData(){
        // Holds the login state and login id used by every request and by the follow and rating UI
        // checks.
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        setupTitleBar(0, 0, getString(R.string.titlebar_title_enterprise));

        // The adapter is attached before any data arrives. The list fills later, once a position
        // response comes back.
        positionListAdapter = new CarePositionListAdapter(this, positionList, null);
        lvPosition.setAdapter(positionListAdapter);

        intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                // Both values are overwritten from the extras. A bundle without "TAG" therefore
                // replaces the "normal" default.
                TAG = bundle.getString("TAG");
                entId =  bundle.getString("ent_user_id");
            }
            // Normal mode shows the comment and rating sections. The rating row for the user's own
            // score is visible only to a logged-in user.
            if(TAG.equals("normal")){
                source = "1";
                findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
                lyPF.setVisibility(View.VISIBLE);

                if(accountInfo.getLoginState()){
                    layoutPF.setVisibility(View.VISIBLE);
                }else{
                    layoutPF.setVisibility(View.GONE);
                }
            }else if(TAG.equals("fair")||TAG.equals("fairStu")){
                source = "2";
                findViewById(R.id.ll_comment).setVisibility(View.GONE);
                lyPF.setVisibility(View.GONE);
                layoutPF.setVisibility(View.GONE);
            }
        }
        /**
         * 获取数据
         * */
        getCompanyDetails();
    }

    public void setViewListener(){
        // The first listener closes this screen. null is passed for the second.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // The follow icon and all five stars route through this activity's onClick switch.
        iv_attention.setOnClickListener(this);
        imgXing1.setOnClickListener(this);
        imgXing2.setOnClickListener(this);
        imgXing3.setOnClickListener(this);
        imgXing4.setOnClickListener(this);
        imgXing5.setOnClickListener(this);
        lvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard stops a click from indexing into an empty list. The tapped row's
                // job_id opens the position detail.
                if(positionList.size()>0){
                    Intent intent = new Intent(FairCompanyDetailsActivity.this, PositionDetailsActivity.class);
                    // Appends "_ent" to the current tag, so "fair" becomes "fair_ent" for the
                    // detail screen.
                    intent.putExtra("TAG", TAG+"_ent");
                    intent.putExtra("job_id",positionList.get(position).getJob_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attention:/**收藏企业*/
                // A logged-in user toggles the follow state: a followed enterprise (tagCare true)
                // is unfollowed, anything else is followed.
                if(accountInfo.getLoginState()){
                    if(tagCare){
                        getDelAttentionData();
                    }else{
                        getAddAttentionData();
                    }
                }else{
                    // Not logged in: the login dialog gets this activity's class plus the same
                    // "ent_user_id" and "TAG" extras that initData reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("ent_user_id",entId);
                    bundle.putString("TAG",TAG);
                    AlertDialogUtils.showLoginJumpDialog(this,this,FairCompanyDetailsActivity.class,bundle,true);
                }
                break;
            case R.id.img_xing1:
                // Star n sets tagXing to n, paints stars 1 to n yellow and the rest grey, then
                // asks for confirmation. For example, star 3 gives yellow, yellow, yellow, grey,
                // grey.
                tagXing = 1;
                imgXing1.setImageResource(R.mipmap.start_yellow);
                imgXing2.setImageResource(R.mipmap.start_grey);
                imgXing3.setImageResource(R.mipmap.start_grey);
                imgXing4.setImageResource(R.mipmap.start_grey);
                imgXing5.setImageResource(R.mipmap.start_grey);
                // Only confirming in the dialog sends the score. Picking the other button leaves
                // the painted stars but sends nothing.
                submitDialog();
                break;
            case R.id.img_xing2:
                tagXing = 2;
                imgXing1.setImageResource(R.mipmap.start_yellow);
                imgXing2.setImageResource(R.mipmap.start_yellow);
                imgXing3.setImageResource(R.mipmap.start_grey);
                imgXing4.setImageResource(R.mipmap.start_grey);
                imgXing5.setImageResource(R.mipmap.start_grey);
                submitDialog();
                break;
            case R.id.img_xing3:
                tagXing = 3;
                imgXing1.setImageResource(R.mipmap.start_yellow);
                imgXing2.setImageResource(R.mipmap.start_yellow);
                imgXing3.setImageResource(R.mipmap.start_yellow);
                imgXing4.setImageResource(R.mipmap.start_grey);
                imgXing5.setImageResource(R.mipmap.start_grey);
                submitDialog();
                break;
            case R.id.img_xing4:
                tagXing = 4;
                imgXing1.setImageResource(R.mipmap.start_yellow);
                imgXing2.setImageResource(R.mipmap.start_yellow);
                imgXing3.setImageResource(R.mipmap.start_yellow);
                imgXing4.setImageResource(R.mipmap.start_yellow);
                imgXing5.setImageResource(R.mipmap.start_grey);
                submitDialog();
                break;
            case R.id.img_xing5:
                tagXing = 5;
                imgXing1.setImageResource(R.mipmap.start_yellow);
                imgXing2.setImageResource(R.mipmap.start_yellow);
                imgXing3.setImageResource(R.mipmap.start_yellow);
                imgXing4.setImageResource(R.mipmap.start_yellow);
                imgXing5.setImageResource(R.mipmap.start_yellow);
                submitDialog();
                break;
            default:
                break;
        }

    }


    /**
     * 用人单位 ，具体信息
     */
    private void getCompanyDetails() {
        // Fetches the enterprise record and its job list in one response.
        String url = "https://api.jobsurvey.example/enterprise/selDetais";
        Map<String, String> map = new HashMap<>();
        map.put("reqcode", "15013");
        map.put("Userticket", "1");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map.put("Ent_user_id",entId);
        map.put("start", "1");
        map.put("limit", "20");

        // The fields are serialised into one JSON string and sent as a single form parameter keyed
        // "(null)". The other requests here use the same wrapping.
        JSONObject param = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", param.toString());
        // The project's own OkHttpUtils/BaseCallBack pair hands back the entity text plus a string
        // code. Its error callback is empty, so transport errors show nothing.
        new com.syreno.bistonesurvey.util.OkHttpUtils<EntDetailsBean>(new BaseCallBack<EntDetailsBean>(new BaseCallBack.CallBack<EntDetailsBean>() {
            @Override
            public void error(int i) {
            }

            @Override
            public void result(String entity, int success,String code, String msg) {
                // Success on this path is the string "000000". Any other code only shows the
                // server message as a toast.
                if (code.equals("000000")) {
                        Type mType = new TypeToken<EntDetailsBean>() {}.getType();
                        EntDetailsBean entDetailsBean = new Gson().fromJson(entity, mType);
                        // Only the first record is read. With an empty data list, the header
                        // fields, follow icon and stars stay as the layout defines them.
                        if(entDetailsBean.getData().size() > 0) {

                            String companyName = entDetailsBean.getData().get(0).getCompany_name();
                            String logoUrl = entDetailsBean.getData().get(0).getCompany_logo_url();
                            String companyXZ = entDetailsBean.getData().get(0).getNature_type_Text();
                            String companyGM = entDetailsBean.getData().get(0).getSys_industry_text();
                            String memType = entDetailsBean.getData().get(0).getMember_type_text();
                            String companyNet = entDetailsBean.getData().get(0).getHomepage();
                            String introduce = entDetailsBean.getData().get(0).getIntro();
                            String address = entDetailsBean.getData().get(0).getAddress();
                            String stuXing = entDetailsBean.getData().get(0).getAverage();

                            String isCare = entDetailsBean.getData().get(0).getIs_atterntion();

                            //企业logo图
                            Glide.with(FairCompanyDetailsActivity.this).load(logoUrl).placeholder(R.mipmap.c1).error(R.mipmap.c1).bitmapTransform(new GlideRoundTransform(FairCompanyDetailsActivity.this)).into(img_company_logo);

                            // Each text field is set only when its value is non-null, non-empty
                            // and not the literal text "null". Otherwise the layout's own text
                            // stays.
                            if (null != companyName && !companyName.equals("") && !companyName.equals("null")) {
                                tv_company_name.setText(companyName);
                            }
                            //公司性质
                            if (null != companyXZ && !companyXZ.equals("") && !companyXZ.equals("null")) {
                                tv_company_nature.setText(companyXZ);
                            }
                            //所属行业
                            if (null != companyGM && !companyGM.equals("") && !companyGM.equals("null")) {
                                tv_company_industry.setText(companyGM);
                            }
                            //会员类型
                            if (null != memType && !memType.equals("") && !memType.equals("null")) {
                                tv_company_count.setText(memType);
                            }
                            //公司网址
                            if (null != companyNet && !companyNet.equals("") && !companyNet.equals("null")) {
                                tv_company_net.setText(companyNet);
                            }
                            //公司简介
                            if (null != introduce && !introduce.equals("") && !introduce.equals("null")) {
                                tv_company_introduce.setText(introduce);
                            }
                            //公司地址
                            if (null != address && !address.equals("") && !address.equals("null")) {
                                tv_company_address.setText(address);
                            }

                            // Only the exact text "没有关注" means not followed. Any other value sets
                            // tagCare true and shows the filled icon.
                            if(isCare.equals("没有关注")){//是否收藏过该企业
                                tagCare = false;
                                iv_attention.setImageResource(R.mipmap.shouc);
                            }else{
                                tagCare = true;
                                iv_attention.setImageResource(R.mipmap.shouc1);
                            }

                            // The average rating and any existing personal score are only shown in
                            // normal mode, matching the sections initData made visible.
                            if(TAG.equals("normal")) {
                                int xing = 0;
                                // A multi-character average is parsed as a double and truncated,
                                // so "3.7" gives 3. A single character is parsed as an int, so "4"
                                // gives 4. "" or "null" gives 0.
                                if(!stuXing.equals("") && !stuXing.equals("null")){
                                    if(stuXing.length()>1){
                                        double ret = Double.parseDouble(stuXing);
                                        xing = (int)ret;
                                    }else{
                                        xing = Integer.parseInt(stuXing);
                                    }
                                }
                                /**显示星星等级*/
                                for (int i = 0; i < 5; i++) {
                                    if (i < xing) {
                                        addImageView(R.mipmap.start_yellow);
                                    } else {
                                        addImageView(R.mipmap.start_grey);
                                    }
                                }
                                //判断是否已评分
                                if (entDetailsBean.getData().get(0).getIs_num().equals("1")) {
                                    String numXing = entDetailsBean.getData().get(0).getNum();
                                    if (numXing.equals("1")) {
                                        imgXing1.setImageResource(R.mipmap.start_yellow);
                                        imgXing2.setImageResource(R.mipmap.start_grey);
                                        imgXing3.setImageResource(R.mipmap.start_grey);
                                        imgXing4.setImageResource(R.mipmap.start_grey);
                                        imgXing5.setImageResource(R.mipmap.start_grey);
                                    }
                                    if (numXing.equals("2")) {
                                        imgXing1.setImageResource(R.mipmap.start_yellow);
                                        imgXing2.setImageResource(R.mipmap.start_yellow);
                                        imgXing3.setImageResource(R.mipmap.start_grey);
                                        imgXing4.setImageResource(R.mipmap.start_grey);
                                        imgXing5.setImageResource(R.mipmap.start_grey);
                                    }
                                    if (numXing.equals("3")) {
                                        imgXing1.setImageResource(R.mipmap.start_yellow);
                                        imgXing2.setImageResource(R.mipmap.start_yellow);
                                        imgXing3.setImageResource(R.mipmap.start_yellow);
                                        imgXing4.setImageResource(R.mipmap.start_grey);
                                        imgXing5.setImageResource(R.mipmap.start_grey);
                                    }
                                    if (numXing.equals("4")) {
                                        imgXing1.setImageResource(R.mipmap.start_yellow);
                                        imgXing2.setImageResource(R.mipmap.start_yellow);
                                        imgXing3.setImageResource(R.mipmap.start_yellow);
                                        imgXing4.setImageResource(R.mipmap.start_yellow);
                                        imgXing5.setImageResource(R.mipmap.start_grey);
                                    }
                                    if (numXing.equals("5")) {
                                        imgXing1.setImageResource(R.mipmap.start_yellow);
                                        imgXing2.setImageResource(R.mipmap.start_yellow);
                                        imgXing3.setImageResource(R.mipmap.start_yellow);
                                        imgXing4.setImageResource(R.mipmap.start_yellow);
                                        imgXing5.setImageResource(R.mipmap.start_yellow);
                                    }
                                    // All five tap stars are disabled once a score exists. This
                                    // happens even when Num matched none of the values above.
                                    imgXing1.setEnabled(false);
                                    imgXing2.setEnabled(false);
                                    imgXing3.setEnabled(false);
                                    imgXing4.setEnabled(false);
                                    imgXing5.setEnabled(false);
                                }
                            }
                        }
                        // The fair-student tag ignores the job data in the details response and
                        // loads positions with a separate request instead.
                        if(TAG.equals("fairStu")){
                            getFairPositionList();
                        }else{
                            // The count label is only written when there is at least one job, so
                            // the layout's own text stays for zero.
                            int positionNum = entDetailsBean.getJobdata().size();
                            if(positionNum!=0){
                                tv_company_positioncount.setText(positionNum+"个职位");
                            }
                            // No jobs hides the whole position section.
                            if (entDetailsBean.getJobdata().size() == 0) {//有企业 无岗位
                                findViewById(R.id.ll_position).setVisibility(View.GONE);
                            } else {
                                // setAdapter is called again after setList, so the scrolling list
                                // is rebuilt with the new rows.
                                positionList.addAll(entDetailsBean.getJobdata());
                                positionListAdapter.setList(positionList);
                                lvPosition.setAdapter(positionListAdapter);
                            }
                        }
                } else {
                        // Shows the server's message for any code other than "000000".
                        ToastManager.getInstance().showToast(FairCompanyDetailsActivity.this, msg);
                }
            }
        },this)).sendAsyncRequest(url,params);

    }


    /**
     * 添加 企业 关注
     */
    private void getAddAttentionData() {
        // Add-follow request. It is the only request here that carries the source field.
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "15014");
        map.put("Userticket", "123");
        map.put("loginId",  accountInfo.getLoginInfo().getLoginId());
        map.put("ent_id", entId);
        // "1" for normal mode, "2" for either fair tag, as set in initData.
        map.put("source", source);
        JSONObject param = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", param.toString());

        String url = "https://api.jobsurvey.example/enterprise/addEnterpriseConcern";
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // This path uses the library's raw StringCallback, so success here is
                            // an integer "code" of 0, not the "000000" string used by the details
                            // request.
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("code");
                            AlertDialogUtils myDialog = new AlertDialogUtils();
                            // On success, the filled icon and tagCare=true together switch the
                            // next tap to the unfollow path.
                            if (success == 0) {
                                tagCare = true;
                                iv_attention.setImageResource(R.mipmap.shouc1);
                                myDialog.creatDialog(FairCompanyDetailsActivity.this,
                                        "关注成功", findViewById(R.id.layout_main));
                            } else {
                                // Failure keeps tagCare false and leaves the icon unchanged, so
                                // the next tap tries to follow again.
                                tagCare = false;
                                myDialog.creatDialog(FairCompanyDetailsActivity.this, "关注失败",
                                        findViewById(R.id.layout_main));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    private void getDelAttentionData() {
        // Unfollow request. It sends the same ids as the add request, without source.
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "15015");
        map.put("Userticket", "123");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map.put("ent_id", entId);
        JSONObject param = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", param.toString());

        String url = "https://api.jobsurvey.example/enterprise/delEnterpriseConcern";
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt("code");
                            AlertDialogUtils myDialog = new AlertDialogUtils();
                            if (success == 0) {
                                tagCare = false;
                                iv_attention.setImageResource(R.mipmap.shouc);
                                // On success, a "careEnt" Message carrying the enterprise id is
                                // posted to any EventBus subscribers.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("id",entId);
                                Message message = new Message("careEnt", mBundle);
                                EventBus.getDefault().post(message);
                                myDialog.creatDialog(FairCompanyDetailsActivity.this, "已取消关注",
                                        findViewById(R.id.layout_main));
                            } else {
                                // Failure keeps tagCare true, so the next tap tries to unfollow
                                // again.
                                tagCare = true;
                                myDialog.creatDialog(FairCompanyDetailsActivity.this, "取消关注失败",
                                        findViewById(R.id.layout_main));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }




    /**
     * 获取招聘会参展企业岗位数据
     */
    final void getFairPositionList() {
        // Loads this enterprise's positions for one fair, used only when TAG is "fairStu".
        String url = "https://api.jobsurvey.example/enterprise/getJobListByFairIdAndEntInfoId";
        Map<String, String> map = new HashMap<>();
        map.put("entInfoId", entId);
        // The fair id is read straight from the intent's "fairId" extra, not from the bundle that
        // initData parsed.
        map.put("fairId", getIntent().getStringExtra("fairId"));
        JSONObject param = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", param.toString());
        new com.syreno.bistonesurvey.util.OkHttpUtils<JobDetailsBean>(new BaseCallBack<JobDetailsBean>(new BaseCallBack.CallBack<JobDetailsBean>() {
            @Override
            public void error(int i) {
            }

            @Override
            public void result(String entity, int success,String code, String msg) {
                // Unlike the details request, the code is not checked here: the entity is always
                // parsed as JobDetailsBean.
                Type mType = new TypeToken<JobDetailsBean>() {}.getType();
                JobDetailsBean jobDetailsBean = new Gson().fromJson(entity, mType);

                // Same display rules as the non-fair path: the count label is written only when
                // non-zero, and an empty list hides the section.
                int positionNum = jobDetailsBean.getData().size();
                if(positionNum!=0){
                    tv_company_positioncount.setText(positionNum+"个职位");
                }
                if (jobDetailsBean.getData().size() == 0) {//有企业 无岗位
                    findViewById(R.id.ll_position).setVisibility(View.GONE);
                }else{
                    // Appends to the shared positionList that row clicks index into.
                    positionList.addAll(jobDetailsBean.getData());
                    positionListAdapter.setList(positionList);
                    lvPosition.setAdapter(positionListAdapter);
                }
            }
        },this)).sendAsyncRequest(url,params);

    }

    //提交当前评分
    public void submitDialog() {
        // Asks whether to submit the score held in tagXing.
        CustomDialog dialog = new CustomDialog.Builder(FairCompanyDetailsActivity.this).setMessage("是否提交当前评分？")
                .setPositiveButton("重选", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PostGradeData();
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.show();
        // Once the dialog is non-cancelable, back and outside taps do not close it, so the user
        // must pick one of the two buttons.
        dialog.setCancelable(false);
    }

    //提交评分
    final void PostGradeData(){
        // Submits the user's score and gets back the new average.
        String url = "https://api.jobsurvey.example/enterprise/addEnterprisescore";
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "15003");
        map.put("Userticket", "123");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map.put("Ent_user_id", entId);
        // Sends the tapped value as text, for example tagXing 4 gives "4".
        map.put("Num", tagXing+"");
        JSONObject param = new JSONObject(map);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", param.toString());

        OkHttpUtils.post().url(url).params(params).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("企业评分============>",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    AlertDialogUtils alertDialog = new AlertDialogUtils();
                    if (code == 0) {
                        // The five average stars from the details load are cleared first, so the
                        // loop below replaces them instead of appending five more.
                        lyXing.removeAllViews();
                        // The average is parsed like the details one: "4.5" truncates to 4 and "3"
                        // parses to 3. Only "" is mapped to 0 here, without the "null" check.
                        String gradeData = jsonObject.getString("average");
                        int xing2 = 0;
                        if(!gradeData.equals("")){
                            if(gradeData.length()>1){
                                double ret = Double.parseDouble(gradeData);
                                xing2 = (int)ret;
                            }else{
                                xing2 = Integer.parseInt(gradeData);
                            }
                        }
                        // Redraws five average stars with the first xing2 yellow.
                        for (int i = 0; i < 5; i++) {
                            if (i < xing2) {
                                addImageView(R.mipmap.start_yellow);
                            } else {
                                addImageView(R.mipmap.start_grey);
                            }
                        }
                        // After a successful submit the tap stars are disabled, matching the
                        // already-rated state set by the details load.
                        imgXing1.setEnabled(false);
                        imgXing2.setEnabled(false);
                        imgXing3.setEnabled(false);
                        imgXing4.setEnabled(false);
                        imgXing5.setEnabled(false);
                        alertDialog.creatDialog(FairCompanyDetailsActivity.this, "提交成功", findViewById(R.id.layout_main));
                    } else {
                        // On failure the stars stay enabled and keep the chosen colours, so the
                        // user can pick and submit again.
                        alertDialog.creatDialog(FairCompanyDetailsActivity.this, "提交失败", findViewById(R.id.layout_main));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends one 15dp square star with 3dp margins on every side to lyXing, after any stars
     * already there.
     */
    final void addImageView(int idRes){
        ImageView imageView = new ImageView(this);
        /**动态设置ImageView的上下左右间距*/
        int marTop = PixelUtils.dip2px(this,3);
        int marLeft = PixelUtils.dip2px(this,3);

        imageView.setImageResource(idRes);

        //通过代码设置ImageView的布局属性
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PixelUtils.dip2px(this,15),PixelUtils.dip2px(this,15));

        lp.setMargins(marLeft, marTop, marLeft, marTop);

        lyXing.addView(imageView, lp);
    }

}
