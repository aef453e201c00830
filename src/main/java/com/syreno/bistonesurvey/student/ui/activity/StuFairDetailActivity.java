/*
 * Shows one job fair's details to a student. A header holds the fair's facts, and a company tab
 * and a position tab share one refreshable list. onCreate binds views, fills four filter pickers
 * from fixed labels and the local database, and sends the first company request. It then attaches
 * the click, tab, row and refresh listeners, which need the header views to exist first. Picker
 * and tab listeners write filter ids and the page back into these fields and call getJobFairData
 * or getJobData, which post a JSON body and hand the reply to callback objects. TAG names the tab
 * on screen.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseNoStatusBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.bean.JobFairDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.ui.adapter.CareEntListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

/**
 * 学生  招聘会详情
 */

public class StuFairDetailActivity extends BaseNoStatusBarActivity implements View.OnClickListener {
    /**
     * Tab keys stored in TAG and compared by endLoad; the tab listener switches TAG between these
     * two values.
     */
    static String POSITION = "POSITION";
    static String ENT = "ENT";

    /**
     * Tab now on screen; it starts as the company tab, matching the company adapter that initData
     * sets on the list.
     */
    String TAG = ENT;
    private PreferenceUtil accountInfo;
    CareEntListAdapter entListAdapter;
    /**
     * Rows of the company tab; this same list object is handed to entListAdapter when initData
     * builds it and when the tab listener would rebuild it.
     */
    List<JobFairDetailsBean> entList = new ArrayList<>();
    /**
     * Fair details read by the map and follow actions: the floor-plan image address, the fair id
     * sent in follow requests and the attention flag that decides which request is sent.
     */
    Commonbean<List<JobFairDetailsBean>> planeIcon = new Commonbean<>();

    CarePositionListAdapter positionListAdapter;
    /**
     * Rows of the position tab; the tab listener builds a new CarePositionListAdapter over this
     * same list each time that tab is chosen.
     */
    List<PositionDataBean> positionList = new ArrayList<>();

    private ImageView imgLeft;
    RadioButton rbtEnt;
    RadioButton rbtPosition;
    View layoutEnt;
    View layoutPosition;

    private RadioGroup rdgFair;

    TextView tvIndustry;
    TextView tvCity;
    TextView tvType;
    TextView tvSalary;
    TextView tvMajor;
    /**
     * Id from the fixed-label picker; it starts empty and the tab listener passes it as the
     * worktype argument of getJobData.
     */
    String eduId = "";

    /**
     * Area filter; only cityId is sent, as area_id. The city listener sets both ids for a real
     * province and empties only cityId for the placeholder row.
     */
    String provinceId = "";
    String cityId = "";
    OptionsPickerView cityPicker;
    /**
     * city1Items.get(i) and city2Items.get(i) describe the same province; index 0 of each holds a
     * placeholder row, so database provinces start at index 1.
     */
    ArrayList<ProvinceBean> city1Items = new ArrayList<>(); //省份
    ArrayList<ArrayList<ProvinceBean>> city2Items = new ArrayList<>();  //城市
    String industryId = "";
    OptionsPickerView industryPicker;
    private ArrayList<ProvinceBean> industry1Items = new ArrayList<>(); //行业
    ArrayList<ArrayList<ProvinceBean>> industry2Items = new ArrayList<>();
    OptionsPickerView workTypePicker;
    ArrayList<ProvinceBean> workTypeList = new ArrayList<>();

    /**
     * Starts null, unlike the other filter ids, and is passed as salaryid when the position tab
     * opens.
     */
    String salaryId;
    OptionsPickerView salaryPicker;
    ArrayList<ProvinceBean> salaryList = new ArrayList<>();
    private String salary;

    RefreshListView lv;
    boolean canLoadMoreH = false;
    boolean canLoadMoreP = false;
    /**
     * 1-based page sent as start; the city listener and both tab branches reset it to 1 before a
     * fresh first-page request.
     */
    int page = 1;

