/*
 * Drives the student job-fair screen. One RefreshListView shows school fairs, network fairs, or
 * one of three followed lists (fairs, employers, positions), and the string in TAG chooses which.
 * Tab, filter, refresh and load-more listeners reset page and the filter ids, then call the
 * request methods. Their callbacks parse the reply with Gson, fill the matching list in place and
 * attach the right adapter, and they ignore replies for a mode that is no longer current. Follow
 * changes arrive through the Handler given to the list adapter and through onEventMainThread, and
 * they patch the cached lists without a new request. A carousel header is loaded once,
 * auto-advanced by a posted Runnable and stopped in onDestroy; onActivityCreated must run initUI,
 * initData and setViewListener in that order because each uses fields the one before sets.
 */
package com.syreno.bistonesurvey.student.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.CareEntListBean;
import com.syreno.bistonesurvey.student.bean.ImageUrlInfo;
import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.syreno.bistonesurvey.student.bean.JobFairDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.ui.activity.FairCompanyDetailsActivity;
import com.syreno.bistonesurvey.student.ui.activity.NearFairActivity;
import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;
import com.syreno.bistonesurvey.student.ui.activity.StuFairDetailActivity;
import com.syreno.bistonesurvey.student.ui.adapter.CareEntListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.ViewPagerAdapter;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.JobFairBean;
import com.syreno.bistonesurvey.teacher.ui.activity.JobFairDetailsActivity;
import com.syreno.bistonesurvey.teacher.ui.adapter.JobFairListAdapter;
import com.syreno.bistonesurvey.ui.HtmlActivity;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生端-招聘会
 */

