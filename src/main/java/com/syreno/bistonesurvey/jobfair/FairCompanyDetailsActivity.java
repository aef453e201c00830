/*
 * Shows one company's details within a job fair and its list of positions. initData reads the fair
 * id and the company id from the launching intent and sends a request with code 204.
 * onBusinessSucc parses the reply into the logo, a strip of environment photos, the text fields,
 * the resume-status label and the position list. Tapping a photo opens the image pager at that
 * photo, and tapping a position opens the position details screen. Both back routes finish with
 * result code 104. initData and the click handlers use views that initUI looks up, so initUI must
 * run first.
 */
package com.syreno.bistonesurvey.jobfair;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.adapter.FairPositionListViewAdapter;
import com.framework.project.application.BaseApplication;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.ImagePagerActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.view.BestListView;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 招聘会企业详情业面
 * */
@TargetApi(11)
public class FairCompanyDetailsActivity extends BaseActivity implements View.OnClickListener {

    String[] url = {"http://img3.imgtn.bdimg.com/it/u=2188871781,2992182334&fm=21&gp=0.jpg", "http://dg2.zol-img" +
            ".com.cn/74_module_images/19/53dee58fa5a79.jpg", "http://www.1tong.com/shouji/down.php?f=/uploads/allimg" +
            "/121024/1-1210241T0360-L.jpg", "http://d.3987.com/lmggs_140225/002.jpg"};
    private RelativeLayout rly_title_left;// 返回键
    private ImageView img_title_right;
    private LinearLayout grv_env;//企业环境图片
    private LinearLayout ly_company_fair;//企业环境
    private BestListView lv_position;//职位列表
    private TextView tv_company_name, tv_company_positioncount, tv_company_nature, tv_company_industry, tv_company_count, tv_company_net, tv_company_introduce, tv_company_address, tv_sendresum_fair, tv_position, tv_company_position;
    /**
     * Set from intent extras in initData; which keys are read depends on the TAG extra.
     */
    private String fair_ent_id;
    private String fair_id;
    private String TAG;
    private ImageView img_company_logo;
    /**
     * Built only when the reply carries a usable logo URL.
     */
    private DisplayImageOptions options;
    /**
     * Filled from imglist in the reply; each photo's click handler passes the whole array with
     * that photo's index.
     */
    private String[] urlList;//图片集合
    /**
     * Created empty in initData and appended to by the 204 handler; the item click reads it by row
     * position.
     */
    private List<PositionInfo> list_Position;
    private FairPositionListViewAdapter adapter_Position;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_faircompany_details);
        /*标题*/
        TextView tv_title_content = (TextView) findViewById(R.id.tv_title_content);
        tv_title_content.setText(getResources().getString(R.string.company_details));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        img_title_right = (ImageView) findViewById(R.id.img_title_right);
        /*企业信息*/
        grv_env = (LinearLayout) findViewById(R.id.ly_horscroll);
        ly_company_fair = (LinearLayout) findViewById(R.id.ly_company_fair);
        lv_position = (BestListView) findViewById(R.id.lv_company_position);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_company_positioncount = (TextView) findViewById(R.id.tv_company_positioncount);
        tv_company_nature = (TextView) findViewById(R.id.tv_company_nature);
        tv_company_industry = (TextView) findViewById(R.id.tv_company_industry);
        tv_company_count = (TextView) findViewById(R.id.tv_company_count);
        tv_company_net = (TextView) findViewById(R.id.tv_company_net);
        tv_company_introduce = (TextView) findViewById(R.id.tv_company_introduce);
        tv_company_address = (TextView) findViewById(R.id.tv_company_address);
        img_company_logo = (ImageView) findViewById(R.id.img_company_logo);
        tv_sendresum_fair = (TextView) findViewById(R.id.tv_sendresum_fair);
        tv_position = (TextView) findViewById(R.id.tv_companyaddress_fair);

        tv_company_position = (TextView) findViewById(R.id.tv_company_position);
        // Hidden here even though initData later sets its image and setViewListener gives it a
        // click handler.
        img_title_right.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        list_Position = new ArrayList<PositionInfo>();
        img_title_right.setImageResource(R.drawable.share_img);
        // With no TAG extra, the ids come from cfair_id and fair_ent_id; with TAG COMPANYDETAIL
        // they come from pcfair_id and ent_info_id; any other TAG leaves both null, and they go
        // into the request that way.
        if (getIntent() != null) {
            TAG = getIntent().getStringExtra("TAG");
            if (TAG == null) {
                fair_id = getIntent().getExtras().getString("cfair_id");
                fair_ent_id = getIntent().getExtras().getString("fair_ent_id");
            } else if (TAG.equals("COMPANYDETAIL")) {
                fair_ent_id = getIntent().getExtras().getString("ent_info_id");
                fair_id = getIntent().getExtras().getString("pcfair_id");
            }
        }
        // 招聘会企业详情数据
        getPositionListWithHttp();

    }

    /**
     * 跳转图片浏览界面
     */
    private void imageBrower(int position, String[] urls) {
        // ImagePagerActivity receives the full URL array under image_urls and the starting index
        // under image_index, so the pager can swipe through every photo.
        Intent intent = new Intent(FairCompanyDetailsActivity.this, ImagePagerActivity.class);

        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);// 跳转到图片浏览界面
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
        img_title_right.setOnClickListener(this);
        lv_position.setOnItemClickListener(new BestListView.MyOnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object id) {
                // position indexes list_Position in the order the adapter received it. The size
                // check skips the jump while the list is still empty, before any reply has been
                // parsed.
                Intent intent = new Intent(FairCompanyDetailsActivity.this, FairPositionDetailsActivity.class);
                if (list_Position.size() > 0) {
                    intent.putExtra("TAG", "COMPANY");
                    intent.putExtra("fair_id", fair_id);
                    intent.putExtra("ent_job_id", list_Position.get(position).getIdP());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 招聘会企业数据
     */
    private void getPositionListWithHttp() {
        // onBusinessSucc recognizes the reply by request code 204; type names the server action,
        // and both ids are sent as they stand.
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("fair_id", fair_id);
        map.put("fair_ent_id", fair_ent_id);
        map.put("type", "stu_fair_ent_view");
        business.setRequestCode(204);
        business.setMap(map);
        business.startRequest();
    }

    @Override
    public void onBusinessSucc(int requestCode, Object object) {
        super.onBusinessSucc(requestCode, object);
        switch (requestCode) {
            case 204://招聘会企业详情
                try {
                    // The reply holds info (the company fields), imgcount, imglist, jobcount and
                    // joblist at the top level. A missing key throws JSONException, which is
                    // caught at the end, so every step after the failing one is skipped.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    JSONObject info = jsonObject.getJSONObject("info");
                    String url = info.getString("logo_url");

                    if (url != null) {
                        // Both the text "null" and the empty string fall back to the default
                        // image.
                        if (!url.equals("null") && !url.equals("")) {
                            // The stub, empty-URI and failure images are all the default image, so
                            // the logo slot shows it while loading or when loading fails; corners
                            // are rounded with radius 15.
                            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_img)
                                    .showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
                                    .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .displayer(new RoundedBitmapDisplayer(15)).build();
                            ImageLoader.getInstance().displayImage(url, img_company_logo, options);
                        } else {
                            img_company_logo.setImageResource(R.drawable.default_img);
                        }
                    } else {
                        img_company_logo.setImageResource(R.drawable.default_img);
                    }
                    // 企业环境
                    int num = jsonObject.getInt("imgcount");
                    // imgcount, not the length of imglist, decides whether the environment section
                    // appears. When it is 0 or less, imglist is never read and the whole section
                    // is hidden.
                    if (num > 0) {
                        JSONArray arrayImg = jsonObject.getJSONArray("imglist");
                        urlList = new String[arrayImg.length()];
                        for (int i = 0; i < arrayImg.length(); i++) {
                            urlList[i] = arrayImg.getString(i);
                        }
                        for (int i = 0; i < urlList.length; i++) {
                            // Each photo is 120dp square, converted to pixels, with 20 pixels of
                            // side padding. Its view id is set to its index so the click handler
                            // can recover it: tapping the third photo reads id 2 and opens the
                            // pager at urlList[2].
                            ImageView img = new ImageView(FairCompanyDetailsActivity.this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    PixelUtils.dip2px(FairCompanyDetailsActivity.this, 120),
                                    PixelUtils.dip2px(FairCompanyDetailsActivity.this, 120));
                            img.setLayoutParams(lp);
                            ImageLoader.getInstance().displayImage(urlList[i], img);
                            img.setPadding(20, 0, 20, 0);
                            img.setId(i);
                            img.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    imageBrower(img.getId(), urlList);
                                }
                            });
                            // Views are appended in loop order, so the on-screen order matches
                            // urlList.
                            grv_env.addView(img);
                        }
                    } else {
                        ly_company_fair.setVisibility(View.GONE);
                    }
                    // 职位数与投递状态
                    if (!"".equals(info.getString("fair_ent_position"))) {
                        tv_position.setText(info.getString("fair_ent_position"));
                    } else {
                        tv_position.setVisibility(View.GONE);
                    }
                    int jobcount = jsonObject.getInt("jobcount");
                    // A count of 0 hides the positions header, while the count line below still
                    // shows "0个职位".
                    if (jobcount == 0) {
                        tv_company_position.setVisibility(View.GONE);
                    }
                    tv_company_name.setText(info.getString("name"));
                    tv_company_positioncount.setText(jsonObject.getString("jobcount") + "个职位");
                    tv_company_nature.setText(info.getString("nature_type"));
                    // Industry and member type show 未填写 for both empty and "null"; homepage checks
                    // only for "null", so an empty homepage shows as blank text; a "null" intro
                    // leaves that view's text as it was.
                    if (info.getString("sys_industry_id").equals("") || info.getString("sys_industry_id").equals(
                            "null")) {
                        tv_company_industry.setText("未填写");
                    } else {
                        tv_company_industry.setText(info.getString("sys_industry_id"));
                    }
                    if (info.getString("member_type").equals("null") || info.getString("member_type").equals("")) {
                        tv_company_count.setText("未填写");
                    } else {
                        tv_company_count.setText(info.getString("member_type"));
                    }
                    if (info.getString("homepage") == null || info.getString("homepage").equals("null")) {
                        tv_company_net.setText("未填写");
                    } else {
                        tv_company_net.setText(info.getString("homepage"));
                    }
                    if (info.getString("intro") != null && !info.getString("intro").equals("null")) {
                        tv_company_introduce.setText(info.getString("intro"));
                    }
                    // The status arrives as a string and is parsed to an int. A non-numeric value
                    // throws NumberFormatException, which is not a JSONException. Values 0 to 3
                    // each set a label and a matching left drawable; any other value leaves the
                    // label unchanged.
                    int resumeapplystatus = Integer.parseInt(info.getString("resumeapplystatus"));
                    if (resumeapplystatus == 0) {
                        tv_sendresum_fair.setText("简历停止投递");
                        tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                .getResources().getDrawable(R.drawable.resum_send_company0), null, null, null);
                    } else if (resumeapplystatus == 1) {
                        tv_sendresum_fair.setText("简历预投递");
                        tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                .getResources().getDrawable(R.drawable.resum_send_company1), null, null, null);
                    } else if (resumeapplystatus == 2) {
                        tv_sendresum_fair.setText("简历现场投递");
                        tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                .getResources().getDrawable(R.drawable.resum_send_company2), null, null, null);
                    } else if (resumeapplystatus == 3) {
                        tv_sendresum_fair.setText("简历仍可投递");
                        tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                .getResources().getDrawable(R.drawable.resum_send_company3), null, null, null);
                    }
                    tv_company_address.setText(info.getString("address"));
                    // The server's job entries become PositionInfo rows in the same order.
                    JSONArray arrayPosition = jsonObject.getJSONArray("joblist");

                    for (int i = 0; i < arrayPosition.length(); i++) {
                        PositionInfo infoP = new PositionInfo();
                        infoP.setIdP(arrayPosition.getJSONObject(i).getString("id"));
                        infoP.setPosition_title(arrayPosition.getJSONObject(i).getString("title"));
                        infoP.setSalary(arrayPosition.getJSONObject(i).getString("salary"));// 薪资
                        infoP.setFull_time(arrayPosition.getJSONObject(i).getString("work_type"));// 工作性质
                        infoP.setEducation(arrayPosition.getJSONObject(i).getString("education_id"));// 学历
                        infoP.setCity(arrayPosition.getJSONObject(i).getString("city_id_2"));// 地址
                        infoP.setIshot(arrayPosition.getJSONObject(i).getString("is_hot"));// 是否是热门职位

                        // Every row also copies the company-level imgcount, resume status and fair
                        // position values, so the adapter has them for each row.
                        infoP.setImgcount(jsonObject.getString("imgcount"));// 企业环境
                        infoP.setFair_resum_status(info.getString("resumeapplystatus"));//投递状态
                        infoP.setFair_status(info.getString("fair_ent_position"));//招聘会状态

                        // Empty benefit strings are dropped, so ["a", "", "b"] gives a two-item
                        // list.
                        JSONArray arr = arrayPosition.getJSONObject(i).getJSONArray("benefit");// 职位优势
                        List<String> list_welfare = new ArrayList<String>();
                        for (int j = 0; j < arr.length(); j++) {
                            String benefit = arr.getString(j);
                            if (!benefit.equals("")) {
                                list_welfare.add(benefit);
                            }
                        }
                        infoP.setPosinsureList(list_welfare);
                        list_Position.add(infoP);
                    }

                    // The adapter is set only after every position is added. A JSON error earlier
                    // leaves list_Position partly filled and no adapter set.
                    adapter_Position = new FairPositionListViewAdapter(this, list_Position);
                    lv_position.setAdapter(adapter_Position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_title_left:// 返回键
                // The title back button returns 104 with no data, while the hardware back key also
                // returns the launching intent as data.
                setResult(resultCode);
                finish();
                break;
            case R.id.img_title_right:
                // The share icon only shows a toast that the feature is still being built.
                ToastManager.getInstance().showToast(this, "正在开发中，敬请期待!", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * Result code sent back to the caller from both exits.
     */
    private int resultCode = 104;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            // Result and finish come before the superclass handles the key, so the caller gets 104
            // with the original intent.
            setResult(resultCode, getIntent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