    /** The page that follows on a tab's rows (pages of 20). */
    static int nextPage(List<?> rows) {
        // Integer division: 40 rows give 40/20+1 = 3, and 45 rows also give 45/20+1 = 3, so a
        // partial last page yields the same number as the full page before it.
        return rows.size() / 20 + 1;
    }

    /** An answer for a tab ends the list's load only while that tab is shown; a switch of tabs ends it ($1). */
    final void endLoad(String tab, boolean success) {
        // Example: the position tab asks for data and the user then goes back to companies; TAG is
        // now ENT, so the late position answer leaves the list's refresh state alone.
        if (tab.equals(TAG)) {
            lv.onRefreshComplete(success);
        }
    }

    //招聘会详情
    TextView tv_fair_title;
    /**
     * Like tv_fair_title above, these header views come from the item_fair layout inflated by
     * addListViewHeaderViewpager, and they stay null until that method runs.
     */
    TextView tv_fair_time;
    TextView tv_fair_zb;
    TextView tv_fair_cb;
    TextView tv_fair_xb;
    TextView tv_fair_address;
    TextView tv_fair_ent_count;
    TextView tv_fair_ent_state;
    private ImageView tv_fair_ent_map;
    TextView tv_fair_introduce;
    TextView tv_care_value;//关注人数
    ImageView img_care;

    int careCount;


    @Override
    public int fromLayout() {
        return R.layout.activity_fair_detail;
    }

    /**
     * Order matters: initData uses lv bound in initUI and creates the header views whose listeners
     * setViewListener attaches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    /**
     * Binds only views of the activity layout; the header's views are bound later from their own
     * inflated layout.
     */
    private void initUI() {
        imgLeft = (ImageView) findViewById(R.id.img_left);
        rdgFair = (RadioGroup) findViewById(R.id.rdg_fair);
        rbtEnt = (RadioButton) findViewById(R.id.rbt_ent);
        rbtPosition = (RadioButton) findViewById(R.id.rbt_position);
        layoutEnt = findViewById(R.id.layout_ent);
        layoutPosition = findViewById(R.id.layout_position);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvSalary = (TextView) findViewById(R.id.tv_salary);
        tvMajor = (TextView) findViewById(R.id.tv_major);

        lv = (RefreshListView) findViewById(R.id.lv);
    }

    private void initData() {
        // Preference store named "temp"; its login info supplies loginId and the user type for
        // every request and the login state for the follow check.
        accountInfo = PreferenceUtil.getInstance(this, "temp");

        // Pickers are created before the loaders below, which give them data, titles and
        // listeners; positionPicker only gets its data when the major label is clicked.
        cityPicker = new OptionsPickerView(this);
        industryPicker = new OptionsPickerView(this);
        workTypePicker = new OptionsPickerView(this);
        salaryPicker = new OptionsPickerView(this);
        positionPicker = new OptionsPickerView(this);

        //获取地址列表
        getAddressListFromDB(this);

        //获取行业
        getIndustryListFromDB(this);

        //获取工作类型
        getWorkTypeData();

        getSalaryData();

        // First company page with no industry and no area value, since both ids start empty.
        getJobFairData(industryId, cityId, page);

        // The header must exist before tv_care_value is read below and before setViewListener
        // attaches listeners to its views.
        addListViewHeaderViewpager();
        entListAdapter = new CareEntListAdapter(this, entList, "stu");
        lv.setAdapter(entListAdapter);

        // The care count is shown for every user type except "3" and "4"; a null type also shows
        // it.
        if (!"3".equals(accountInfo.getLoginInfo().getUserType()) && !"4".equals(accountInfo.getLoginInfo().getUserType())) {
            tv_care_value.setVisibility(View.VISIBLE);
        } else {
            tv_care_value.setVisibility(View.GONE);
        }
    }