public class StuFairFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Delay in milliseconds between carousel auto-advances; initRunnable posts each next step 2500
     * ms after the previous move.
     */
    private static final int TIME = 2500;
    /**
     * Values for TAG, compared with equals. SCHOOL and NET select the two top tabs and decide
     * which fair list and which trio of filter ids are used.
     */
    static String SCHOOL = "SCHOOL"; // 高校招聘会
    static String NET = "NET";// 网络招聘会
    private static String CARE = "CARE";// 我的关注
    /**
     * The three CARE_* values are the sub-tabs under the follow tab; each has its own backing
     * list, request method and adapter.
     */
    static String CARE_FAIR = "FAIR";// 关注的招聘会
    static String CARE_ENT = "ENT";// 关注的单位
    static String CARE_POSITION = "POSITION";//关注的职位
    /**
     * Sent as the request's type field. getJobFairSchool also compares the type it sent against
     * schoolType and netType when a reply comes back.
     */
    String schoolType = "0";// 查询的招聘会是高校招聘会
    String netType = "2";// 查询的招聘会是网络招聘会
    private String careType = "3";  //查询的招聘会是我的关注里面的招聘会
    /**
     * Login store read in initData. getLoginInfo().getLoginId() goes into every list request, and
     * getLoginState() decides whether the follow tab is shown.
     */
    private PreferenceUtil accountInfo;
    private ImageView imgNEAR;

    private RadioGroup rdgFair, rdgCare;
    RadioButton rbtSCH;
    RadioButton rbtNET;
    RadioButton rbtCARE;
    RadioButton rbtCareFair;
    RadioButton rbtCareEnt;
    RadioButton rbtCarePosition;
    /**
     * Current list mode. Tab listeners and onHiddenChanged write it; network callbacks, the
     * Handler, item clicks and the refresh listener read it, so it must be set before the request
     * for a new mode is sent.
     */
    String TAG = SCHOOL;

    /**
     * Single list shared by all five modes; a mode switch swaps its adapter with setAdapter
     * instead of using another list.
     */
    RefreshListView stuLv;
    // 找招聘会顶部的控件
    TextView tvTime;
    TextView tvAddress;
    TextView tvState;
    /**
     * layoutSCH holds the filter bar of the two fair tabs and layoutCARE the follow sub-tab bar,
     * and only one is visible at a time; layoutSTATE, the status filter, is shown on the school
     * tab only.
     */
    RelativeLayout layoutSTATE;
    View layoutSCH;
    View layoutCARE;

    // 选择器
    OptionsPickerView cityPicker;
    /**
     * Created in initData before the three picker setup methods configure them; every selection
     * resets page to 1 and reloads the current fair tab.
     */
    OptionsPickerView timePicker;
    OptionsPickerView statePicker;


    /**
     * Backing lists are cleared and refilled in place, never replaced, so an adapter holding one
     * keeps seeing later changes. The single JobFairListAdapter is pointed at schoolDataList,
     * societyDataList or careFairList with setList, depending on the mode.
     */
    List<JobFairBean> schoolDataList = new ArrayList<>();// 高校招聘会
    List<JobFairBean> societyDataList = new ArrayList<>();// 网络招聘会
    List<JobFairBean> careFairList = new ArrayList<>();//我的关注-招聘会
    List<JobFairDetailsBean> careEntList = new ArrayList<>();//我的关注-招聘单位
    List<PositionDataBean> carePositionList = new ArrayList<>();//我的关注-关注的职位
    /**
     * adapter serves the school, network and followed-fair modes; entListAdapter and
     * carePositionListAdapter serve the followed employer and followed position modes.
     */
    JobFairListAdapter adapter;
    CareEntListAdapter entListAdapter;
    CarePositionListAdapter carePositionListAdapter;



    /**
     * One-based page number sent as start, with a limit of 20. All modes share it. Every tab
     * switch, filter pick and pull refresh resets it to 1. onLoadMore increments it, and a failed
     * fair request steps it back, but not below 1.
     */
    int page = 1;
    String time;
    /**
     * Set true only when the last fair page came back with exactly 20 items, and onLoadMore asks
     * for another page only while it is true. Example: 20 items on page 1 set it, and 13 items on
     * page 2 clear it.
     */
    boolean canLoadMoreF = false;


    // City选择器需要的参数
    private ArrayList<ProvinceBean> city1Items = new ArrayList<>();
    /**
     * Two-level data for the city picker. Index 0 of both levels is an unrestricted entry with id
     * 0. Each later row is one province, with its cities at the same index in city2Items.
     */
    ArrayList<ArrayList<ProvinceBean>> city2Items = new ArrayList<>();
    /**
     * Options for the time and status pickers, filled once by getTimeData and getTypeData.
     */
    ArrayList<ProvinceBean> timeList = new ArrayList<>();
    ArrayList<ProvinceBean> stateList = new ArrayList<>();
    /**
     * Filter values sent with fair requests: the School trio belongs to the school tab and the Ent
     * trio to the network tab. An empty string sends that filter blank, and picking any one filter
     * clears the other two of the same tab.
     */
    String timeSchoolId = "";
    String timeEntId = "";
    String stateSchoolId = "";
    String stateEntId = "";
    String citySchoolId = "";
    String cityEntId = "";



    /**
     * 处理列表中的关注事件
     */
    private Handler handler = new Handler() {

        // Handles message 1003, whose Bundle carries a row position and an isAtterntion value, and
        // updates the visible row without a new request. The no-argument Handler is bound to the
        // Looper of the thread that constructs the fragment.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:// 处理listview中招聘会关注事件

                    // position is used directly as an index into the current backing list, not as
                    // a ListView position.
                    Bundle bundle = msg.getData();
                    int position = bundle.getInt("position");
                    String isAtterntion = bundle.getString("isAtterntion");
                    JobFairBean bean = null;
                    // bean stays null in the follow modes; the following check keeps those modes
                    // away from it.
                    if (TAG.equals(SCHOOL)) {
                        bean = schoolDataList.get(position);
                    } else if (TAG.equals(NET)) {
                        bean = societyDataList.get(position);
                    }

                    if (TAG.equals(SCHOOL) || TAG.equals(NET)) {

                        bean.setIsAtterntionJobFair(isAtterntion);

                        // 根据关注状态更新关注人数
                        if ("1".equals(isAtterntion)) {

                            // A value of "1" lowers the follower count by one and any other value
                            // raises it. Example: count "12" with "1" becomes "11". The stored
                            // count must parse as an integer or Integer.valueOf throws.
                            bean.setStudentcount(String.valueOf(Integer.valueOf(bean.getStudentcount()) - 1));

                        } else {
                            bean.setStudentcount(String.valueOf(Integer.valueOf(bean.getStudentcount()) + 1));


                        }

                        adapter.notifyDataSetChanged();

                    } else if (TAG.equals(CARE_FAIR)) {
                        // In the followed-fair mode the row at position is removed from
                        // careFairList. When that empties the list, setList and setAdapter run
                        // again instead of a plain notify.
                        careFairList.remove(position);
                        if (careFairList.size() == 0) {
                            adapter.setList(careFairList);
                            stuLv.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }


                    break;

            }
        }

    };

    /**
     * 给ListView添加底部
     */
    private void addListViewFooter() {

        // Called once from initData, before the first setAdapter, like the header.
        View view = View.inflate(getActivity(),
                R.layout.item_footer_listview_layout, null);
        stuLv.addFooterView(view);

    }

    /**
     * 给listView添加headerViewpager
     */
    private void addListViewHeaderViewpager() {

        // Inflates the carousel header, keeps its ViewPager and dot container in fields for
        // initViewPager, and adds it as a list header; the other views found here stay in locals.
        // Item clicks skip the first two list positions and subtract 2 from the rest, so adding or
        // removing header rows shifts that offset.
        View view = View.inflate(getActivity() ,R.layout.item_activity_stufair_header,
                null);
        mViewPagerSchool = (ViewPager) view.findViewById(R.id.id_mViewPager_school);
        viewGroupSchool = (ViewGroup) view.findViewById(R.id.viewGroup_school);
        TextView tvWorkshopJY = (TextView) view.findViewById(R.id.tv_stu_fair_up_jy);
        TextView tvWorkshopBY = (TextView) view.findViewById(R.id.tv_stu_fair_up_by);
        TextView tvWorkshopSX = (TextView) view.findViewById(R.id.tv_stu_fair_up_sx);
        TextView tvWorkshopYJS = (TextView) view.findViewById(R.id.tv_stu_fair_up_yjs);
        ImageView imgCALENDAR = (ImageView) view.findViewById(R.id.img_stu_calendar);
        stuLv.addHeaderView(view);
    }



    /**
     * 查询地址
     */
    private void getAddressListFromDB(Context context) {

        // Fills city1Items and city2Items from the local database and then configures cityPicker.
        // Each call appends to both lists, so it runs once. The leading entry has id 0, so picking
        // it sends areaid "0", not an empty string.
        ProvinceBean provinceBean = new ProvinceBean(0, "不限", "", "");
        city1Items.add(provinceBean);
        ArrayList<ProvinceBean> arrayList = new ArrayList<>();

        arrayList.add(new ProvinceBean(0, "不限", "", ""));
        city2Items.add(arrayList);

        MyDatabase myDatabase = new MyDatabase(context);
        Cursor cursor = myDatabase.getProvinces();
        // Cursor walk: move to the first row and read until isAfterLast; on an empty result the
        // loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String ProId = cursor.getString(0);
            String ProName = cursor.getString(1);
            // Column 0 is the province id and must be numeric for parseInt, and column 1 is the
            // name. The same string id is passed on to look up that province's cities.
            ProvinceBean province = new ProvinceBean(Integer.parseInt(ProId), ProName, "", "");
            city1Items.add(province);
            city2Items.add(getCityFromDB(ProId, context));
            cursor.moveToNext();
        }
        // Linked two-level picker; the selection is read back as
        // city2Items.get(options1).get(option2).
        cityPicker.setPicker(city1Items, city2Items, true);
        cityPicker.setTitle("选择城市");
        cityPicker.setCyclic(false, false, false);
        cityPicker.setCancleOnclickListener(new onAddressCancleClick());
        cityPicker.setSelectOptions(1, 1);
        cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // A city pick restarts paging and clears the time and status filters of the
                // current tab, so only the area filter is sent.
                page = 1;
                if (SCHOOL.equals(TAG)) {
                    // Only the city-level id is sent. Example: the first entry on both wheels
                    // gives "0". In the follow modes neither branch runs and nothing is reloaded.
                    citySchoolId = "" + city2Items.get(options1).get(option2).getId();
                    timeSchoolId = "";
                    stateSchoolId = "";
                    getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);
                } else if (NET.equals(TAG)) {
                    cityEntId = "" + city2Items.get(options1).get(option2).getId();
                    timeEntId = "";
                    stateEntId = "";
                    getJobFairSchool(netType, cityEntId, timeEntId, stateEntId);
                }


                // Restores the collapsed arrow and grey text that onClick changed when it opened
                // the picker.
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_list), null);
                tvAddress.setTextColor(getResources().getColor(R.color.job_detial_title_grey));
            }
        });
        cursor.close();
    }

    /**
     * 获取我的关注-单位
     */
    final void getCareEnt() {

        // Loads all followed employers in one request. No page or limit is sent, and the callback
        // clears canLoadMoreF, so load-more does not fetch more in this mode.
        Map<String, String> map = new HashMap<>();
        map.put("reqcode", "15503");
        map.put("Userticket", "1");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());

        // The request fields become one JSON object, sent as the value of a single form parameter
        // named "(null)"; every request in this class uses that layout.
        JSONObject jsonObject = new JSONObject(map);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("(null)", jsonObject.toString());

        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new BaseCallBack.CallBack() {
            @Override
            public void result(String data, int code, String reqCode, String respMsg) {
                // A reply that arrives after the user has left this sub-tab is dropped, so it
                // cannot swap this adapter into another mode's list.
                if (!TAG.equals(CARE_ENT)) {
                    return;
                }

                if (reqCode.equals("000000")) {
                    Gson gson = new Gson();
                    @SuppressWarnings("unchecked")
                    Type type = new TypeToken<CareEntListBean>() {
                    }.getType();
                    CareEntListBean bean = gson.fromJson(data, type);
                    // The list is cleared and refilled in place. Both branches reattach
                    // entListAdapter, so the list switches to this mode even when the reply is
                    // empty.
                    careEntList.clear();

                    if (bean.getData().size() <= 0) {
                        entListAdapter.setList(careEntList);
                        stuLv.setAdapter(entListAdapter);
                    } else {
                        careEntList.addAll(bean.getData());
                        entListAdapter.setList(careEntList);
                        stuLv.setAdapter(entListAdapter);
                    }

                } else {
                    // On any other reply code the server message is shown as a toast and the
                    // previous contents stay.
                    ToastManager.getInstance().showToast(getActivity(), respMsg);
                }

                canLoadMoreF = false;
                // 完成刷新
                stuLv.onRefreshComplete(true);

            }

            @Override
            public void error(int code) {

                // Refresh is completed before the mode check, so the loading state ends even for a
                // stale request; result instead returns before completing when the mode has
                // changed.
                stuLv.onRefreshComplete(true);
                if (!TAG.equals(CARE_ENT)) {
                    return;
                }

                // On failure the existing list is shown again unchanged.
                entListAdapter.setList(careEntList);
                stuLv.setAdapter(entListAdapter);
            }
        }, getActivity());

        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<>(baseCallBack);
        okHttpUtils.sendAsyncRequest("http://api.example/jobFair/attenJobFairEnt", paramsMap);

    }


    /**
     * 获取我的关注-招聘会
     */
    final void getCareFair() {

        // Paged request for followed fairs, using the shared page counter and a limit of 20, with
        // type "3" and every filter blank.
        Map<String, String> map = new HashMap<>();
        map.put("reqcode", "15500");
        map.put("Userticket", "1");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());

        map.put("type", "3");
        map.put("areaid", "");
        map.put("time", "");
        map.put("status", "");
        map.put("start", page + "");
        map.put("limit", "20");

        JSONObject jsonObject = new JSONObject(map);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("(null)", jsonObject.toString());

        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new BaseCallBack.CallBack() {
            @Override
            public void result(String data, int code, String reqCode, String respMsg) {
                if (!TAG.equals(CARE_FAIR)) {
                    return;
                }

                if (reqCode.equals("000000")) {
                    Gson gson = new Gson();
                    @SuppressWarnings("unchecked")
                    Type type = new TypeToken<Commonbean<List<JobFairBean>>>() {
                    }.getType();
                    Commonbean<List<JobFairBean>> commonbean = gson.fromJson(data,
                            type);
                    // Exactly 20 items means another page may exist, and fewer ends paging; a
                    // count above 20 leaves the flag as it was.
                    if (commonbean.getData().size() == 20) {
                        canLoadMoreF = true;
                    } else if (commonbean.getData().size() < 20) {
                        canLoadMoreF = false;
                    }

                    // Page 1 replaces the list and reattaches the adapter, which resets the
                    // ListView. Later pages append and only notify, so the scroll position is
                    // kept.
                    if (page == 1) {
                        careFairList.clear();

                        if (commonbean.getData().size() == 0) {
                            adapter.setList(careFairList);
                            stuLv.setAdapter(adapter);
                        } else {
                            careFairList.addAll(commonbean.getData());
                            adapter.setList(careFairList);
                            stuLv.setAdapter(adapter);
                        }

                    } else {
                        careFairList.addAll(commonbean.getData());
                        adapter.setList(careFairList);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    ToastManager.getInstance().showToast(getActivity(), respMsg);
                }

                // 完成刷新
                stuLv.onRefreshComplete(true);

            }

            @Override
            public void error(int code) {

                stuLv.onRefreshComplete(true);
                if (!TAG.equals(CARE_FAIR)) {
                    return;
                }
                // A failed load-more rolls page back, so the next attempt asks for the same page.
                // Example: a request for page 3 fails, page becomes 2, and the next onLoadMore
                // asks for 3 again.
                if (page > 1) {
                    page--;
                }
                adapter.setList(careFairList);
                stuLv.setAdapter(adapter);
            }
        }, getActivity());

        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<>(baseCallBack);
        okHttpUtils.sendAsyncRequest("http://api.example/jobFair/jobFairList/", paramsMap);

    }
    /**
     * 获取我的关注-关注职位
     */
    final void getCarePosition() {

        // Same shape as getCareEnt, for followed positions: one unpaged request, parsed as
        // JobDetailsBean and shown through carePositionListAdapter.
        Map<String, String> map = new HashMap<>();
        map.put("reqcode", "15504");
        map.put("Userticket", "1");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());

        JSONObject jsonObject = new JSONObject(map);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("(null)", jsonObject.toString());

        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new BaseCallBack.CallBack() {
            @Override
            public void result(String data, int code, String reqCode, String respMsg) {
                if (!TAG.equals(CARE_POSITION)) {
                    return;
                }

                if (reqCode.equals("000000")) {
                    Gson gson = new Gson();
                    @SuppressWarnings("unchecked")
                    Type type = new TypeToken<JobDetailsBean>() {
                    }.getType();

                    JobDetailsBean bean = gson.fromJson(data, type);

                    carePositionList.clear();

                    if (bean.getData().size() <= 0) {
                        carePositionListAdapter.setList(carePositionList);
                        stuLv.setAdapter(carePositionListAdapter);
                    } else {
                        carePositionList.addAll(bean.getData());
                        carePositionListAdapter.setList(carePositionList);
                        stuLv.setAdapter(carePositionListAdapter);
                    }

                } else {
                    ToastManager.getInstance().showToast(getActivity(), respMsg);
                }

                canLoadMoreF = false;
                // 完成刷新
                stuLv.onRefreshComplete(true);

            }

            @Override
            public void error(int code) {

                stuLv.onRefreshComplete(true);
                if (!TAG.equals(CARE_POSITION)) {
                    return;
                }

                carePositionListAdapter.setList(carePositionList);
                stuLv.setAdapter(carePositionListAdapter);
            }
        }, getActivity());

        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<>(baseCallBack);
        okHttpUtils.sendAsyncRequest("http://api.example/jobFair/attenJobFairPost", paramsMap);

    }

    /**
     * 查询该省所有的市
     *
     * @param proId 省份ID
     */
    private ArrayList<ProvinceBean> getCityFromDB(String proId, Context context) {
        // Returns the cities of one province in cursor order, or an empty list when the database
        // has none; each call opens its own MyDatabase.
        ArrayList<ProvinceBean> cityList = new ArrayList<>();
        MyDatabase myDatabase = new MyDatabase(context);
        Cursor cursor = myDatabase.getCities(proId);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String CityId = cursor.getString(0);
            String CityName = cursor.getString(1);
            ProvinceBean city = new ProvinceBean(Integer.parseInt(CityId), CityName, "", "");
            cityList.add(city);
            cursor.moveToNext();
        }
        cursor.close();
        return cityList;
    }

    /**
     * 获取招聘会列表的网络请求
     */
    final void getJobFairSchool(final String type, String areaId, String time, String status) {

        // Shared paged request for the school and network tabs. The three string arguments after
        // type are the current tab's filters. type is final because both callbacks read it after
        // the request returns.
        Map<String, String> map = new HashMap<>();
        map.put("reqcode", "15500");
        map.put("Userticket", "1");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());

        map.put("type", type);
        map.put("areaid", areaId);
        map.put("time", time);
        map.put("status", status);
        // page is read when the request is built, so a later change to page does not alter a
        // request already sent.
        map.put("start", page + "");
        map.put("limit", "20");
        JSONObject jsonObject = new JSONObject(map);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("(null)", jsonObject.toString());

        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new BaseCallBack.CallBack() {
            @Override
            public void result(String data, int code, String reqCode, String respMsg) {

                if (reqCode.equals("000000")) {
                    Gson gson = new Gson();
                    @SuppressWarnings("unchecked")
                    Type listType = new TypeToken<Commonbean<List<JobFairBean>>>() {
                    }.getType();
                    Commonbean<List<JobFairBean>> commonbean = gson.fromJson(data,
                            listType);

                    // One request method serves both the school and network tabs. The type sent
                    // with the request decides which list the results go into, and a late response
                    // is dropped once the user has moved to another tab.
                    if (type.equals(schoolType) && TAG.equals(SCHOOL)) {
                        // Same 20-item rule for canLoadMoreF as in getCareFair, and the same
                        // page-1 replace versus later-page append.
                        if (commonbean.getData().size() == 20) {
                            canLoadMoreF = true;
                        } else if (commonbean.getData().size() < 20) {
                            canLoadMoreF = false;
                        }

                        if (page == 1) {
                            schoolDataList.clear();

                            if (commonbean.getData().size() == 0) {
                                adapter.setList(schoolDataList);
                                stuLv.setAdapter(adapter);

                            } else {
                                schoolDataList.addAll(commonbean.getData());
                                adapter.setList(schoolDataList);
                                stuLv.setAdapter(adapter);
                            }

                        } else {
                            schoolDataList.addAll(commonbean.getData());
                            adapter.setList(schoolDataList);
                            adapter.notifyDataSetChanged();
                        }

                    } else if (type.equals(netType) && TAG.equals(NET)) {
                        if (commonbean.getData().size() == 20) {
                            canLoadMoreF = true;
                        } else if (commonbean.getData().size() < 20) {
                            canLoadMoreF = false;
                        }
                        if (page == 1) {
                            societyDataList.clear();

                            if (commonbean.getData().size() == 0) {
                                adapter.setList(societyDataList);
                                stuLv.setAdapter(adapter);

                            } else {
                                societyDataList.addAll(commonbean.getData());
                                adapter.setList(societyDataList);
                                stuLv.setAdapter(adapter);
                            }
                        } else {
                            societyDataList.addAll(commonbean.getData());
                            adapter.setList(societyDataList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // The toast is shown even when the reply belongs to a tab the user has left,
                    // and the refresh is completed in every case.
                    ToastManager.getInstance().showToast(getActivity(), respMsg);
                }

                // 完成刷新
                stuLv.onRefreshComplete(true);
            }

            @Override
            public void error(int code) {

                stuLv.onRefreshComplete(true);

                // Error handling only touches the tab the request was for, and only while it is
                // still on screen; the page rollback makes load-more retry the failed page.
                if (type.equals(schoolType) && TAG.equals(SCHOOL)) {
                    if (page > 1) {
                        page--;
                    }
                    adapter.setList(schoolDataList);
                    stuLv.setAdapter(adapter);
                } else if (type.equals(netType) && TAG.equals(NET)) {
                    if (page > 1) {
                        page--;
                    }
                    adapter.setList(societyDataList);
                    stuLv.setAdapter(adapter);
                }

            }
        }, getActivity());
        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<>(baseCallBack);
        okHttpUtils.sendAsyncRequest("http://api.example/jobFair/jobFairList/", paramsMap);

    }

    /**
     * Builds the five time options with ids 0 to 4 and configures timePicker. The selection
     * handler maps the chosen label to a day count instead of sending the id.
     */
    private void getTimeData() {
        String[] times = {"不限", "3天内", "7天内", "15天内", "30天内"};
        for (int i = 0; i < times.length; i++) {
            ProvinceBean provinceBean = new ProvinceBean(i, times[i], "", "");
            timeList.add(provinceBean);
        }
        timePicker.setPicker(timeList);
        timePicker.setTitle("选择时间");
        timePicker.setCyclic(false);
        timePicker.setCancleOnclickListener(new onTimeCancleClick());
        timePicker.setSelectOptions(1, 1);
        timePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: picking index 2 reads "7天内" and sets the current tab's time id to "7";
                // "不限" maps to "0".
                time = timeList.get(options1).getName();

                if (TAG.equals(SCHOOL)) {
                    if ("不限".equals(time)) {
                        timeSchoolId = "0";
                    } else if ("3天内".equals(time)) {
                        timeSchoolId = "3";
                    } else if ("7天内".equals(time)) {
                        timeSchoolId = "7";
                    } else if ("15天内".equals(time)) {
                        timeSchoolId = "15";
                    } else if ("30天内".equals(time)) {
                        timeSchoolId = "30";
                    }
                } else if (TAG.equals(NET)) {
                    if ("不限".equals(time)) {
                        timeEntId = "0";
                    } else if ("3天内".equals(time)) {
                        timeEntId = "3";
                    } else if ("7天内".equals(time)) {
                        timeEntId = "7";
                    } else if ("15天内".equals(time)) {
                        timeEntId = "15";
                    } else if ("30天内".equals(time)) {
                        timeEntId = "30";
                    }
                }
                // After mapping, paging restarts and the area and status filters of the current
                // tab are cleared before reloading.
                page = 1;

                if (SCHOOL.equals(TAG)) {
                    citySchoolId = "";
                    stateSchoolId = "";
                    getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);
                } else if (NET.equals(TAG)) {
                    cityEntId = "";
                    stateEntId = "";
                    getJobFairSchool(netType, cityEntId, timeEntId, stateEntId);
                }

                tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_list), null);
                tvTime.setTextColor(getResources().getColor(R.color.job_detial_title_grey));
            }
        });
    }

    /**
     * Builds the five status options with ids 0 to 4 and configures statePicker; the chosen
     * option's id is sent as status.
     */
    private void getTypeData() {
        String[] Type = {"全部", "拟开", "已发布", "已结束", "已取消"};

        for (int i = 0; i < Type.length; i++) {
            ProvinceBean provinceBean = new ProvinceBean(i, Type[i], "", "");
            stateList.add(provinceBean);
        }

        statePicker.setPicker(stateList);
        statePicker.setTitle("选择状态");
        statePicker.setCyclic(false);
        statePicker.setCancleOnclickListener(new onTypeCancleClick());
        statePicker.setSelectOptions(1, 1);
        statePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Example: index 3 sends status "3". This handler writes the school filters and
                // queries with schoolType; the status bar it belongs to is visible on the school
                // tab only.
                stateSchoolId = "" + stateList.get(options1).getId();
                citySchoolId = "";
                timeSchoolId = "";
                page = 1;
                getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);

                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_list), null);
                tvState.setTextColor(getResources().getColor(R.color.job_detial_title_grey));
            }
        });
    }
    // 轮播器
    ViewPager mViewPagerSchool;
    /**
     * Carousel state. tipsSchool holds one dot per image, and url_listSchool holds the entries
     * from the last carousel reply. handlerSchool and viewpagerRunnableSchool form the
     * auto-advance loop, and because handlerSchool is static, every instance of this fragment
     * shares it.
     */
    private ImageView[] tipsSchool;
    private ViewGroup viewGroupSchool;
    // Viewpager定时器
    Runnable viewpagerRunnableSchool;
    static Handler handlerSchool;
    List<ImageUrlInfo> url_listSchool;

    /**
     * 获得轮播器数据
     */

    private void getViewPager() {

        // Requests the carousel list once, from initData. On reply it rebuilds url_listSchool from
        // the data array and calls initViewPager; the error callback does nothing, so a network
        // failure leaves the carousel empty.
        Map<String, String> map = new HashMap<>();
        map.put("reqcode", "10000");
        map.put("Userticket", "123");
        map.put("type", "2");
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("(null)", jsonObject.toString());

        BaseCallBack<String> baseCallBack = new BaseCallBack<>(new BaseCallBack.CallBack() {
            @Override
            public void result(String data, int code, String reqCode, String respMsg) {

                // The list is replaced before parsing, so a reply with another code still reaches
                // initViewPager with an empty list. A JSONException skips initViewPager and leaves
                // the pager as it was.
                url_listSchool = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (reqCode.equals("000000")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // getString throws JSONException when any of these fields is missing,
                            // which aborts the parse of the whole array.
                            String figureId = jsonArray.getJSONObject(j).getString("figure_id");
                            String title = jsonArray.getJSONObject(j).getString("title");
                            String type = jsonArray.getJSONObject(j).getString("type");
                            String hrefUrl = jsonArray.getJSONObject(j).getString("href_url");
                            String titlImg = jsonArray.getJSONObject(j).getString("titl_img");
                            String addTime = jsonArray.getJSONObject(j).getString("add_time");
                            String hitsOn = jsonArray.getJSONObject(j).getString("hits_on");
                            ImageUrlInfo info = new ImageUrlInfo(figureId, title, type, hrefUrl, titlImg, addTime, hitsOn);
                            url_listSchool.add(info);
                        }
                    }

                    initViewPager();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code) {

            }

        }, getActivity());


        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<>(baseCallBack);
        okHttpUtils.sendAsyncRequest("http://api.example/commonality/carouselFigureList", paramsMap);

    }

    private void hideFragments(FragmentTransaction transaction) {
    }

    /**
     * 初始化ViewPager
     */
    final void initViewPager() {
        // Rebuilds the dot indicators and one image page per carousel entry, then starts
        // auto-advance. A new Handler is created on each call, and the dots are hidden unless
        // there are at least two images.
        handlerSchool = new Handler();
        viewGroupSchool.removeAllViews();
        int size = url_listSchool.size();
        if (size > 1) {
            viewGroupSchool.setVisibility(View.VISIBLE);
        } else {
            viewGroupSchool.setVisibility(View.GONE);
        }

        tipsSchool = new ImageView[size];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 12 on each side of every dot.
        layoutParams.setMargins(12, 0, 12, 0);
        for (int i = 0; i < tipsSchool.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(layoutParams);
            tipsSchool[i] = imageView;
            // The first dot starts focused, matching the pager's initial page 0.
            if (i == 0) {
                tipsSchool[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                tipsSchool[i].setBackgroundResource(R.drawable.dot_normal);
            }
            viewGroupSchool.addView(imageView);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < size; i++) {

            View view = inflater.inflate(
                    R.layout.common_viewpager_imgview_small, null);
            ImageView imgview = (ImageView) view.findViewById(
                    R.id.common_imgView_small);
            // ImageLoader fills the view asynchronously. Index i is bound into the click listener,
            // so each page opens its own entry.
            ImageLoader.getInstance().displayImage(url_listSchool.get(i).getTitl_img(), imgview);
            imgview.setScaleType(ImageView.ScaleType.FIT_XY);

            imgview.setOnClickListener(new ViewPagerClick(i));
            viewList.add(view);
        }

        mViewPagerSchool.setAdapter(new ViewPagerAdapter(viewList));
        initRunnable();
    }


    /**
     * viewpager监听器
     */
    class viewPagerChangeListner implements ViewPager.OnPageChangeListener {

        /**
         * Page listener that wraps the carousel when a drag at either end ends without settling,
         * and keeps the dots in step with the selected page; isScrolled records whether the last
         * drag went on to settle.
         */
        boolean isScrolled;

        public viewPagerChangeListner() {
            isScrolled = false;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

            // Scroll states follow ViewPager's constants: 1 is dragging, 2 is settling and 0 is
            // idle.
            switch (arg0) {
                case 1:

                    isScrolled = false;

                    break;
                case 2:

                    isScrolled = true;

                    break;
                // Idle after a drag that never settled, while on the last or first page, jumps to
                // the other end. Example: with 4 pages, a drag on page 3 that stays put moves to
                // page 0.
                case 0:

                    if (mViewPagerSchool.getCurrentItem() == mViewPagerSchool
                            .getAdapter().getCount() - 1 && !isScrolled) {

                        mViewPagerSchool.setCurrentItem(0);

                    } else if (mViewPagerSchool.getCurrentItem() == 0 && !isScrolled) {

                        mViewPagerSchool
                                .setCurrentItem(mViewPagerSchool.getAdapter()
                                        .getCount() - 1);

                    }

                    break;

            }


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // The modulo keeps the dot index within the size of url_listSchool.
            setImageBackground(arg0 % url_listSchool.size());

        }

    }

    /**
     * 添加滑动 自动轮播
     */
    private void initRunnable() {

        // Starts the auto-advance loop: every TIME ms the pager moves one page forward and wraps
        // to page 0 after the last. Each run removes any pending copy before posting the next, so
        // only one step stays queued.
        viewpagerRunnableSchool = new Runnable() {

            @Override
            public void run() {

                handlerSchool.removeCallbacks(viewpagerRunnableSchool);
                int index = mViewPagerSchool.getCurrentItem();
                // A missing adapter counts as zero pages, which sends the pager to item 0.
                // Example: 3 pages at index 2 gives 3 >= 3, so it wraps to 0.
                if (index + 1 >= (mViewPagerSchool.getAdapter() != null ? mViewPagerSchool
                        .getAdapter().getCount() : 0)) {
                    mViewPagerSchool.setCurrentItem(0);
                } else {
                    mViewPagerSchool.setCurrentItem(index + 1);
                }
                handlerSchool.postDelayed(viewpagerRunnableSchool, TIME);

            }
        };

        handlerSchool.postDelayed(viewpagerRunnableSchool, TIME);

    }



    /**
     * viewPagerPointBg
     */
    final void setImageBackground(int selectItems) {
        // Marks the dot at selectItems as focused and all others as normal; an index outside the
        // range leaves every dot normal.
        for (int i = 0; i < tipsSchool.length; i++) {
            if (i == selectItems) {
                tipsSchool[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                tipsSchool[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

    /**
     * viewPager
     */
    class ViewPagerClick implements View.OnClickListener {

        /**
         * Opens HtmlActivity for carousel entry position, passing its href_url as loadUrl and its
         * title; it reads url_listSchool at click time.
         */
        private int position;

        public ViewPagerClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            String title = url_listSchool.get(position).getTitle();
            String url = url_listSchool.get(position).getHref_url();
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("loadUrl", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Order matters here. accountInfo is needed by every request, and the pickers must exist
        // before their setup methods fill them. The header and footer are added before the first
        // setAdapter, since older ListView versions reject headers added after an adapter. The
        // school tab loads first, matching TAG's initial value.
        accountInfo = PreferenceUtil.getInstance(getActivity(), "temp");
        if (accountInfo.getLoginState()) {
            rbtCARE.setVisibility(View.VISIBLE);
        } else {
            rbtCARE.setVisibility(View.GONE);
        }
        cityPicker = new OptionsPickerView(getActivity());
        timePicker = new OptionsPickerView(getActivity());
        statePicker = new OptionsPickerView(getActivity());
        getAddressListFromDB(getActivity());
        getTimeData();
        getTypeData();

        // The Handler above is passed to the adapter, and its 1003 handling reads positions as
        // indexes into the list the adapter currently shows; the adapter starts on schoolDataList.
        adapter = new JobFairListAdapter(getActivity(), schoolDataList, "1", handler, getActivity().findViewById(R.id.activity_fair_layout_main));
        addListViewHeaderViewpager();
        addListViewFooter();
        stuLv.setAdapter(adapter);

        entListAdapter = new CareEntListAdapter(getContext(), careEntList, "stu");
        carePositionListAdapter = new CarePositionListAdapter(getContext(), carePositionList, "img");

        getViewPager();
        getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // Finds all views through the activity rather than the fragment's own view, and is called
        // from onActivityCreated, after those views exist.
        rdgFair = (RadioGroup) getActivity().findViewById(R.id.rdgFairChoice);
        rbtSCH = (RadioButton) getActivity().findViewById(R.id.rbtSCH);
        rbtNET = (RadioButton) getActivity().findViewById(R.id.rbtNET);
        rbtCARE = (RadioButton) getActivity().findViewById(R.id.rbtCARE);

        imgNEAR = (ImageView) getActivity().findViewById(R.id.img_near);

        rdgCare = (RadioGroup) getActivity().findViewById(R.id.rdgCareChoice);
        rbtCareFair = (RadioButton) getActivity().findViewById(R.id.rbtCareFair);
        rbtCareEnt = (RadioButton) getActivity().findViewById(R.id.rbtCareEnt);
        rbtCarePosition = (RadioButton) getActivity().findViewById(R.id.rbtCarePosition);

        stuLv = (RefreshListView) getActivity().findViewById(R.id.stufair_listview);
        tvTime = (TextView) getActivity().findViewById(R.id.tv_stu_fair_up_time);
        tvAddress = (TextView) getActivity().findViewById(R.id.tv_stu_fair_up_address);
        tvState = (TextView) getActivity().findViewById(R.id.tv_stu_fair_up_state);
        layoutSTATE = (RelativeLayout) getActivity().findViewById(R.id.layout_stu_fair_up_state);
        layoutSCH = getActivity().findViewById(R.id.layout_stufair_sch);
        layoutCARE = getActivity().findViewById(R.id.layout_stufair_care);
    }

    /**
     * 设置监听
     */
    private void setViewListener() {

        // Wires the filter taps to onClick, item clicks to the detail screens, pull refresh and
        // load-more to the current mode's request, and both radio groups to mode switches.
        imgNEAR.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvState.setOnClickListener(this);

        stuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                // Positions 0 and 1 are not data rows, so a data row sits at position - 2, and the
                // bound size + 2 excludes rows after the data. Example: with 5 fairs, positions 2
                // to 6 open fairs 0 to 4.
                if (TAG.equals(SCHOOL)) {
                    if (schoolDataList.size() > 0 && position > 1
                            && position < schoolDataList.size() + 2) {

                        Bundle bundle = new Bundle();
                        bundle.putString("job_fair_id", schoolDataList.get(
                                position - 2).getJobFairId());
                        bundle.putString("type", schoolDataList.get(
                                position - 2).getType());
                        // School fairs open by id and type. Network fairs pass the whole bean, and
                        // the cast requires JobFairBean to implement Serializable.
                        getActivity().startActivity(new Intent(getContext(), StuFairDetailActivity.class).putExtras(bundle));
                    }
                } else if (TAG.equals(NET)) {

                    if (societyDataList.size() > 0 && position > 1
                            && position < societyDataList.size() + 2) {
                        Intent intent = new Intent(getActivity(), JobFairDetailsActivity.class);
                        intent.putExtra("bean", (Serializable) societyDataList.get(position - 2));
                        getActivity().startActivity(intent);

                    }
                } else if (TAG.equals(CARE_FAIR)) {


                    if (careFairList.size() > 0 && position > 1
                            && position < careFairList.size() + 2) {
                        Intent intent;

                        // A followed fair of type "0", the school type, opens the school detail
                        // screen, and any other type opens the network one; both receive TAG
                        // "care".
                        if (careFairList.get(position - 2).getType().equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("job_fair_id", careFairList.get(
                                    position - 2).getJobFairId());
                            bundle.putString("type", careFairList.get(
                                    position - 2).getType());

                            bundle.putString("TAG", "care");

                            intent = new Intent(getActivity(), StuFairDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), JobFairDetailsActivity.class);
                            intent.putExtra("bean", (Serializable) careFairList.get(
                                    position - 2));
                            intent.putExtra("TAG", "care");
                            getActivity().startActivity(intent);
                        }


                    }

                } else if (TAG.equals(CARE_ENT)) {

                    if (careEntList.size() > 0 && position > 1
                            && position < careEntList.size() + 2) {
                        Intent intent = new Intent(getActivity(),
                                FairCompanyDetailsActivity.class);
                        intent.putExtra("TAG", "fair");
                        intent.putExtra("ent_user_id", careEntList.get(position - 2).getEnt_id());
                        getActivity().startActivity(intent);
                    }

                } else if (TAG.equals(CARE_POSITION)) {

                    if (carePositionList.size() > 0 && position > 1
                            && position < carePositionList.size() + 2) {
                        Intent intent = new Intent(getActivity(),
                                PositionDetailsActivity.class);
                        intent.putExtra("TAG", "fair");
                        intent.putExtra("job_id", carePositionList.get(position - 2).getJob_id());
                        getActivity().startActivity(intent);
                    }
                }

            }
        });

        stuLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            // 加载更多
            public void onLoadMore() {

                // When there is no further page, the loading indicator is simply closed.
                if (canLoadMoreF) {
                    page++;
                    if (TAG.equals(SCHOOL)) {
                        getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);
                    } else if (TAG.equals(NET)) {
                        getJobFairSchool(netType, cityEntId, timeEntId, stateEntId);
                    } else if (TAG.equals(CARE_FAIR)) {
                        getCareFair();
                    } else if (TAG.equals(CARE_ENT)) {

                        getCareEnt();
                    } else if (TAG.equals(CARE_POSITION)) {

                        getCarePosition();
                    }

                } else {
                    // 完成刷新
                    stuLv.onRefreshComplete(true);
                }
            }

            @Override
            // 下拉刷新
            public void onRefresh() {
                // Pull refresh restarts from page 1 and, on the fair tabs, also clears all three
                // filters.
                page = 1;
                canLoadMoreF = false;
                if (TAG.equals(SCHOOL)) {
                    citySchoolId = "";
                    timeSchoolId = "";
                    stateSchoolId = "";
                    getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);
                } else if (TAG.equals(NET)) {
                    cityEntId = "";
                    timeEntId = "";
                    stateEntId = "";
                    getJobFairSchool(netType, cityEntId, timeEntId, stateEntId);
                } else if (TAG.equals(CARE_FAIR)) {

                    getCareFair();
                } else if (TAG.equals(CARE_ENT)) {

                    getCareEnt();
                } else if (TAG.equals(CARE_POSITION)) {

                    getCarePosition();
                }
            }
        });

        rdgFair.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each case sets TAG before sending the request, so the callbacks accept the reply
                // for the new mode; the chosen fair tab's filters are cleared first.
                switch (checkedId) {

                    case R.id.rbtSCH:
                        TAG = SCHOOL;
                        page = 1;
                        canLoadMoreF = false;
                        citySchoolId = "";
                        timeSchoolId = "";
                        stateSchoolId = "";
                        getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);
                        layoutCARE.setVisibility(View.GONE);
                        layoutSCH.setVisibility(View.VISIBLE);
                        layoutSTATE.setVisibility(View.VISIBLE);
                        rbtSCH.setTextColor(getActivity().getResources().getColor(R.color.eraser_white));
                        rbtNET.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));
                        rbtCARE.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));

                        break;
                    case R.id.rbtNET:
                        TAG = NET;
                        page = 1;
                        canLoadMoreF = false;
                        cityEntId = "";
                        timeEntId = "";
                        stateEntId = "";
                        getJobFairSchool(netType, cityEntId, timeEntId, stateEntId);
                        layoutCARE.setVisibility(View.GONE);
                        layoutSCH.setVisibility(View.VISIBLE);
                        // The network tab hides the status filter, whose handler only queries
                        // school fairs.
                        layoutSTATE.setVisibility(View.GONE);
                        rbtNET.setTextColor(getActivity().getResources().getColor(R.color.eraser_white));
                        rbtSCH.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));
                        rbtCARE.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));
                        break;

                    case R.id.rbtCARE:

                        TAG = CARE_FAIR;
                        page = 1;
                        canLoadMoreF = false;
                        getCareFair();
                        rbtCareFair.setChecked(true);
                        rbtCareEnt.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        rbtCareFair.setTextColor(getActivity().getResources().getColor(R.color.login_selected));
                        rbtCarePosition.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        layoutCARE.setVisibility(View.VISIBLE);
                        layoutSCH.setVisibility(View.GONE);

                        rbtCARE.setTextColor(getActivity().getResources().getColor(R.color.eraser_white));
                        rbtSCH.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));
                        rbtNET.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));
                        break;

                }
            }
        });
        // Follow sub-tabs: each sets TAG, restarts paging and loads its own list, then highlights
        // the chosen button.
        rdgCare.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i) {

                    case R.id.rbtCareFair:
                        TAG = CARE_FAIR;
                        page = 1;
                        canLoadMoreF = false;
                        getCareFair();
                        rbtCareFair.setTextColor(getActivity().getResources().getColor(R.color.login_selected));
                        rbtCareEnt.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        rbtCarePosition.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        break;
                    case R.id.rbtCareEnt:
                        TAG = CARE_ENT;
                        page = 1;
                        canLoadMoreF = false;
                        getCareEnt();
                        rbtCareFair.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        rbtCareEnt.setTextColor(getActivity().getResources().getColor(R.color.login_selected));
                        rbtCarePosition.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        break;
                    case R.id.rbtCarePosition:
                        TAG = CARE_POSITION;
                        page = 1;
                        canLoadMoreF = false;
                        getCarePosition();
                        rbtCareFair.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        rbtCareEnt.setTextColor(getActivity().getResources().getColor(R.color.login_un_selected));
                        rbtCarePosition.setTextColor(getActivity().getResources().getColor(R.color.login_selected));
                        break;

                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public void onClick(View v) {
        // Filter taps turn the arrow up and the text to the selected colour before showing the
        // picker; the picker's select or cancel handler turns them back.
        switch (v.getId()) {
            case R.id.img_near:
                startActivity(new Intent(getActivity(), NearFairActivity.class));
                break;
            case R.id.tv_stu_fair_up_address:
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_up_list), null);
                tvAddress.setTextColor(getResources().getColor(R.color.login_selected));
                cityPicker.show();
                break;
            case R.id.tv_stu_fair_up_time:
                tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_up_list), null);
                tvTime.setTextColor(getResources().getColor(R.color.login_selected));
                timePicker.show();
                break;
            case R.id.tv_stu_fair_up_state:
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_up_list), null);
                tvState.setTextColor(getResources().getColor(R.color.login_selected));
                statePicker.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; initUI looks the views up later through the activity.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_stufair,
                container, false);
        return view;
    }

    @Override
    public void onEventMainThread(Message event) {
        super.onEventMainThread(event);

        // Applies follow changes made on other screens to the cached lists. Each block matches the
        // event's method name and compares the Bundle's id with each item, so the list updates
        // without a reload.
        if (event.getMethod().equals("fairSchool")) {

            Bundle bundle = (Bundle) event.getObject();

            //关注招聘会
            if (bundle.getString("TAG") != null) {

                // With a TAG in the Bundle, the matching fair is removed from careFairList.
                // Without one, the matching school entry's flag and count change by the same rule
                // as the Handler: "1" lowers the count, anything else raises it.
                for (int i = 0; i < careFairList.size(); i++) {

                    if (bundle.getString("id").equals(careFairList.get(i).getJobFairId())) {

                        careFairList.remove(i);

                        if (careFairList.size() == 0) {

                            adapter.setList(careFairList);
                            stuLv.setAdapter(adapter);
                        } else {

                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            } else {

                for (int i = 0; i < schoolDataList.size(); i++) {
                    if (bundle.getString("id").equals(schoolDataList.get(i).getJobFairId())) {
                        schoolDataList.get(i).setIsAtterntionJobFair(bundle.getString("IsAtterntion"));
                        // Example: studentcount "8" with IsAtterntion "0" becomes "9". The stored
                        // count must parse as an integer.
                        int m = Integer.parseInt(schoolDataList.get(i).getStudentcount());
                        if (bundle.getString("IsAtterntion").equals("1")) {
                            m--;
                        } else {
                            m++;
                        }
                        schoolDataList.get(i).setStudentcount(m + "");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Same handling as fairSchool, applied to careFairList or societyDataList.
        if (event.getMethod().equals("fairSociety")) {

            Bundle bundle = (Bundle) event.getObject();

            //关注招聘会
            if (bundle.getString("TAG") != null) {

                for (int i = 0; i < careFairList.size(); i++) {

                    if (bundle.getString("id").equals(careFairList.get(i).getJobFairId())) {

                        careFairList.remove(i);

                        if (careFairList.size() == 0) {

                            adapter.setList(careFairList);
                            stuLv.setAdapter(adapter);
                        } else {

                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            } else {

                for (int i = 0; i < societyDataList.size(); i++) {
                    if (bundle.getString("id").equals(societyDataList.get(i).getJobFairId())) {

                        societyDataList.get(i).setIsAtterntionJobFair(bundle.getString("IsAtterntion"));
                        int m = Integer.parseInt(societyDataList.get(i).getStudentcount());
                        if (bundle.getString("IsAtterntion").equals("1")) {
                            m--;
                        } else {
                            m++;
                        }
                        societyDataList.get(i).setStudentcount(m + "");
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }


        // Followed-position and followed-employer events only remove rows, matching the id against
        // job_id and ent_id respectively.
        if (event.getMethod().equals("carePosition")) {
            Bundle bundle = (Bundle) event.getObject();

            for (int i = 0; i < carePositionList.size(); i++) {

                if (bundle.getString("id").equals(carePositionList.get(i).getJob_id())) {

                    carePositionList.remove(i);

                    if (carePositionList.size() == 0) {

                        carePositionListAdapter.setList(carePositionList);
                        stuLv.setAdapter(carePositionListAdapter);
                    } else {

                        carePositionListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        if (event.getMethod().equals("careEnt")) {

            Bundle bundle = (Bundle) event.getObject();

            for (int i = 0; i < careEntList.size(); i++) {

                if (bundle.getString("id").equals(careEntList.get(i).getEnt_id())) {

                    careEntList.remove(i);

                    if (careEntList.size() == 0) {

                        entListAdapter.setList(careEntList);
                        stuLv.setAdapter(entListAdapter);
                    } else {

                        entListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, it returns to the school tab with cleared filters
        // and reloads page 1.
        super.onHiddenChanged(hidden);
        super.onResume();

        if (!hidden) {

            citySchoolId = "";
            timeSchoolId = "";
            stateSchoolId = "";
            TAG = SCHOOL;
            page = 1;
            canLoadMoreF = false;
            getJobFairSchool(schoolType, citySchoolId, timeSchoolId, stateSchoolId);
            layoutCARE.setVisibility(View.GONE);
            layoutSCH.setVisibility(View.VISIBLE);
            layoutSTATE.setVisibility(View.VISIBLE);
            rbtSCH.setChecked(true);
            rbtSCH.setTextColor(getActivity().getResources().getColor(R.color.eraser_white));
            rbtNET.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));
            rbtCARE.setTextColor(getActivity().getResources().getColor(R.color.text_company_domi));
        }
    }

    //取消 city
    class onAddressCancleClick implements View.OnClickListener {

        /**
         * Cancel handlers dismiss their picker and undo the highlight that onClick applied,
         * without reloading.
         */
        @Override
        public void onClick(View view) {
            cityPicker.dismiss();
            tvAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_list), null);
            tvAddress.setTextColor(getResources().getColor(R.color.job_detial_title_grey));
        }
    }

    //取消 time
    class onTimeCancleClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            timePicker.dismiss();
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_list), null);
            tvTime.setTextColor(getResources().getColor(R.color.job_detial_title_grey));
        }
    }

    //取消 type
    class onTypeCancleClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            statePicker.dismiss();
            tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_list), null);
            tvState.setTextColor(getResources().getColor(R.color.job_detial_title_grey));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The follow tab is shown only while logged in; checking on every resume reflects a login
        // state changed elsewhere.
        if (accountInfo.getLoginState()) {
            rbtCARE.setVisibility(View.VISIBLE);
        } else {
            rbtCARE.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // handlerSchool is null until initViewPager runs. Removing the Runnable stops the static
        // handler from posting a step that touches this fragment's ViewPager after destruction.
        if (handlerSchool != null) {
            handlerSchool.removeCallbacks(viewpagerRunnableSchool);
        }
        super.onDestroy();
    }
}
