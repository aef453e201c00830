/*
 * Drives a job-fair screen with a four-way tab bar (own school, other schools, society, followed)
 * and, under the followed tab, a second radio group that switches among followed fairs, companies
 * and positions. Each tab change sets title_flag, resets page to 1, binds the list to that tab's
 * backing list through a new adapter and sends an async request. The request callback parses the
 * JSON with Gson, replaces the list on page 1 or appends on later pages, and sets canLoadMoreH
 * from whether a full page of 20 came back. The list's load-more hook reads title_flag and the
 * filters saved in loadAreaId, loadTime and loadStatus to fetch the next page. Three wheel pickers
 * restart the current list at page 1 with a chosen time, state or city, while the Handler and
 * onEventMainThread keep follow flags, counts and rows in step with other screens. A banner
 * ViewPager filled by a carousel request advances by itself every 2.5 seconds.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.ui.activity.FairCompanyDetailsActivity;
import com.syreno.bistonesurvey.student.ui.activity.NearFairActivity;
import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;
import com.syreno.bistonesurvey.student.ui.activity.StuFairDetailActivity;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.ViewPagerAdapter;
import com.syreno.bistonesurvey.teacher.bean.CarouselBean;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.CompanyListBean;
import com.syreno.bistonesurvey.teacher.bean.JobFairBean;
import com.syreno.bistonesurvey.teacher.ui.activity.JobFairDetailsActivity;
import com.syreno.bistonesurvey.teacher.ui.adapter.EnterpriseListAdapter;
import com.syreno.bistonesurvey.teacher.ui.adapter.JobFairListAdapter;
import com.syreno.bistonesurvey.ui.HtmlActivity;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements three listener interfaces so one instance serves the filter labels and nearby button,
 * list row taps, and both radio groups; onCheckedChanged tells the two groups apart by comparing
 * references.
 */