    /**
     * Needs initData to have run first: tv_fair_ent_map and img_care belong to the header it
     * inflates.
     */
    private void setViewListener() {
        imgLeft.setOnClickListener(this);
        tvIndustry.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvSalary.setOnClickListener(this);
        tvMajor.setOnClickListener(this);
        tv_fair_ent_map.setOnClickListener(this);
        img_care.setOnClickListener(this);

        rdgFair.setOnCheckedChangeListener(new StuFairDetailTabListener(this));

        lv.setOnItemClickListener(new StuFairDetailRowClickListener(this));

        lv.setOnRefreshListener(new StuFairDetailRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each filter label gets the xiala arrow and green text as its picker opens; the picker
        // listeners set the shouqi arrow and gray text back, as the city listener does.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_industry:
                tvIndustry.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xiala), null);
                tvIndustry.setTextColor(getResources().getColor(R.color.green_text));
                industryPicker.show();
                break;
            case R.id.tv_city:
                tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xiala), null);
                tvCity.setTextColor(getResources().getColor(R.color.green_text));
                cityPicker.show();
                break;
            case R.id.tv_type:
                tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xiala), null);
                tvType.setTextColor(getResources().getColor(R.color.green_text));
                workTypePicker.show();
                break;
            case R.id.tv_salary:
                tvSalary.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xiala), null);
                tvSalary.setTextColor(getResources().getColor(R.color.green_text));
                salaryPicker.show();
                break;
            case R.id.tv_major:
                tvMajor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xiala), null);
                tvMajor.setTextColor(getResources().getColor(R.color.green_text));
                // Unlike the other pickers, the position picker is filled on every click, after
                // show() is called.
                positionPicker.show();
                getPositionListFromDB(this);
                break;
            case R.id.tv_fair_ent_map:
                // Full-screen dialog whose only content is a zoomable PhotoView; Glide shows bg1
                // while the plan loads and if it fails.
                Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                PhotoView photoView = getView();
                Glide.with(this).load(planeIcon.getLocationUrl()).error(R.mipmap.bg1).placeholder(R.mipmap.bg1).into(photoView);
                dialog.setContentView(photoView);
                dialog.show();

                photoView.setOnDoubleTapListener(new StuFairDetailMapTapListener(this, dialog));
                break;
            case R.id.img_care://关注
                // When logged in, an attention flag of "1" sends the follow request; any other
                // value, null included, sends the cancel request.
                if (accountInfo.getLoginState()) {
                    if ("1".equals(planeIcon.getIsAtterntionJobFair())) {
                        getAttention();
                    } else {
                        getUnfollow();
                    }
                } else {
                    // When not logged in, this screen's job_fair_id and type extras and its class
                    // go to the login jump dialog.
                    Bundle bundle = new Bundle();
                    bundle.putString("job_fair_id", getIntent().getStringExtra("job_fair_id"));
                    bundle.putString("type", getIntent().getStringExtra("type"));
                    AlertDialogUtils.showLoginJumpDialog(this, StuFairDetailActivity.this, StuFairDetailActivity.class, bundle, true);
                }

                break;
        }
    }

    private void getUnfollow() {
        // Same body shape as every request here: the params map becomes a JSON object, sent as the
        // only form value under the key "(null)".
        Map<String, String> params = new HashMap<>();
        params.put("reqcode", "15507");
        params.put("Userticket", "1");
        params.put("loginId", accountInfo.getLoginInfo().getLoginId());
        params.put("Job_fair_id", planeIcon.getJobFairId());
        // User type maps to request type: "3" gives "2", "4" gives "3", and anything else, null
        // included, gives "1".
        params.put("type", "3".equals(accountInfo.getLoginInfo().getUserType()) ? "2" : "4".equals(accountInfo.getLoginInfo().getUserType()) ? "3" : "1");
        JSONObject jsonObject = new JSONObject(params);

        Map<String, String> list = new HashMap<>();
        list.put("(null)", jsonObject.toString());

        // The reply goes to StuFairDetailUnfollowCallBack, wrapped in BaseCallBack together with
        // this activity.
        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new StuFairDetailUnfollowCallBack(this), StuFairDetailActivity.this);
        OkHttpUtils<String> okhttpUtils = new OkHttpUtils<>(baseCallBack);
        okhttpUtils.sendAsyncRequest("http://fair-api.example/jobFair/cancelJobFairAtterntion/", list);
    }

    private PhotoView getView() {
        // Sized to fill the full-screen dialog it becomes the content of.
        PhotoView view = new PhotoView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void getAddressListFromDB(Context context) {
        // Placeholder row 0 in both lists keeps province and city indexes aligned; the city
        // listener treats index 0 as no area.
        ProvinceBean provinceBean0 = new ProvinceBean(0, "不限", "", "");
        city1Items.add(provinceBean0);
        ArrayList<ProvinceBean> cityList0 = new ArrayList<>();
        ProvinceBean cityBean0 = new ProvinceBean(0, "不限", "", "");
        cityList0.add(cityBean0);
        city2Items.add(cityList0);

        MyDatabase myDatabase = new MyDatabase(context);
        //省
        Cursor proyinceCursor = myDatabase.getProvinces();
        proyinceCursor.moveToFirst();
        while (!proyinceCursor.isAfterLast()) {
            String provinceID = proyinceCursor.getString(0);
            String provinceName = proyinceCursor.getString(1);
            // Ids are read as text and parsed; a non-numeric id throws NumberFormatException and
            // stops the load.
            ProvinceBean provinceBean = new ProvinceBean(Integer.parseInt(provinceID), provinceName, "", "");
            city1Items.add(provinceBean);
            // One city list per province, added in the same order, so city2Items.get(i) belongs to
            // city1Items.get(i).
            city2Items.add(getCityFromDB(provinceID, context));
            proyinceCursor.moveToNext();
        }
        cityPicker.setPicker(city1Items, city2Items, true);
        cityPicker.setTitle("选择城市");
        cityPicker.setCyclic(false, false, false);
        cityPicker.setCancleOnclickListener(new StuFairDetailAddressCancleClick(this));
        // 设置默认选中的项目
        cityPicker.setSelectOptions(1, 1);
        // 监听确定选择按钮
        cityPicker.setOnoptionsSelectListener(new StuFairDetailCityListener(this));
        proyinceCursor.close();
    }

    /**
     * Cities of one province in cursor order; a province with no cities yields an empty list, and
     * ids parse as in the province loop.
     */
    private ArrayList<ProvinceBean> getCityFromDB(String provinceID, Context context) {
        ArrayList<ProvinceBean> cityList = new ArrayList<>();
        MyDatabase myDatabase = new MyDatabase(context);
        Cursor cityCursor = myDatabase.getCities(provinceID);
        cityCursor.moveToFirst();
        while (!cityCursor.isAfterLast()) {
            String cityID = cityCursor.getString(0);
            String cityName = cityCursor.getString(1);
            ProvinceBean cityBean = new ProvinceBean(Integer.parseInt(cityID), cityName, "", "");
            cityList.add(cityBean);
            cityCursor.moveToNext();
        }
        cityCursor.close();
        return cityList;
    }

    private void getIndustryListFromDB(Context context) {
        //不限
        ProvinceBean provinceBean0 = new ProvinceBean(0, "不限", "", "");
        // Same shape as the area picker: placeholder row 0 in both lists, then one sub-list per
        // category in cursor order.
        industry1Items.add(provinceBean0);

        ArrayList<ProvinceBean> industryList0 = new ArrayList<>();
        ProvinceBean industryBean0 = new ProvinceBean(0, "不限", "", "");//不限
        industryList0.add(industryBean0);
        industry2Items.add(industryList0);

        MyDatabase myDatabase = new MyDatabase(context);
        //行业分类
        Cursor sortCursor = myDatabase.getIndustrySort();
        sortCursor.moveToFirst();
        while (!sortCursor.isAfterLast()) {
            String cityID = sortCursor.getString(0);
            String cityName = sortCursor.getString(1);
            ProvinceBean industryBean = new ProvinceBean(Integer.parseInt(cityID), cityName, "", "");
            industry1Items.add(industryBean);
            industry2Items.add(getIndustryFromDB(cityID, context));
            sortCursor.moveToNext();
        }
        industryPicker.setPicker(industry1Items, industry2Items, true);
        industryPicker.setTitle("选择行业");
        industryPicker.setCyclic(false, false, false);
        industryPicker.setCancleOnclickListener(new StuFairDetailIndustryCancleClick(this));
        // 设置默认选中的项目
        industryPicker.setSelectOptions(1, 1);
        // 监听确定选择按钮
        industryPicker.setOnoptionsSelectListener(new StuFairDetailIndustryListener(this));
        sortCursor.close();
    }

    /**
     * Industries of one category in cursor order; an empty category yields an empty list.
     */
    private ArrayList<ProvinceBean> getIndustryFromDB(String cityID, Context context) {
        ArrayList<ProvinceBean> cityList = new ArrayList<>();
        MyDatabase myDatabase = new MyDatabase(context);
        Cursor cityCursor = myDatabase.getIndustryList(cityID);
        cityCursor.moveToFirst();
        while (!cityCursor.isAfterLast()) {
            String industryID = cityCursor.getString(0);
            String industryName = cityCursor.getString(1);
            ProvinceBean cityBean = new ProvinceBean(Integer.parseInt(industryID), industryName, "", "");
            cityList.add(cityBean);
            cityCursor.moveToNext();
        }
        cityCursor.close();
        return cityList;
    }

    /**
     * 获取工作类型
     */
    private void getWorkTypeData() {
        // Each label's id is its array index, so "不限" gets 0 and "本科" gets 2; no database is read.
        String[] data = new String[]{"不限", "专科", "本科", "硕士", "博士", "其他"};
        for (int i = 0; i < data.length; i++) {
            ProvinceBean workTypeBean = new ProvinceBean(i, data[i], "", "");
            workTypeList.add(workTypeBean);
        }

        // Single-column picker, unlike the two-column area and industry pickers.
        workTypePicker.setPicker(workTypeList);
        workTypePicker.setTitle("选择工作类型");
        workTypePicker.setCyclic(false);
        workTypePicker.setCancleOnclickListener(new StuFairDetailWorkCancleClick(this));
        // 设置默认选中的项目
        workTypePicker.setSelectOptions(1, 1);
        // 监听确定选择按钮
        workTypePicker.setOnoptionsSelectListener(new StuFairDetailEducationListener(this));
    }

    /**
     * 获取期望薪资
     */
    private void getSalaryData() {
        // Rows become entries in cursor order; there is no placeholder row here, so index 0 is the
        // first database salary.
        MyDatabase myDatabase = new MyDatabase(this);
        Cursor cursor = myDatabase.getSalarys();
        for (int i = 0; i < cursor.getCount(); i++) {
            String position_id = cursor.getString(0);
            String position_name = cursor.getString(1);
            ProvinceBean provinceBean = new ProvinceBean(Integer.parseInt(position_id), position_name, "", "");
            salaryList.add(provinceBean);
            cursor.moveToNext();
        }
        salaryPicker.setPicker(salaryList);
        salaryPicker.setTitle("选择薪资");
        salaryPicker.setCyclic(false);
        salaryPicker.setCancleOnclickListener(new StuFairDetailSalaryCancleClick(this));
        // 设置默认选中的项目
        salaryPicker.setSelectOptions(1, 1);
        // 监听确定选择按钮
        salaryPicker.setOnoptionsSelectListener(new StuFairDetailSalaryListener(this));
    }

    //请求招聘会下的不同企业
    final void getJobFairData(String industryId, String cityId, int page) {
        // Company request: industry and area filters, the page as start with 20 rows per page, and
        // the fair id and fair type from the launching intent.
        Map<String, String> params = new HashMap<>();
        params.put("reqcode", "15501");
        params.put("Userticket", "1");
        params.put("loginId", accountInfo.getLoginInfo().getLoginId());
        params.put("type", "3".equals(accountInfo.getLoginInfo().getUserType()) ? "2" : "4".equals(accountInfo.getLoginInfo().getUserType()) ? "3" : "1");
        params.put("job_fair_id", getIntent().getStringExtra("job_fair_id"));
        params.put("job_fair_type", getIntent().getStringExtra("type"));
        params.put("industry", industryId);
        params.put("area_id", cityId);
        params.put("start", page + "");
        params.put("limit", "20");
        JSONObject jsonObject = new JSONObject(params);

        Map<String, String> list = new HashMap<>();
        list.put("(null)", jsonObject.toString());
        Log.v("canshu", jsonObject.toString());
        // The callback object is built with the requested page, so each reply is tied to the page
        // it was asked for.
        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new StuFairDetailCompaniesCallBack(this, page), StuFairDetailActivity.this);
        OkHttpUtils<String> okhttpUtils = new OkHttpUtils<>(baseCallBack);
        okhttpUtils.sendAsyncRequest("http://fair-api.example/jobFair/jobFariDetailsEnt/", list);
    }

    private void addListViewHeaderViewpager() {
        // Inflated on its own and added as the list header; the tv_fair_* fields and img_care
        // point into this view.
        View view = View.inflate(StuFairDetailActivity.this, R.layout.item_fair, null);
        tv_fair_title = (TextView) view.findViewById(R.id.tv_fair_title);
        tv_fair_time = (TextView) view.findViewById(R.id.tv_fair_time);
        tv_fair_zb = (TextView) view.findViewById(R.id.tv_fair_zb);
        tv_fair_cb = (TextView) view.findViewById(R.id.tv_fair_cb);
        tv_fair_xb = (TextView) view.findViewById(R.id.tv_fair_xb);
        tv_fair_address = (TextView) view.findViewById(R.id.tv_fair_address);
        tv_fair_introduce = (TextView) view.findViewById(R.id.tv_fair_introduce);
        tv_fair_ent_count = (TextView) view.findViewById(R.id.tv_fair_ent_count);
        tv_fair_ent_state = (TextView) view.findViewById(R.id.tv_fair_ent_state);
        tv_fair_ent_map = (ImageView) view.findViewById(R.id.tv_fair_ent_map);
        tv_care_value = (TextView) view.findViewById(R.id.tv_care_value);
        img_care = (ImageView) view.findViewById(R.id.img_care);
        lv.addHeaderView(view);
    }

    /**
     * Position request: it filters by the picked label id, salary id and position ids, and it
     * sends the raw user type rather than the mapped one used by the other requests.
     */
    final void getJobData(String worktype, String salaryid, String professionids, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("reqcode", "15502");
        params.put("Userticket", "1");
        params.put("loginId", accountInfo.getLoginInfo().getLoginId());
        params.put("job_fair_id", getIntent().getStringExtra("job_fair_id"));
        params.put("job_fair_type", getIntent().getStringExtra("type"));
        params.put("type", accountInfo.getLoginInfo().getUserType());
        params.put("worktype", worktype);
        params.put("salaryid", salaryid);
        params.put("professionids", professionids);
        params.put("start", page + "");
        params.put("limit", "20");
        JSONObject jsonObject = new JSONObject(params);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("(null)", jsonObject.toString());
        // Built with the requested page, as the company callback is.
        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new StuFairDetailPositionsCallBack(this, page), this);
        OkHttpUtils<String> okhttpUtils = new OkHttpUtils<>(baseCallBack);
        okhttpUtils.sendAsyncRequest("http://fair-api.example/jobFair/jobFairDetailsPost/", urlParams);
    }


    OptionsPickerView positionPicker;
    /**
     * Position filter id; it starts empty and is sent as professionids.
     */
    String positionId = "";
    private ArrayList<ProvinceBean> position1Items = new ArrayList<>();//职位
    ArrayList<ArrayList<ProvinceBean>> position2Items = new ArrayList<>();

    /**
     * No placeholder row here, unlike the area and industry pickers: index 0 is the first database
     * category.
     */
    private void getPositionListFromDB(Context context) {
        // 每次打开都重新加载，先清空旧数据
        position1Items.clear();
        position2Items.clear();

        MyDatabase myDatabase = new MyDatabase(StuFairDetailActivity.this);

        //职位分类
        Cursor typeCursor = myDatabase.getPositionSort();
        typeCursor.moveToFirst();
        while (!typeCursor.isAfterLast()) {
            String typeID = typeCursor.getString(0);
            String typeName = typeCursor.getString(1);
            ProvinceBean typeBean = new ProvinceBean(Integer.parseInt(typeID), typeName, "", "");
            position1Items.add(typeBean);
            // Sub-list i belongs to category i, matching the two-column picker.
            position2Items.add(getPositionFromDB(typeID, StuFairDetailActivity.this));

            typeCursor.moveToNext();
        }
        typeCursor.close();

        positionPicker.setPicker(position1Items, position2Items, true);
        positionPicker.setTitle("选择职位");
        positionPicker.setCyclic(false);
        positionPicker.setCancleOnclickListener(new StuFairDetailPositionCancleClick(this));
        // 设置默认选中的项目
        positionPicker.setSelectOptions(1, 1);
        // 监听确定选择按钮
        positionPicker.setOnoptionsSelectListener(new StuFairDetailPositionTypeListener(this));
    }

    private ArrayList<ProvinceBean> getPositionFromDB(String cityID, Context context) {
        ArrayList<ProvinceBean> cityList = new ArrayList<>();
        MyDatabase myDatabase = new MyDatabase(context);
        Cursor cityCursor = myDatabase.getPositionList(cityID);
        cityCursor.moveToFirst();
        while (!cityCursor.isAfterLast()) {
            String positionID = cityCursor.getString(0);
            String positionName = cityCursor.getString(1);
            ProvinceBean cityBean = new ProvinceBean(Integer.parseInt(positionID), positionName, "", "");
            cityList.add(cityBean);
            cityCursor.moveToNext();
        }
        cityCursor.close();
        return cityList;
    }

    /**
     * 关注招聘会
     */
    private void getAttention() {
        // Follow request; same body shape, type mapping and fair id as getUnfollow, differing only
        // in reqcode, endpoint and callback.
        Map<String, String> params = new HashMap<>();
        params.put("reqcode", "15506");
        params.put("Userticket", "1");
        params.put("loginId", accountInfo.getLoginInfo().getLoginId());
        params.put("Job_fair_id", planeIcon.getJobFairId());
        params.put("type", "3".equals(accountInfo.getLoginInfo().getUserType()) ? "2" : "4".equals(accountInfo.getLoginInfo().getUserType()) ? "3" : "1");
        JSONObject jsonObject = new JSONObject(params);

        Map<String, String> list = new HashMap<>();
        list.put("(null)", jsonObject.toString());

        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new StuFairDetailFollowCallBack(this), this);
        OkHttpUtils<String> okhttpUtils = new OkHttpUtils<>(baseCallBack);
        okhttpUtils.sendAsyncRequest("http://fair-api.example/jobFair/jobFairAtterntion/", list);
    }

}
