/*
 * Shows one employer's details for a job fair. initData creates an empty position list and sends a
 * request keyed by the "id" extra of the launching Intent. On request code 10011, onBusinessSucc
 * parses the JSON reply into a logo, a row of environment photos, company facts and a list of
 * positions. list_Position is shared between that parser and the row click listener, so a tapped
 * row's index picks the position whose id is passed on. Tapping a photo opens the image pager at
 * that photo's index.
 */
package com.syreno.bistonesurvey;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.CompanyPositionListViewAdapter;
import com.syreno.bean.PositionInfo;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.ScrollListView;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:招聘会企业详情页面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CompanyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rly_title_left;
    private ImageView img_title_right, img_company_logo;
    private LinearLayout grv_env, lv_company_env;
    private ScrollListView lv_position;
    private TextView tv_company_name, tv_company_positioncount, tv_company_nature, tv_company_industry;
    private TextView tv_company_count,
            tv_company_net, tv_company_introduce, tv_company_address;

    /**
     * Filled only by onBusinessSucc and read by the row click listener; its order matches the
     * adapter rows, so a row index selects its entry.
     */
    private List<PositionInfo> list_Position;

    String[] url = {
            "http://img3.imgtn.bdimg.com/it/u=2188871781,2992182334&fm=21&gp=0.jpg",
            "http://dg2.zol-img.com.cn/74_module_images/19/53dee58fa5a79.jpg",
            "http://www.1tong.com/shouji/down.php?f=/uploads/allimg/121024/1-1210241T0360-L.jpg",
            "http://d.3987.com/lmggs_140225/002.jpg"};


    /**
     * Photo addresses from the last reply; every photo's click handler passes this whole array to
     * the pager.
     */
    private String[] urlList;
    private CompanyPositionListViewAdapter adapter_Position;


    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_company_details);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.company_details));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        img_title_right = (ImageView) findViewById(R.id.img_title_right);
        grv_env = (LinearLayout) findViewById(R.id.ly_horscroll);
        lv_company_env = (LinearLayout) findViewById(R.id.ly_company_env);
        lv_position = (ScrollListView) findViewById(R.id.lv_company_position);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_company_positioncount = (TextView) findViewById(R.id.tv_company_positioncount);
        tv_company_nature = (TextView) findViewById(R.id.tv_company_nature);
        tv_company_industry = (TextView) findViewById(R.id.tv_company_industry);
        tv_company_count = (TextView) findViewById(R.id.tv_company_count);
        tv_company_net = (TextView) findViewById(R.id.tv_company_net);
        tv_company_introduce = (TextView) findViewById(R.id.tv_company_introduce);
        tv_company_address = (TextView) findViewById(R.id.tv_company_address);
        img_company_logo = (ImageView) findViewById(R.id.img_company_logo);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        // Created before the request starts, so the reply handler has a list to append to.
        list_Position = new ArrayList<PositionInfo>();
        // If the "id" extra is absent, null is placed in the request map as the company id.
        getHttpPositionData(getIntent().getStringExtra("id"));
    }

    /**
     * Starts ImagePagerActivity with the full address array under "image_urls" and the starting
     * index under "image_index".
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
        img_title_right.setOnClickListener(this);
        lv_position
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The tapped position's id and the fixed TAG value "COMPANY" are passed to
                        // the position details screen.
                        Intent intent = new Intent(CompanyDetailsActivity.this, PositionDetailsActivity.class);
                        intent.putExtra("id", list_Position.get(position).getIdP());
                        intent.putExtra("TAG", "COMPANY");
                        startActivity(intent);
                    }
                });
    }


    /**
     * 获取企业信息
     */
    public void getHttpPositionData(String id) {

        // Shows a progress dialog, then sends the request with code 10011, which onBusinessSucc
        // matches to route the reply to its parser.
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("fair_ent_id", id);
        requestMap.put("type", "stu_fair_ent_view");
        business.setRequestCode(10011);
        business.setMap(requestMap);
        business.startRequest();
    }

    @Override
    public void onBusinessSucc(int requestCode, Object object) {
        // The base handler runs first; only code 10011 is handled here, and other codes fall
        // through the switch.
        super.onBusinessSucc(requestCode, object);
        switch (requestCode) {
            case 10011:
                try {
                    // A missing key or a wrong type throws JSONException, which stops parsing at
                    // that point; views already set keep their values and no position list is
                    // shown.
                    JSONObject json = new JSONObject(object.toString());
                    JSONObject info = json.getJSONObject("info");
                    // org.json returns a JSON null as the text "null", so that text is treated
                    // like an empty logo address.
                    String url = info.getString("logo_url");

                    if (url != null && !url.equals("null") && !url.equals("")) {
                        ImageLoader.getInstance().displayImage(url, img_company_logo);
                    }

                    // imgcount decides whether the photo strip is built, but the number of photos
                    // comes from the length of imglist. For example, imgcount 3 with three
                    // addresses builds three 120 dp squares, and tapping the second opens the
                    // pager at index 1.
                    int num = json.getInt("imgcount");
                    if (num > 0) {
                        JSONArray arrayImg = json
                                .getJSONArray("imglist");
                        urlList = new String[arrayImg.length()];
                        for (int i = 0; i < arrayImg.length(); i++) {
                            urlList[i] = arrayImg.getString(i);
                        }
                        for (int i = 0; i < urlList.length; i++) {
                            ImageView img = new ImageView(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PixelUtils.dip2px(this, 120), PixelUtils.dip2px(this, 120));
                            img.setLayoutParams(lp);
                            ImageLoader.getInstance().displayImage(urlList[i], img);
                            img.setPadding(20, 0, 20, 0);
                            // The loop index becomes the view id, so the click handler can recover
                            // which photo was tapped.
                            img.setId(i);
                            img.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    imageBrower(img.getId(), urlList);
                                }
                            });
                            // Photos are appended in imglist order.
                            grv_env.addView(img);
                        }
                    } else {
                        // With no photos, the whole environment section is hidden.
                        lv_company_env.setVisibility(View.GONE);
                    }
                    String nature = info.getString("nature_type");
                    String scale = info.getString("member_type");
                    String industry = info.getString("sys_industry_id");
                    tv_company_name.setText(info.getString("name"));
                    tv_company_positioncount.setText(json.getString("jobcount") + "个职位");

                    // Each of these three fields shows the placeholder text when its value is
                    // empty or the literal "null".
                    if (nature != null) {
                        if (!nature.equals("") && !nature.equals("null")) {
                            tv_company_nature.setText(nature);
                        } else {
                            tv_company_nature.setText("未填写");
                        }

                    } else {
                        tv_company_nature.setText("未填写");
                    }
                    if (scale != null) {
                        if (!scale.equals("") && !scale.equals("null")) {
                            tv_company_count.setText(scale);
                        } else {
                            tv_company_count.setText("未填写");
                        }

                    } else {
                        tv_company_count.setText("未填写");
                    }
                    if (industry != null) {
                        if (!industry.equals("") && !industry.equals("null")) {
                            tv_company_industry.setText(industry);
                        } else {
                            tv_company_industry.setText("未填写");
                        }

                    } else {
                        tv_company_industry.setText("未填写");
                    }
                    // Only the literal "null" gets the placeholder here; an empty homepage is
                    // shown as empty text.
                    if (info.getString("homepage") != null && !info.getString("homepage").equals("null")) {
                        tv_company_net.setText(info.getString("homepage"));
                    } else {
                        tv_company_net.setText("未填写");
                    }

                    // A "null" intro leaves the view's existing text in place.
                    if (info.getString("intro") != null && !info.getString("intro").equals("null")) {
                        tv_company_introduce.setText(info.getString("intro"));
                    }

                    tv_company_address.setText(info.getString("address"));


                    //初始化职位信息表
                    JSONArray arrayPosition = json.getJSONArray("joblist");

                    for (int i = 0; i < arrayPosition.length(); i++) {
                        PositionInfo infoP = new PositionInfo();
                        // Each key is read from the same row object; a missing key in any row
                        // throws and drops the whole list.
                        infoP.setIdP(arrayPosition.getJSONObject(i).getString("id"));
                        infoP.setPosition_title(arrayPosition.getJSONObject(i).getString("title"));
                        infoP.setSalary(arrayPosition.getJSONObject(i).getString("salary"));
                        infoP.setFull_time(arrayPosition.getJSONObject(i).getString("work_type"));
                        infoP.setEducation(arrayPosition.getJSONObject(i).getString("education_id"));
                        infoP.setCity(arrayPosition.getJSONObject(i).getString("city_id_2"));
                        infoP.setIshot(arrayPosition.getJSONObject(i).getString("is_hot"));
                        // The company's imgcount is copied onto every position.
                        infoP.setImgcount(json.getString("imgcount"));
                        JSONArray arr = arrayPosition.getJSONObject(i).getJSONArray("benefit");

                        List<Map<String, String>> list_welfare = new ArrayList<Map<String, String>>();
                        // Empty benefit strings are skipped, and each kept one is wrapped in a
                        // one-key map under "position_welfare". For example, ["a", "", "b"] yields
                        // two maps.
                        for (int j = 0; j < arr.length(); j++) {
                            String fuli = arr.getString(j);
                            if (!fuli.equals("")) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("position_welfare", arr.getString(j));
                                list_welfare.add(map);

                            }

                        }
                        infoP.setInsureList(list_welfare);

                        // Entries are appended, so the list grows by every joblist row each time
                        // this case runs.
                        list_Position.add(infoP);
                    }

                    // A new adapter is built over the whole list each time the reply arrives.
                    adapter_Position = new CompanyPositionListViewAdapter(this, list_Position);
                    lv_position.setAdapter(adapter_Position);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // Both title-bar views share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.rly_title_left:
                finish();
                break;
            case R.id.img_title_right:
                // The right title icon only shows a fixed toast message.
                ToastManager.getInstance().showToast(this, "正在开发中，敬请期待!", 0);
                break;

            default:
                break;
        }

    }

}