public class JobFairFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * One list view shared by every tab; switching tabs only swaps the adapter attached to it.
     */
    RefreshListView mListView;
    /**
     * jobfair_tab_menu is the top tab bar and rg_message the lower group shown only on the
     * followed tab.
     */
    private RadioGroup jobfair_tab_menu, rg_message;
    ViewPager mViewPager;
    /**
     * layout_school_box holds the filter bar for tabs 1 to 3 and is hidden whenever a followed
     * view is active; layout_attention_box is shown only then.
     */
    private View layout_school_box, layout_attention_box;
    /**
     * Container for the banner's indicator dots, emptied and refilled by initViewPager.
     */
    private ViewGroup viewGroup;
    /**
     * Self-rescheduling task that advances the banner; it must be removed from handlerImg when the
     * view goes away.
     */
    Runnable viewpagerRunnable;
    /**
     * One backing list per job-fair tab; the Handler, onEventMainThread and onItemClick pick the
     * list matching title_flag and index into it by row position.
     */
    List<JobFairBean> schoolDataList = new ArrayList<>();
    List<JobFairBean> restDataList = new ArrayList<>();
    List<JobFairBean> societyDataList = new ArrayList<>();
    List<JobFairBean> attentionDataList = new ArrayList<>();
    /**
     * Rebuilt on every top-tab change and shared by all four job-fair lists, so it always points
     * at the list of the tab built last.
     */
    JobFairListAdapter adapter;
    /**
     * Created only when the followed-companies option is chosen; getCompanyList's callback writes
     * through it.
     */
    EnterpriseListAdapter enterpriseAdapter;
    /**
     * Created only when the followed-positions option is chosen; getPositionData's callback writes
     * through it.
     */
    CarePositionListAdapter positionAdapter;
    //1：校内，2：校外，3：社会；
    int title_flag = 1;
    /**
     * Filter labels; each turns blue with a different arrow drawable while its picker is open and
     * returns to the plain look on select or cancel.
     */
    TextView tv_lr_menu_state, tv_lr_menu_time, tv_lr_menu_site;
    private View rl_site, rl_state, rl_time;
    /**
     * Day count and status code chosen in the pickers, sent as the request's "time" and "status"
     * values.
     */
    String timeId = "";
    String stateId = "";
    /**
     * Ids of the chosen province and city as strings; only city2 is sent, and the "不限" entries
     * give "0".
     */
    String city1 = "";
    String city2 = "";
    /**
     * Filters of the last request per kind, reused by onLoadMore so a later page keeps the same
     * time, status and area.
     */
    String loadAreaId = "", loadTime = "", loadStatus = "";
    /**
     * Label text of the last chosen time and state entries, compared by exact string to derive
     * timeId and stateId.
     */
    String time, state;
    /**
     * Created in onViewCreated before getTimeData, getStateData and getAddressListFromDB, which
     * fill and configure them.
     */
    OptionsPickerView cityPicker, timePicker, statePicker;
    /**
     * Entries for the time and state pickers; their ids are just the array index of each label.
     */
    ArrayList<ProvinceBean> timeList = new ArrayList<>();
    ArrayList<ProvinceBean> stateList = new ArrayList<>();
    /**
     * Province column of the city picker; index 0 is a "不限" placeholder with id 0.
     */
    ArrayList<ProvinceBean> city1Items = new ArrayList<>();
    /**
     * City column, aligned with city1Items: entry i holds the cities of province i, and entry 0
     * holds only the "不限" placeholder.
     */
    ArrayList<ArrayList<ProvinceBean>> city2Items = new ArrayList<>();
    /**
     * Backing lists for the followed-companies and followed-positions views, replaced wholesale on
     * each load.
     */
    List<CompanyListBean> companyBean = new ArrayList<CompanyListBean>();
    List<PositionDataBean> positionBean = new ArrayList<PositionDataBean>();

    /**
     * Banner items; each load appends to it, and ViewPagerClick looks up its link here by page
     * index.
     */
    List<CarouselBean> cb = new ArrayList<>();
    /**
     * Delay in milliseconds between banner page changes.
     */
    private static final int TIME = 2500;
    /**
     * Static and replaced on each initViewPager call; it stays null until a carousel result
     * arrives, which onDestroyView checks.
     */
    static Handler handlerImg;
    /**
     * One dot per banner image; the first starts lit and the rest dark.
     */
    private ImageView[] tips;

    /**
     * Set false by the top tab bar and true by the lower group; onItemClick uses it to choose
     * which set of title_flag cases to handle.
     */
    private boolean flag; //true表示点击下面菜单
    /**
     * True only when the last job-fair page held exactly 20 items; pull-to-refresh and the company
     * and position loads set it false, which makes load-more just end the spinner.
     */
    boolean canLoadMoreH = false;
    /**
     * One-based page number sent as "start"; tab and filter changes reset it to 1 and onLoadMore
     * increments it before requesting.
     */
    int page = 1;
    private ImageView img_stu_fair_near;

    /**
     * Lower-group buttons, reset and recoloured when the followed tab opens and whenever an option
     * in that group is chosen.
     */
    private RadioButton attention_job_fair, attention_enterprise, attention_position;
    /**
     * Top tab whose text is set to "本校" or "省内" depending on the login's user type.
     */
    private RadioButton job_fair_school;

    /** A page that did not come: the list stops loading, and the next load-more asks for it again. */
    private void pageFailed(int failed) {
        // Ends the refresh or load-more indicator even though no data arrived.
        mListView.onRefreshComplete(true);
        // Rolls page back so the next increment lands on the failed page again: a failed page 3
        // sets page to 2, and onLoadMore then asks for 3. A failed first page leaves page at 1.
        if (failed > 1) {
            page = failed - 1;
        }
    }

    /**
     * Requests one page of the first job-fair tab; the result fills schoolDataList. Only time and
     * status are saved for load-more, so loadAreaId keeps whatever another tab stored.
     */
    final void getJobFair(String time, String status, final int page) {
        loadTime = time;
        loadStatus = status;
        // Reads the user type and login from the "temp" preference store; getLoginInfo() is
        // dereferenced with no null check, so a login must already be stored.
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        String userType = sp.getString("userType", "");
        Map<String, Object> mObjectHashMap = new HashMap<String, Object>();
        mObjectHashMap.put("reqcode", "15500");
        mObjectHashMap.put("Userticket", "1");
        mObjectHashMap.put("loginId", sp.getLoginInfo().getLoginId());
        // A stored userType of "3" sends type "4" and the login's school id; any other value,
        // including an empty one, sends type "8" without a school id.
        if ("3".equals(userType)) {
            mObjectHashMap.put("type", "4");
            mObjectHashMap.put("schoolId", sp.getLoginInfo().getSchschoolId());
        } else {
            mObjectHashMap.put("type", "8");
        }
        // This tab never filters by area, so the area is always sent empty.
        mObjectHashMap.put("areaid", "");
        mObjectHashMap.put("time", time);
        mObjectHashMap.put("status", status);
        // "start" carries the page number itself rather than an item offset: page 3 with limit
        // "20" sends start "3".
        mObjectHashMap.put("start", page + "");
        mObjectHashMap.put("limit", "20");
        //一次网络请求
        JSONObject jsonstr = new JSONObject(mObjectHashMap);
        // The whole parameter map becomes one JSON string handed to sendAsyncRequest as the single
        // value under the key "(null)".
        Map<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("(null)", jsonstr.toString());
        Log.v("本校1", jsonstr.toString());
        // BaseCallBack wraps the anonymous CallBack together with the activity; error and result
        // below are the two outcomes this code reacts to.
        new OkHttpUtils<Commonbean<List<JobFairBean>>>(
                new BaseCallBack<Commonbean<List<JobFairBean>>>(
                        new BaseCallBack.CallBack<Commonbean<List<JobFairBean>>>() {
                            @Override
                            public void error(int error_code) {
                                // A failed request rolls page back through pageFailed so the same
                                // page is asked for on the next load-more.
                                pageFailed(page);
                            }

                            @Override
                            public void result(String msg, int status, String code, String msg2) {
                                Log.v("本校", msg);
                                // Only the code "000000" is parsed; any other code shows msg2 and
                                // leaves the list untouched.
                                if ("000000".equals(code)) {
                                    // The TypeToken keeps the generic type of the wrapper so Gson
                                    // can build a List of JobFairBean rather than untyped maps.
                                    Type cbt = new TypeToken<Commonbean<List<JobFairBean>>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Commonbean<List<JobFairBean>> CommonBean = gson.fromJson(msg, cbt);
                                    // Exactly 20 items means another page may exist; fewer means
                                    // the end. A page larger than 20 leaves the flag as it was.
                                    if (CommonBean.getData().size() == 20) {
                                        canLoadMoreH = true;
                                    } else if (CommonBean.getData().size() < 20) {
                                        canLoadMoreH = false;
                                    }
                                    // Page 1 clears and refills the list and re-attaches the
                                    // adapter; later pages append and notify. Both inner branches
                                    // differ only in whether anything is appended.
                                    if (page == 1) {
                                        schoolDataList.clear();
                                        if (CommonBean.getData().size() == 0) {
                                            adapter.setList(schoolDataList);
                                            mListView.setAdapter(adapter);
                                        } else {
                                            schoolDataList.addAll(CommonBean.getData());
                                            adapter.setList(schoolDataList);
                                            mListView.setAdapter(adapter);
                                        }
                                    } else {
                                        schoolDataList.addAll(CommonBean.getData());
                                        adapter.setList(schoolDataList);
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // Server-side failures show msg2 as a short toast instead of
                                    // changing the list.
                                    Toast.makeText(getActivity(), msg2, Toast.LENGTH_SHORT).show();
                                }
                                // Runs after both success and server-side failure so the list's
                                // loading indicator always stops.
                                mListView.onRefreshComplete(true);
                            }
                        }, getActivity()))
                .sendAsyncRequest("http://api.jobfair-service.example/jobFair/jobFairList/", mHashMap);

    }

    /**
     * Requests one page of the second job-fair tab into restDataList. All three filters are saved
     * for load-more, and type "5" (with school id) or "9" is chosen from userType the same way as
     * in getJobFair.
     */
    final void getRestSchool(String areaId, String time, String status, final int page) {
        loadAreaId = areaId;
        loadTime = time;
        loadStatus = status;
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        String userType = sp.getString("userType", "");
        Map<String, Object> mObjectHashMap = new HashMap<String, Object>();
        mObjectHashMap.put("reqcode", "15500");
        mObjectHashMap.put("Userticket", "1");
        mObjectHashMap.put("loginId", sp.getLoginInfo().getLoginId());
        if ("3".equals(userType)) {
            mObjectHashMap.put("type", "5");
            mObjectHashMap.put("schoolId", sp.getLoginInfo().getSchschoolId());
        } else {
            mObjectHashMap.put("type", "9");
        }
        // Carries the city id from the city picker, or empty when no city filter is set.
        mObjectHashMap.put("areaid", areaId);
        mObjectHashMap.put("time", time);
        mObjectHashMap.put("status", status);
        mObjectHashMap.put("start", page + "");
        mObjectHashMap.put("limit", "20");
        //一次网络请求
        JSONObject jsonstr = new JSONObject(mObjectHashMap);
        Map<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("(null)", jsonstr.toString());
        Log.v("参数", jsonstr.toString());
        new OkHttpUtils<Commonbean<List<JobFairBean>>>(
                new BaseCallBack<Commonbean<List<JobFairBean>>>(
                        new BaseCallBack.CallBack<Commonbean<List<JobFairBean>>>() {
                            @Override
                            public void error(int error_code) {
                                pageFailed(page);
                            }

                            @Override
                            public void result(String msg, int status, String code, String msg2) {
                                Log.v("本校招聘会", msg);
                                if ("000000".equals(code)) {
                                    Type cbt = new TypeToken<Commonbean<List<JobFairBean>>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Commonbean<List<JobFairBean>> CommonBean = gson.fromJson(msg, cbt);
                                    if (CommonBean.getData().size() == 20) {
                                        canLoadMoreH = true;
                                    } else if (CommonBean.getData().size() < 20) {
                                        canLoadMoreH = false;
                                    }
                                    // Same page-1 replace and later-page append rule as
                                    // getJobFair, applied to restDataList.
                                    if (page == 1) {
                                        restDataList.clear();
                                        if (CommonBean.getData().size() == 0) {
                                            adapter.setList(restDataList);
                                            mListView.setAdapter(adapter);
                                        } else {
                                            restDataList.addAll(CommonBean.getData());
                                            adapter.setList(restDataList);
                                            mListView.setAdapter(adapter);
                                        }
                                    } else {
                                        restDataList.addAll(CommonBean.getData());
                                        adapter.setList(restDataList);
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), msg2, Toast.LENGTH_SHORT).show();
                                }
                                mListView.onRefreshComplete(true);
                            }
                        }, getActivity()))
                .sendAsyncRequest("http://api.jobfair-service.example/jobFair/jobFairList/", mHashMap);

    }

    /**
     * Requests one page of the third job-fair tab into societyDataList. It saves area and time for
     * load-more but not status; loadStatus keeps its earlier value.
     */
    final void getSociety(String areaId, String time, final int page) {
        loadAreaId = areaId;
        loadTime = time;
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        String userType = sp.getString("userType", "");
        Map<String, Object> mObjectHashMap = new HashMap<String, Object>();
        mObjectHashMap.put("reqcode", "15500");
        mObjectHashMap.put("Userticket", "1");
        mObjectHashMap.put("loginId", sp.getLoginInfo().getLoginId());
        // Type "6" or "10" from userType; unlike the first two tabs, no school id is sent even for
        // userType "3".
        if ("3".equals(userType)) {
            mObjectHashMap.put("type", "6");
        } else {
            mObjectHashMap.put("type", "10");
        }
        mObjectHashMap.put("areaid", areaId);
        mObjectHashMap.put("time", time);
        // This tab has no status filter, so the status is always sent empty.
        mObjectHashMap.put("status", "");
        mObjectHashMap.put("start", page + "");
        mObjectHashMap.put("limit", "20");
        //一次网络请求
        JSONObject jsonstr = new JSONObject(mObjectHashMap);
        Map<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("(null)", jsonstr.toString());

        new OkHttpUtils<Commonbean<List<JobFairBean>>>(
                new BaseCallBack<Commonbean<List<JobFairBean>>>(
                        new BaseCallBack.CallBack<Commonbean<List<JobFairBean>>>() {
                            @Override
                            public void error(int error_code) {
                                pageFailed(page);
                            }

                            @Override
                            public void result(String msg, int status, String code, String msg2) {

                                if ("000000".equals(code)) {
                                    Type cbt = new TypeToken<Commonbean<List<JobFairBean>>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Commonbean<List<JobFairBean>> CommonBean = gson.fromJson(msg, cbt);
                                    if (CommonBean.getData().size() == 20) {
                                        canLoadMoreH = true;
                                    } else if (CommonBean.getData().size() < 20) {
                                        canLoadMoreH = false;
                                    }
                                    if (page == 1) {
                                        societyDataList.clear();
                                        if (CommonBean.getData().size() == 0) {
                                            adapter.setList(societyDataList);
                                            mListView.setAdapter(adapter);
                                        } else {
                                            societyDataList.addAll(CommonBean.getData());
                                            adapter.setList(societyDataList);
                                            mListView.setAdapter(adapter);
                                        }
                                    } else {
                                        societyDataList.addAll(CommonBean.getData());
                                        adapter.setList(societyDataList);
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), msg2, Toast.LENGTH_SHORT).show();
                                }
                                mListView.onRefreshComplete(true);
                            }
                        }, getActivity()))
                .sendAsyncRequest("http://api.jobfair-service.example/jobFair/jobFairList/", mHashMap);

    }

    /**
     * Requests the followed job fairs into attentionDataList with every filter empty; both
     * title_flag 4 and 6 use it. It saves no filters, since load-more for these tabs needs only
     * the page.
     */
    final void getAttention(final int page) {
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        String userType = sp.getString("userType", "");
        Map<String, Object> mObjectHashMap = new HashMap<String, Object>();
        mObjectHashMap.put("reqcode", "15500");
        mObjectHashMap.put("Userticket", "1");
        mObjectHashMap.put("loginId", sp.getLoginInfo().getLoginId());
        // Type "7" for userType "3" and "11" otherwise; no school id is sent.
        if ("3".equals(userType)) {
            mObjectHashMap.put("type", "7");
        } else {
            mObjectHashMap.put("type", "11");
        }
        mObjectHashMap.put("areaid", "");
        mObjectHashMap.put("time", "");
        mObjectHashMap.put("status", "");
        mObjectHashMap.put("start", page + "");
        mObjectHashMap.put("limit", "20");
        //一次网络请求
        JSONObject jsonstr = new JSONObject(mObjectHashMap);
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("(null)", jsonstr.toString());
        Log.v("关注", jsonstr.toString());
        new OkHttpUtils<Commonbean<List<JobFairBean>>>(
                new BaseCallBack<Commonbean<List<JobFairBean>>>(
                        new BaseCallBack.CallBack<Commonbean<List<JobFairBean>>>() {
                            @Override
                            public void error(int error_code) {
                                pageFailed(page);
                            }

                            @Override
                            public void result(String msg, int status, String code, String msg2) {
                                if ("000000".equals(code)) {
                                    Type cbt = new TypeToken<Commonbean<List<JobFairBean>>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Commonbean<List<JobFairBean>> CommonBean = gson.fromJson(msg, cbt);
                                    if (CommonBean.getData().size() == 20) {
                                        canLoadMoreH = true;
                                    } else if (CommonBean.getData().size() < 20) {
                                        canLoadMoreH = false;
                                    }
                                    // Same replace-on-page-1 and append-later rule as the other
                                    // job-fair loads, applied to attentionDataList.
                                    if (page == 1) {
                                        attentionDataList.clear();
                                        if (CommonBean.getData().size() == 0) {
                                            adapter.setList(attentionDataList);
                                            mListView.setAdapter(adapter);
                                        } else {
                                            attentionDataList.addAll(CommonBean.getData());
                                            adapter.setList(attentionDataList);
                                            mListView.setAdapter(adapter);
                                        }
                                    } else {
                                        attentionDataList.addAll(CommonBean.getData());
                                        adapter.setList(attentionDataList);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), msg2, Toast.LENGTH_SHORT).show();
                                }
                                mListView.onRefreshComplete(true);
                            }
                        }, getActivity()))
                .sendAsyncRequest("http://api.jobfair-service.example/jobFair/jobFairList/", mHashMap);
    }

    /**
     * Requests the followed companies. Only the login id is sent, so no paging or filters reach
     * the server; page is used only to roll back on failure.
     */
    final void getCompanyList(final int page) {
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        Map<String, Object> mObjectHashMap = new HashMap<String, Object>();
        mObjectHashMap.put("reqcode", "15503");
        mObjectHashMap.put("Userticket", "1");
        mObjectHashMap.put("loginId", sp.getLoginInfo().getLoginId());
        //一次网络请求
        JSONObject jsonstr = new JSONObject(mObjectHashMap);
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("(null)", jsonstr.toString());
        new OkHttpUtils<Commonbean<List<CompanyListBean>>>(
                new BaseCallBack<Commonbean<List<CompanyListBean>>>(
                        new BaseCallBack.CallBack<Commonbean<List<CompanyListBean>>>() {
                            @Override
                            public void error(int error_code) {
                                pageFailed(page);
                            }

                            @Override
                            public void result(String msg, int status, String code, String msg2) {
                                Log.v("shoudao", msg);
                                if ("000000".equals(code)) {
                                    Type cbt = new TypeToken<Commonbean<List<CompanyListBean>>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Commonbean<List<CompanyListBean>> CommonBean = gson.fromJson(msg, cbt);
                                    // Each result replaces the whole list; both branches bind and
                                    // refresh the adapter, so an empty result shows an empty list.
                                    companyBean.clear();
                                    if (CommonBean.getData().size() > 0) {
                                        companyBean.addAll(CommonBean.getData());
                                        enterpriseAdapter.setList(companyBean);
                                        mListView.setAdapter(enterpriseAdapter);
                                        enterpriseAdapter.notifyDataSetChanged();
                                    } else {
                                        enterpriseAdapter.setList(companyBean);
                                        mListView.setAdapter(enterpriseAdapter);
                                        enterpriseAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // This load reports server errors through ToastManager rather
                                    // than a plain Toast.
                                    ToastManager.getInstance().showToast(getActivity(), msg2);
                                }
                                // Always false here, so load-more never requests another company
                                // page.
                                canLoadMoreH = false;
                                mListView.onRefreshComplete(true);
                            }
                        }, getActivity()))
                .sendAsyncRequest("http://api.jobfair-service.example/jobFair/attenJobFairEnt", mHashMap);

    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. It is passed to each JobFairListAdapter, which sends it messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // What 1003 carries the tapped row's position and its new isAtterntion value in the
            // message data bundle.
            switch (msg.what) {
                case 1003:
                    // 关注招聘会
                    Bundle bundle = msg.getData();
                    int position = bundle.getInt("position");
                    String isAtterntion = bundle.getString("isAtterntion");
                    JobFairBean bean = null;
                    // Picks the bean from the list of the current tab; for title_flag 4 to 7 bean
                    // stays null and only the branches below that skip it run.
                    if (title_flag == 1) {
                        bean = schoolDataList.get(position);
                    } else if (title_flag == 2) {
                        bean = restDataList.get(position);
                    } else if (title_flag == 3) {
                        bean = societyDataList.get(position);
                    }
                    if (title_flag == 1 || title_flag == 2 || title_flag == 3) {
                        Log.v("isAtterntion",isAtterntion);
                        bean.setIsAtterntionJobFair(isAtterntion);
                        // The follower count moves one step opposite to the new value: a count of
                        // "12" with isAtterntion "1" becomes "11", and any other value makes it
                        // "13". A count that is not a number makes Integer.valueOf throw.
                        if ("1".equals(isAtterntion)) {
                            int count = Integer.valueOf(bean.getStudentcount());
                            count -= 1;
                            bean.setStudentcount(String.valueOf(count));
                        } else {
                            int count = Integer.valueOf(bean.getStudentcount());
                            count += 1;
                            bean.setStudentcount(String.valueOf(count));
                        }
                    } else if (title_flag == 4) {

                        // On the followed tab the row is removed outright; once the list is empty
                        // a fresh adapter with type "3" is attached, whatever the user type.
                        attentionDataList.remove(position);
                        if (attentionDataList.size() == 0) {
                            adapter = new JobFairListAdapter(getActivity(), attentionDataList, "3", handler, getActivity().findViewById(R.id.jobfair_main));
                            mListView.setAdapter(adapter);
                        }
                    }
                    // Runs in every case, including title_flag 5 to 7 where no data changed.
                    adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Requests the followed positions with only the login id, so there is no paging; like
     * getCompanyList it replaces positionBean wholesale and leaves load-more off.
     */
    final void getPositionData(final int page) {
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        Map<String, Object> mObjectHashMap = new HashMap<String, Object>();
        mObjectHashMap.put("reqcode", "15504");
        mObjectHashMap.put("Userticket", "1");
        mObjectHashMap.put("loginId", sp.getLoginInfo().getLoginId());
        //一次网络请求
        JSONObject jsonstr = new JSONObject(mObjectHashMap);
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("(null)", jsonstr.toString());
        new OkHttpUtils<Commonbean<List<PositionDataBean>>>(
                new BaseCallBack<Commonbean<List<PositionDataBean>>>(
                        new BaseCallBack.CallBack<Commonbean<List<PositionDataBean>>>() {
                            @Override
                            public void error(int error_code) {
                                pageFailed(page);
                            }

                            @Override
                            public void result(String msg, int status, String code, String msg2) {
                                Log.v("职位列表",msg);
                                if ("000000".equals(code)) {
                                    Type cbt = new TypeToken<Commonbean<List<PositionDataBean>>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Commonbean<List<PositionDataBean>> CommonBean = gson.fromJson(msg, cbt);
                                    // Both branches bind the adapter, so an empty result shows an
                                    // empty list.
                                    positionBean.clear();
                                    if (CommonBean.getData().size() > 0) {
                                        positionBean.addAll(CommonBean.getData());
                                        positionAdapter.setList(positionBean);
                                        mListView.setAdapter(positionAdapter);
                                    } else {
                                        positionAdapter.setList(positionBean);
                                        mListView.setAdapter(positionAdapter);
                                    }
                                } else {
                                    ToastManager.getInstance().showToast(getActivity(), msg2);
                                }
                                // Always false so load-more on this list only ends the spinner.
                                canLoadMoreH = false;
                                mListView.onRefreshComplete(true);
                            }
                        }, getActivity()))
                .sendAsyncRequest("http://api.jobfair-service.example/jobFair/attenJobFairPost", mHashMap);
    }

    /**
     * Builds the two aligned columns of the city picker from the local database, then configures
     * the picker and its select listener. It adds to the lists without clearing them, so it is
     * meant to run once per view.
     */
    private void getAddressListFromDB(Context context) {//从数据库获取省市信息
        //初始化添加“不限”
        ProvinceBean provinceBean_no = new ProvinceBean(0l, "不限", "", "");
        // The "不限" placeholder sits at index 0 of both columns so selecting it yields id 0 for
        // province and city.
        city1Items.add(provinceBean_no);
        ArrayList<ProvinceBean> cityList = new ArrayList<>();
        cityList.add(new ProvinceBean(0l, "不限", "", ""));
        city2Items.add(cityList);

        // Column 0 of the provinces cursor is read as the id and column 1 as the name; a
        // non-numeric id makes Integer.parseInt throw.
        MyDatabase myDatabase = new MyDatabase(context);
        Cursor cursor = myDatabase.getProvinces();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String id = cursor.getString(0);
            String name = cursor.getString(1);
            ProvinceBean provinceBean = new ProvinceBean(Integer.parseInt(id), name, "", "");
            // Each province triggers its own city query, and its city list is added at the same
            // index so city2Items.get(i) belongs to city1Items.get(i).
            city1Items.add(provinceBean);
            //筛选出所有城市
            city2Items.add(getCityFromDB(id, context));
            cursor.moveToNext();
        }
        cityPicker.setPicker(city1Items, city2Items, true);
        cityPicker.setTitle("选择城市");
        cityPicker.setCyclic(false, false, false);
        cityPicker.setCancleOnclickListener(new onAddressCancleClick());
        cityPicker.setSelectOptions(1, 1);
        //设置选中项监听
        cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Both ids come from the column entries at the chosen indexes; picking the first
                // province gives "0" for both.
                city1 = city1Items.get(options1).getId() + "";
                city2 = city2Items.get(options1).get(option2).getId() + "";
                // A new city restarts at page 1 and sends empty time and status, so any earlier
                // time or status filter is dropped. Only tabs 2 and 3 react, matching the tabs
                // that show the site filter.
                page = 1;
                if (title_flag == 2) {
                    getRestSchool(city2, "", "", page);
                } else if (title_flag == 3) {
                    getSociety(city2, "", page);
                }
                // Restores the label's plain arrow and colour that onClick changed when the picker
                // opened.
                tv_lr_menu_site.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px5), null);
                tv_lr_menu_site.setTextColor(getResources().getColor(R.color.txt_3));
            }
        });
        // Closed only after the picker and listener are set, so the loop above must finish first.
        cursor.close();
    }

    /**
     * Returns the cities of one province as picker entries, reading id from column 0 and name from
     * column 1; a province with no rows gives an empty list.
     */
    private ArrayList<ProvinceBean> getCityFromDB(String provinceID, Context context) {
        ArrayList<ProvinceBean> list = new ArrayList<>();
        MyDatabase myDatabase = new MyDatabase(context);
        Cursor cursor = myDatabase.getCities(provinceID);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String id = cursor.getString(0);
            String name = cursor.getString(1);
            ProvinceBean provinceBean = new ProvinceBean(Integer.parseInt(id), name, "", "");
            list.add(provinceBean);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Fills the time picker and sets its listener; the list is not cleared, so this also runs once
     * per view.
     */
    private void getTimeData() {
        String[] s = {"不限", "3天内", "7天内", "15天内", "30天内"};
        for (int i = 0; i < s.length; i++) {
            ProvinceBean item = new ProvinceBean(i, s[i], "", "");
            timeList.add(item);
        }
        timePicker.setPicker(timeList);
        timePicker.setTitle("选择时间");
        timePicker.setCyclic(false);
        timePicker.setCancleOnclickListener(new onTimeCancleClick());
        timePicker.setSelectOptions(1, 1);
        //设置选中项监听
        timePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The day count is derived from the label text, not the index: "7天内" gives timeId
                // "7" and "不限" gives "0". A label missing from these checks would leave timeId
                // unchanged.
                time = timeList.get(options1).getName();
                if ("不限".equals(time)) {
                    timeId = "0";
                } else if ("3天内".equals(time)) {
                    timeId = "3";
                } else if ("7天内".equals(time)) {
                    timeId = "7";
                } else if ("15天内".equals(time)) {
                    timeId = "15";
                } else if ("30天内".equals(time)) {
                    timeId = "30";
                }
                // Restarts at page 1 with only the time filter; status and area go out empty.
                // title_flag 1 and 2 call their own loads and every other value falls to
                // getSociety.
                page = 1;
                if (title_flag == 1) {
                    getJobFair(timeId, "", page);
                } else if (title_flag == 2) {
                    getRestSchool("", timeId, "", page);
                } else {
                    getSociety("", timeId, page);
                }
                tv_lr_menu_time.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px5), null);
                tv_lr_menu_time.setTextColor(getResources().getColor(R.color.txt_3));
            }
        });
    }

    /**
     * Closes the time picker without changing filters and restores the label's plain look.
     */
    class onTimeCancleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            timePicker.dismiss();
            tv_lr_menu_time.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px5), null);
            tv_lr_menu_time.setTextColor(getResources().getColor(R.color.txt_3));
        }
    }

    class onTimeConfirmClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.v("dianji", timeId);
        }
    }

    /**
     * Fills the state picker and sets its listener; like getTimeData it appends without clearing.
     */
    private void getStateData() {
        String[] s = {"全部", "拟开", "已发布", "已结束", "已取消"};
        for (int i = 0; i < s.length; i++) {
            ProvinceBean item = new ProvinceBean(i, s[i], "", "");
            stateList.add(item);
        }
        statePicker.setPicker(stateList);
        statePicker.setTitle("选择状态");
        statePicker.setCyclic(false);
        statePicker.setCancleOnclickListener(new onTypeCancleClick());
        statePicker.setSelectOptions(1, 1);
        //设置选中项监听
        statePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The status code is derived from the label text: "全部" gives "0", "拟开" "1", "已发布"
                // "2", "已结束" "3" and "已取消" "4".
                state = stateList.get(options1).getName();
                if ("全部".equals(state)) {
                    stateId = "0";
                } else if ("拟开".equals(state)) {
                    stateId = "1";
                } else if ("已发布".equals(state)) {
                    stateId = "2";
                } else if ("已结束".equals(state)) {
                    stateId = "3";
                } else if ("已取消".equals(state)) {
                    stateId = "4";
                }
                // Restarts at page 1 with only the status filter; time and area go out empty. Tab
                // 3 hides this filter, and any title_flag other than 1 or 2 sends nothing.
                page = 1;
                if (title_flag == 1) {
                    getJobFair("", stateId, page);
                } else if (title_flag == 2) {
                    getRestSchool("", "", stateId, page);
                }
                tv_lr_menu_state.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px5), null);
                tv_lr_menu_state.setTextColor(getResources().getColor(R.color.txt_3));
            }
        });
    }

    /**
     * Closes the state picker without changing filters and restores the label's plain look.
     */
    class onTypeCancleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            statePicker.dismiss();
            tv_lr_menu_state.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px5), null);
            tv_lr_menu_state.setTextColor(getResources().getColor(R.color.txt_3));
        }
    }

    /**
     * Closes the city picker without changing filters and restores the label's plain look.
     */
    class onAddressCancleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            cityPicker.dismiss();
            tv_lr_menu_site.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px5), null);
            tv_lr_menu_site.setTextColor(getResources().getColor(R.color.txt_3));
        }
    }

    /**
     * Must run after initView because every listener is set on a view it looks up; the pickers
     * that onClick shows are created just after, before any click can arrive.
     */
    private void initListener() {
        jobfair_tab_menu.setOnCheckedChangeListener(this);
        rg_message.setOnCheckedChangeListener(this);
        mListView.setOnItemClickListener(this);
        tv_lr_menu_time.setOnClickListener(this);
        tv_lr_menu_state.setOnClickListener(this);
        tv_lr_menu_site.setOnClickListener(this);
        img_stu_fair_near.setOnClickListener(this);
        mListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only turns load-more off here; it does not reload the list.
                canLoadMoreH = false;
            }

            @Override
            public void onLoadMore() {
                if (canLoadMoreH) {
                    // page is incremented before the request, and pageFailed steps it back if the
                    // request fails.
                    page++;
                    // Each tab reloads with its saved filters; title_flag 4 and 6 both load the
                    // followed fairs, and 5 and 7 the followed companies and positions.
                    if (title_flag == 1) {
                        getJobFair(loadTime, loadStatus, page);
                    } else if (title_flag == 2) {
                        getRestSchool(loadAreaId, loadTime, loadStatus, page);
                    } else if (title_flag == 3) {
                        getSociety(loadAreaId, loadTime, page);
                    } else if (title_flag == 4) {
                        getAttention(page);
                    } else if (title_flag == 5) {
                        getCompanyList(page);
                    } else if (title_flag == 6) {
                        getAttention(page);
                    } else if (title_flag == 7) {
                        getPositionData(page);
                    }
                } else {
                    // With no further page the footer is simply completed.
                    mListView.onRefreshComplete(true);
                }
            }
        });
    }

    /**
     * Starts the banner loop: each run moves one page forward and posts itself again after TIME
     * milliseconds.
     */
    private void initRunnable() {
        viewpagerRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing pending posts first keeps a single loop running even if the task was
                // scheduled twice.
                handlerImg.removeCallbacks(viewpagerRunnable);
                int current = mViewPager.getCurrentItem();
                // With no adapter the size counts as 0, which sends the pager to page 0.
                int size = mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0;
                // Wraps to the first page after the last: with 5 pages, current 4 goes to 0, and
                // current 2 goes to 3.
                if (current + 1 >= size) {
                    current = 0;
                    mViewPager.setCurrentItem(current);
                } else {
                    current++;
                    mViewPager.setCurrentItem(current);
                }
                handlerImg.postDelayed(viewpagerRunnable, TIME);
            }
        };
        // First post; the loop keeps itself going until onDestroyView removes it.
        handlerImg.postDelayed(viewpagerRunnable, TIME);
    }

    /**
     * Opens the link of the banner item at its page index in a web page activity with an empty
     * title.
     */
    class ViewPagerClick implements View.OnClickListener {
        private int position;

        public ViewPagerClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("loadUrl", cb.get(position).getHref_url());
            intent.putExtra("title", "");
            startActivity(intent);
        }
    }

    final void initViewPager(Commonbean<List<CarouselBean>> CommonBean) {
        // A new Handler is made on each call, on the thread running it; onDestroyView removes the
        // runnable from whichever one is current.
        handlerImg = new Handler();
        // Removing the old dots first keeps one dot per image when the banner is rebuilt.
        viewGroup.removeAllViews();
        //有多少个图片就创建相应的Image View
        int count = CommonBean.getData().size();
        // Array sized to the number of banner items; an empty result gives no dots and no pages.
        tips = new ImageView[count];
        //设置小圆点的大小和margin
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
        // Dots are 20 by 20 with 12 on each side, given in pixels because
        // LinearLayout.LayoutParams takes raw pixel sizes.
        layoutParams.setMargins(12, 0, 12, 0);
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(layoutParams);
            tips[i] = imageView;

            if (i == 0) {
                // 第一个切换时为亮色
                tips[i].setBackgroundResource(R.drawable.dot_lightscreen);
            } else {
                tips[i].setBackgroundResource(R.drawable.dot_blackscreen);
            }
            viewGroup.addView(imageView);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        List<View> viewList = new ArrayList<>();
        // One inflated page per item; the image loads from the item's title image address and is
        // stretched to fill the page.
        for (int i = 0; i < count; i++) {
            View view = layoutInflater.inflate(R.layout.teacher_view_pager_image, null);
            ImageView img_viewPager = (ImageView) view.findViewById(R.id.img_viewpager);
            ImageLoader.getInstance().displayImage(CommonBean.getData().get(i).getTitl_img(), img_viewPager);
            img_viewPager.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page's click handler keeps its own index i, so tapping the third page opens the
            // link of cb entry 2.
            img_viewPager.setOnClickListener(new ViewPagerClick(i));
            viewList.add(view);
        }
        // Setting the adapter before initRunnable lets the loop's first run read a real page
        // count.
        mViewPager.setAdapter(new ViewPagerAdapter(viewList));
        initRunnable();
    }

    /**
     * Requests up to five banner items; a failed request is ignored, so the banner stays empty and
     * no loop starts.
     */
    private void getCarousel() {
        Map<String, Object> mObjectHashMap = new HashMap<String, Object>();
        mObjectHashMap.put("reqcode", "10000");
        mObjectHashMap.put("stamp", "1");
        mObjectHashMap.put("spid", "1");
        mObjectHashMap.put("Userticket", "1");
        mObjectHashMap.put("type", "2");
        mObjectHashMap.put("displaycount", "5");
        JSONObject jsonstr = new JSONObject(mObjectHashMap);
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("(null)", jsonstr.toString());
        new OkHttpUtils<Commonbean<List<CarouselBean>>>(
                new BaseCallBack<Commonbean<List<CarouselBean>>>(
                        new BaseCallBack.CallBack<Commonbean<List<CarouselBean>>>() {

                            @Override
                            public void error(int error_code) {
                            }

                            @Override
                            public void result(String msg, int status, String code, String msg2) {
                                if ("000000".equals(code)) {
                                    Type cbt = new TypeToken<Commonbean<List<CarouselBean>>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Commonbean<List<CarouselBean>> CommonBean = gson.fromJson(msg, cbt);
                                    // Items are appended to cb before the pager is built so the
                                    // page click handlers can find them by index.
                                    cb.addAll(CommonBean.getData());
                                    initViewPager(CommonBean);
                                } else {
                                    Toast.makeText(getActivity(), msg2, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, getActivity()))
                .sendAsyncRequest("http://api.jobfair-service.example/commonality/carouselFigureList", mHashMap);

    }

    /**
     * Looks up every view this fragment uses; it must run before initListener and anything that
     * touches these fields.
     */
    private void initView(View view) {
        mListView = (RefreshListView) view.findViewById(R.id.jobfairptr);
        jobfair_tab_menu = (RadioGroup) view.findViewById(R.id.jobfair_tab_menu);
        layout_school_box = view.findViewById(R.id.layout_school_box);
        layout_attention_box = view.findViewById(R.id.layout_attention_box);
        rg_message = (RadioGroup) view.findViewById(R.id.rg_message);
        tv_lr_menu_time = (TextView) view.findViewById(R.id.tv_lr_menu_time);
        tv_lr_menu_state = (TextView) view.findViewById(R.id.tv_lr_menu_state);
        tv_lr_menu_site = (TextView) view.findViewById(R.id.tv_lr_menu_site);

        rl_site = view.findViewById(R.id.rl_site);
        rl_state = view.findViewById(R.id.layout_state);
        rl_time = view.findViewById(R.id.rl_time);
        // The site filter starts hidden because the first tab has no area filter.
        rl_site.setVisibility(View.GONE);

        viewGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_img);

        img_stu_fair_near = (ImageView) view.findViewById(R.id.img_stu_fair_near);

        attention_job_fair = (RadioButton) view.findViewById(R.id.attention_job_fair);
        attention_enterprise = (RadioButton) view.findViewById(R.id.attention_enterprise);
        attention_position = (RadioButton) view.findViewById(R.id.attention_position);

        job_fair_school = (RadioButton) view.findViewById(R.id.jobfair_menu_school);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, leaving that to the fragment machinery.
        return inflater.inflate(R.layout.teacher_jobfair_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views first, then listeners, then pickers and their data, then the network and database
        // loads.
        initView(view);
        initListener();

        //初始化日期、地址、状态的滚轮选择控件
        timePicker = new OptionsPickerView(getActivity());
        // Each picker needs its object before getTimeData, getStateData and getAddressListFromDB
        // configure it.
        statePicker = new OptionsPickerView(getActivity());
        cityPicker = new OptionsPickerView(getActivity());
        getTimeData();
        getStateData();
        getCarousel();
        // Reads all provinces and their cities from the database on the calling thread before the
        // first list request is sent.
        getAddressListFromDB(getActivity());
        // Sent before the adapter below exists, so the adapter must be assigned before this
        // request's result arrives.
        getJobFair("", "", page);//初始化加载列表

        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        // The user type comes from the login info here, while the request methods read a separate
        // "userType" preference string. Type "3" selects adapter mode "2" and the tab text "本校",
        // and any other type selects "3" and "省内".
        if ("3".equals(sp.getLoginInfo().getUserType())) {
            adapter = new JobFairListAdapter(getActivity(), schoolDataList, "2", handler, getActivity().findViewById(R.id.jobfair_main));
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            job_fair_school.setText("本校");
        } else {
            adapter = new JobFairListAdapter(getActivity(), schoolDataList, "3", handler, getActivity().findViewById(R.id.jobfair_main));
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            job_fair_school.setText("省内");
        }
    }

    @Override
    public void onDestroyView() {
        // handlerImg stays null until a carousel result arrives, so the check avoids a null call
        // when the view closes first.
        if (handlerImg != null) {
            handlerImg.removeCallbacks(viewpagerRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each filter label turns blue with the open arrow before its picker shows; the pickers'
        // select and cancel handlers undo this.
        switch (v.getId()) {
            case R.id.tv_lr_menu_site:
                tv_lr_menu_site.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px7), null);
                tv_lr_menu_site.setTextColor(getResources().getColor(R.color.common_blue));
                cityPicker.show();
                break;
            case R.id.tv_lr_menu_time:
                tv_lr_menu_time.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px7), null);
                tv_lr_menu_time.setTextColor(getResources().getColor(R.color.common_blue));
                timePicker.show();
                break;
            case R.id.tv_lr_menu_state:
                tv_lr_menu_state.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_explicit_black_2px7), null);
                tv_lr_menu_state.setTextColor(getResources().getColor(R.color.common_blue));
                statePicker.show();
                break;
            // The nearby button opens NearFairActivity without passing any data.
            case R.id.img_stu_fair_near:
                startActivity(new Intent(getActivity(), NearFairActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The filter box is shown first and then hidden again by the branches that open a followed
        // view.
        layout_school_box.setVisibility(View.VISIBLE);
        PreferenceUtil sp = PreferenceUtil.getInstance(getActivity(), "temp");
        if (group == jobfair_tab_menu) {
            flag = false;
            switch (checkedId) {
                // Tab 1 sets title_flag before the request, hides the site filter and binds a
                // fresh adapter to schoolDataList.
                case R.id.jobfair_menu_school: //校内招聘会1
                    page = 1;
                    title_flag = 1;
                    getJobFair("", "", page);
                    rl_site.setVisibility(View.GONE);
                    rl_state.setVisibility(View.VISIBLE);
                    rl_time.setVisibility(View.VISIBLE);
                    layout_attention_box.setVisibility(View.GONE);
                    if ("3".equals(sp.getLoginInfo().getUserType())) {
                        adapter = new JobFairListAdapter(getActivity(), schoolDataList, "2", handler, getActivity().findViewById(R.id.jobfair_main));
                    } else {
                        adapter = new JobFairListAdapter(getActivity(), schoolDataList, "3", handler, getActivity().findViewById(R.id.jobfair_main));
                    }
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                // Tab 2 sends its request first and sets title_flag afterwards; all three filters
                // are shown.
                case R.id.jobfair_menu_other://校外招聘会2
                    page = 1;
                    getRestSchool("", "", "", page);
                    rl_site.setVisibility(View.VISIBLE);
                    rl_state.setVisibility(View.VISIBLE);
                    rl_time.setVisibility(View.VISIBLE);
                    title_flag = 2;
                    layout_attention_box.setVisibility(View.GONE);
                    if ("3".equals(sp.getLoginInfo().getUserType())) {
                        adapter = new JobFairListAdapter(getActivity(), restDataList, "2", handler, getActivity().findViewById(R.id.jobfair_main));
                    } else {
                        adapter = new JobFairListAdapter(getActivity(), restDataList, "3", handler, getActivity().findViewById(R.id.jobfair_main));
                    }
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                // Tab 3 hides the status filter since getSociety sends no status.
                case R.id.jobfair_menu_society://社会招聘会3
                    page = 1;
                    getSociety("", "", page);
                    rl_site.setVisibility(View.VISIBLE);
                    rl_state.setVisibility(View.GONE);
                    rl_time.setVisibility(View.VISIBLE);
                    title_flag = 3;
                    layout_attention_box.setVisibility(View.GONE);
                    if ("3".equals(sp.getLoginInfo().getUserType())) {
                        adapter = new JobFairListAdapter(getActivity(), societyDataList, "2", handler, getActivity().findViewById(R.id.jobfair_main));
                    } else {
                        adapter = new JobFairListAdapter(getActivity(), societyDataList, "3", handler, getActivity().findViewById(R.id.jobfair_main));
                    }
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.jobfair_menu_attention://关注招聘会4
                    // The lower group's listener is detached while its buttons are reset so
                    // setChecked does not call back here and start a second followed-fairs load
                    // under title_flag 6.
                    rg_message.setOnCheckedChangeListener(null);
                    attention_job_fair.setChecked(true);
                    attention_enterprise.setChecked(false);
                    attention_position.setChecked(false);
                    rg_message.setOnCheckedChangeListener(this);
                    attention_job_fair.setTextColor(getResources().getColor(R.color.common_blue_selected));
                    attention_enterprise.setTextColor(getResources().getColor(R.color.txt_3));
                    attention_position.setTextColor(getResources().getColor(R.color.txt_3));
                    // The top tab opens the followed fairs under title_flag 4, which the Handler
                    // treats as removable rows, unlike title_flag 6 from the lower group.
                    page = 1;
                    title_flag = 4;
                    getAttention(page);
                    layout_school_box.setVisibility(View.GONE);
                    layout_attention_box.setVisibility(View.VISIBLE);
                    if ("3".equals(sp.getLoginInfo().getUserType())) {
                        adapter = new JobFairListAdapter(getActivity(), attentionDataList, "2", handler, getActivity().findViewById(R.id.jobfair_main));
                    } else {
                        adapter = new JobFairListAdapter(getActivity(), attentionDataList, "3", handler, getActivity().findViewById(R.id.jobfair_main));
                    }
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else if (group == rg_message) { //下面单选框的点击事件
            // Choosing in the lower group hides the filter box and marks later row taps as
            // belonging to the lower group.
            layout_school_box.setVisibility(View.GONE);
            flag = true;
            switch (checkedId) {
                case R.id.attention_job_fair://招聘会
                    attention_job_fair.setTextColor(getResources().getColor(R.color.common_blue_selected));
                    attention_enterprise.setTextColor(getResources().getColor(R.color.txt_3));
                    attention_position.setTextColor(getResources().getColor(R.color.txt_3));
                    // title_flag 6 loads the same followed fairs as 4 but keeps the adapter
                    // already attached.
                    title_flag = 6;
                    page = 1;
                    getAttention(page);
                    break;
                case R.id.attention_enterprise://用人单位
                    attention_job_fair.setTextColor(getResources().getColor(R.color.txt_3));
                    attention_enterprise.setTextColor(getResources().getColor(R.color.common_blue_selected));
                    attention_position.setTextColor(getResources().getColor(R.color.txt_3));
                    title_flag = 5;
                    page = 1;
                    // The request is sent before the adapter is created; the callback later fills
                    // companyBean and binds enterpriseAdapter, which is assigned by then.
                    getCompanyList(page);
                    enterpriseAdapter = new EnterpriseListAdapter(getContext(), companyBean);
                    mListView.setAdapter(enterpriseAdapter);
                    enterpriseAdapter.notifyDataSetChanged();
                    break;
                case R.id.attention_position://职位
                    attention_job_fair.setTextColor(getResources().getColor(R.color.txt_3));
                    attention_enterprise.setTextColor(getResources().getColor(R.color.txt_3));
                    attention_position.setTextColor(getResources().getColor(R.color.common_blue_selected));
                    title_flag = 7;
                    page = 1;
                    getPositionData(page);
                    // Same order as the companies option: request first, then a new adapter bound
                    // to positionBean, which the callback refills.
                    positionAdapter = new CarePositionListAdapter(getContext(), positionBean, "img");
                    mListView.setAdapter(positionAdapter);
                    positionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(Message msg) {
        // The superclass handles the message first; each method string checked below names a
        // change made on another screen.
        super.onEventMainThread(msg);
        //取消关注
        if (msg.getMethod().equals("fairSchool")) {
            // The bundle's "TAG" matches what onItemClick passed when opening the detail screen,
            // so a change lands in the list it came from; a bundle without "id" would throw on
            // equals.
            Bundle bundle = (Bundle) msg.getObject();
            if ("school".equals(bundle.getString("TAG"))) {
                // Every matching row gets the new follow flag; rows in the school and other-school
                // lists stay in place.
                for (int i = 0; i < schoolDataList.size(); i++) {
                    if (bundle.getString("id").equals(schoolDataList.get(i).getJobFairId())) {
                        schoolDataList.get(i).setIsAtterntionJobFair(bundle.getString("IsAtterntion"));
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if ("othertraining".equals(bundle.getString("TAG"))) { //取消关注招聘会
                for (int i = 0; i < restDataList.size(); i++) {
                    if (bundle.getString("id").equals(restDataList.get(i).getJobFairId())) {
                        restDataList.get(i).setIsAtterntionJobFair(bundle.getString("IsAtterntion"));
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if ("attentionjobfair".equals(bundle.getString("TAG"))) {//取消关注招聘会
                for (int i = 0; i < attentionDataList.size(); i++) {
                    if (bundle.getString("id").equals(attentionDataList.get(i).getJobFairId())) {
                        // On the followed list an unfollowed fair is removed; an empty list is
                        // re-attached to the adapter, otherwise the adapter is just refreshed.
                        attentionDataList.remove(i);
                        if (attentionDataList.size() == 0) {
                            adapter.setList(attentionDataList);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        if (msg.getMethod().equals("fairSociety")) {
            Bundle bundle = (Bundle) msg.getObject();
            // Society fairs arrive under a separate method string and only their follow flag
            // changes.
            if ("society".equals(bundle.getString("TAG"))) {
                for (int i = 0; i < societyDataList.size(); i++) {
                    if (bundle.getString("id").equals(societyDataList.get(i).getJobFairId())) {
                        societyDataList.get(i).setIsAtterntionJobFair(bundle.getString("IsAtterntion"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (msg.getMethod().equals("careEnt")) {
            Bundle bundle = (Bundle) msg.getObject();
            // An unfollowed company is removed from the followed-companies list by its enterprise
            // id.
            for (int i = 0; i < companyBean.size(); i++) {
                if (bundle.getString("id").equals(companyBean.get(i).getEnt_id())) {
                    companyBean.remove(i);
                    if (companyBean.size() == 0) {
                        enterpriseAdapter.setList(companyBean);
                        mListView.setAdapter(enterpriseAdapter);
                        enterpriseAdapter.notifyDataSetChanged();
                    } else {
                        enterpriseAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (msg.getMethod().equals("carePosition")) {
            Bundle bundle = (Bundle) msg.getObject();
            for (int i = 0; i < positionBean.size(); i++) {
                // An unfollowed position is removed from the followed-positions list by its job
                // id.
                if (bundle.getString("id").equals(positionBean.get(i).getJob_id())) {
                    positionBean.remove(i);
                    if (positionBean.size() == 0) {
                        positionAdapter.setList(positionBean);
                        mListView.setAdapter(positionAdapter);
                    } else {
                        positionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // flag decides whether the tap belongs to the lower group's views or the top tabs; each
        // list is indexed with position - 1, so the row at position 1 opens element 0.
        if (flag) {
            if (title_flag == 5) { //用人单位
                Intent intent = new Intent(getActivity(), FairCompanyDetailsActivity.class);
                intent.putExtra("TAG", "fair");
                // The company detail screen receives the enterprise id and TAG "fair".
                intent.putExtra("ent_user_id", companyBean.get(position - 1).getEnt_id());
                startActivity(intent);

            } else if (title_flag == 6) {//招聘会
                // A fair of type "0" opens the student fair detail with its id and type; any other
                // type opens the job fair detail with the whole serialised bean.
                if ("0".equals(attentionDataList.get(position - 1).getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("job_fair_id", attentionDataList.get(position - 1).getJobFairId());
                    bundle.putString("type", attentionDataList.get(position - 1).getType());
                    startActivity(new Intent(getContext(), StuFairDetailActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", attentionDataList.get(position - 1));
                    bundle.putString("TAG", "attentionjobfair");
                    startActivity(new Intent(getContext(), JobFairDetailsActivity.class).putExtras(bundle));
                }
            } else if (title_flag == 7) {//职位
                Intent intent = new Intent(getActivity(), PositionDetailsActivity.class);
                intent.putExtra("job_id", positionBean.get(position - 1).getJob_id());
                intent.putExtra("TAG", "fair");
                startActivity(intent);
            }
        } else {
            // Tabs 1 and 2 always open the student fair detail by id and type, tagged "school" or
            // "othertraining" so onEventMainThread can match the result back.
            if (title_flag == 1) {//校内招聘会
                Bundle bundle = new Bundle();
                bundle.putString("job_fair_id", schoolDataList.get(position - 1).getJobFairId());
                bundle.putString("type", schoolDataList.get(position - 1).getType());
                bundle.putString("TAG", "school");
                startActivity(new Intent(getContext(), StuFairDetailActivity.class).putExtras(bundle));

            } else if (title_flag == 2) {//校外招聘会
                Bundle bundle = new Bundle();
                bundle.putString("job_fair_id", restDataList.get(position - 1).getJobFairId());
                bundle.putString("type", restDataList.get(position - 1).getType());
                bundle.putString("TAG", "othertraining");
                startActivity(new Intent(getContext(), StuFairDetailActivity.class).putExtras(bundle));

            } else if (title_flag == 3) {//社会招聘会
                // Tab 3 always opens the job fair detail with the serialised bean and TAG
                // "society".
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", societyDataList.get(position - 1));
                bundle.putString("TAG", "society");
                startActivity(new Intent(getContext(), JobFairDetailsActivity.class).putExtras(bundle));

            } else if (title_flag == 4) {//关注招聘会
                // The top followed tab adds TAG "attentionjobfair" on both paths, which
                // onEventMainThread uses to remove an unfollowed fair from this list.
                if ("0".equals(attentionDataList.get(position - 1).getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("job_fair_id", attentionDataList.get(position - 1).getJobFairId());
                    bundle.putString("type", attentionDataList.get(position - 1).getType());
                    bundle.putString("TAG", "attentionjobfair");
                    startActivity(new Intent(getContext(), StuFairDetailActivity.class).putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", attentionDataList.get(position - 1));
                    bundle.putString("TAG", "attentionjobfair");
                    startActivity(new Intent(getContext(), JobFairDetailsActivity.class).putExtras(bundle));
                }
            }
        }
    }
}
