/*
 * Shows the enterprises the logged-in student follows, in a swipe-menu list loaded 20 at a time
 * from the backend, and lets a row be unfollowed by swiping it. onCreate runs initUI, initData and
 * setViewListener in that order: the list view must be found before the adapter is bound and the
 * first page is requested, and the listeners are attached last. entList is the one list behind the
 * adapter, and the load, delete and event handlers all change it in place. page and canLoadMore
 * carry the paging state between pull-to-refresh, load-more and the response callback.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.CareEntListBean;
import com.syreno.bistonesurvey.student.bean.JobFairDetailsBean;
import com.syreno.bistonesurvey.student.ui.adapter.CareEntListAdapter;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenu;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenuCreator;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenuItem;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenuListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description：关注的所有企业
 * <p/>
 */
public class MyCareEntActivity extends BaseTitleBarActivity {

    /**
     * Preference store opened under the "temp" name in initData; its login info supplies the user
     * id sent with both the list request and the delete request.
     */
    private PreferenceUtil accountInfo;
    SwipeMenuListView lv;
    /**
     * Rows shown by entListAdapter. The list is never reassigned, only cleared, appended to or
     * shortened, so the adapter always holds this same instance.
     */
    List<JobFairDetailsBean> entList = new ArrayList<JobFairDetailsBean>();

    /**
     * 1-based page number sent as the "start" parameter. It is reset to 1 on refresh, raised
     * before a load-more request, and lowered again if that request fails.
     */
    int page = 1;
    /**
     * True only when the last page came back with exactly 20 rows, the page size; load-more skips
     * the request while it is false.
     */
    boolean canLoadMore = false;
    CareEntListAdapter entListAdapter;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public int fromLayout() {
        return R.layout.activity_my_care_ent;
    }

    /**
     * Must run before initData, which binds the adapter to lv.
     */
    public void initUI() {
        lv = (SwipeMenuListView) findViewById(R.id.lv_care_comp);
    }

    public void initData() {
        // Has to be set before getCareEntData, which reads the login id from it.
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        setupTitleBar(0, 0, getString(R.string.attention_comp));
        entListAdapter = new CareEntListAdapter(this, entList, "stu");
        lv.setAdapter(entListAdapter);
        // page is still 1 here, so the response clears entList and re-binds the adapter.
        getCareEntData();

        // Every row gets a swipe menu with a single delete item, which reaches the menu click
        // listener as index 0.
        lv.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3F, 0x25)));
                // Converts 90 dp to pixels for the current screen density.
                deleteItem.setWidth(PixelUtils.dip2px(MyCareEntActivity.this, 90.0f));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);

            }
        });
    }

    //请求所有关注企业数据
    final void getCareEntData() {
        Map<String, String> mapReq = new HashMap<String, String>();
        mapReq.put("Userticket", "123ASD");
        mapReq.put("reqcode", "15012");
        mapReq.put("B_type", "1");
        mapReq.put("B_ids", accountInfo.getLoginInfo().getLoginId());
        // start carries the page number rather than a row offset, and limit 20 must match the 20
        // the response handler compares against.
        mapReq.put("start", String.valueOf(page));
        mapReq.put("limit", "20");

        final JSONObject jsonData = new JSONObject(mapReq);

        Map<String, String> reqMap = new HashMap<String, String>();
        // The whole JSON object travels as the value of one entry in reqMap.
        reqMap.put("(null)", jsonData.toString());
        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<String>(
                new BaseCallBack<>(new BaseCallBack.CallBack() {
                    @Override
                    public void result(String compressEncrypt, int method, String resultCode, String resultMsg) {
                        if ("000000".equals(resultCode)) {
                            Gson gson = new Gson();
                            Type dataClass = new TypeToken<CareEntListBean>() {
                            }.getType();
                            CareEntListBean allEntListBean = gson.fromJson(compressEncrypt, dataClass);

                            // Example with 45 followed enterprises: pages 1 and 2 return 20 rows
                            // each and keep canLoadMore true, page 3 returns 5 and sets it false.
                            // A page larger than 20 leaves the flag as it was.
                            if (allEntListBean.getData().size() == 20) {
                                canLoadMore = true;
                            } else if (allEntListBean.getData().size() < 20) {
                                canLoadMore = false;
                            }

                            // The first page replaces the list and re-binds the adapter to lv,
                            // whether or not it is empty; later pages append and only notify the
                            // adapter.
                            if (page == 1) {
                                entList.clear();
                                if (allEntListBean.getData().size() == 0) {
                                    entListAdapter.setList(entList);
                                    lv.setAdapter(entListAdapter);
                                } else {
                                    entList.addAll(allEntListBean.getData());
                                    entListAdapter.setList(entList);
                                    lv.setAdapter(entListAdapter);
                                }


                            } else {
                                entList.addAll(allEntListBean.getData());
                                entListAdapter.setList(entList);
                                entListAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A non-success code shows the server's message in a dialog anchored
                            // on ll_all_comp.
                            new AlertDialogUtils().creatDialog(MyCareEntActivity.this, resultMsg, findViewById(R.id.ll_all_comp));
                        }
                        // Runs for both outcomes, so the list's refresh or load-more indicator
                        // always stops once a response arrives.
                        lv.onRefreshComplete(true);
                    }

                    @Override
                    public void error(int error) {
                        // Rolls back the failed load-more. For example, going from page 2 to 3
                        // fails, page returns to 2, and the next load-more asks for page 3 again.
                        // Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        lv.onRefreshComplete(true);
                        new AlertDialogUtils().creatDialog(MyCareEntActivity.this, "请求失败", findViewById(R.id.ll_all_comp));
                    }
                }, MyCareEntActivity.this));
        okHttpUtils.sendAsyncRequest("http://backend.example/enterprise/sleenterpriseList", reqMap);
    }

    /**
     * 删除关注企业数据
     */
    final void getDelAttentionData(final String entId, final int position) {
        // Unfollows entId on the backend. position is captured now and is used as the entList
        // index only when the response arrives.
        Map<String, String> mapReq = new HashMap<String, String>();
        mapReq.put("reqcode", "15015");
        mapReq.put("Userticket", "123");
        mapReq.put("loginId", accountInfo.getLoginInfo().getLoginId());
        mapReq.put("ent_id", entId);
        JSONObject jsonData = new JSONObject(mapReq);
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("(null)", jsonData.toString());
        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<String>(
                new BaseCallBack<>(new BaseCallBack.CallBack() {
                    @Override
                    public void result(String compressEncrypt, int method, String resultCode, String resultMsg) {

                        AlertDialogUtils utils = new AlertDialogUtils();
                        if ("000000".equals(resultCode)) {
                            // Assumes entList has not changed since the swipe, because position is
                            // the index captured at that time.
                            entList.remove(position);

                            // Same pattern as the page load: an emptied list re-binds the adapter,
                            // otherwise the adapter is just notified.
                            if (entList.size() == 0) {
                                entListAdapter.setList(entList);
                                lv.setAdapter(entListAdapter);
                            } else {
                                entListAdapter.notifyDataSetChanged();
                            }
                            utils.creatDialog(MyCareEntActivity.this, "删除成功", findViewById(R.id.ll_all_comp));
                        } else {
                            utils.creatDialog(MyCareEntActivity.this, "删除失败", findViewById(R.id.ll_all_comp));
                        }

                    }

                    // A network error leaves the list untouched and shows no dialog.
                    @Override
                    public void error(int error) {

                    }
                }, this));
        okHttpUtils.sendAsyncRequest("http://backend.example/enterprise/delEnterpriseConcern", reqMap);
    }

    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        // Refresh restarts from page 1 and clears canLoadMore until the response decides it again.
        lv.setOnRefreshListener(new SwipeMenuListView.OnRefreshListener() {
            public void onLoadMore() {
                if (canLoadMore) {
                    page++;
                    getCareEntData();
                } else {
                    // With no more pages, completes at once so the load-more indicator does not
                    // hang.
                    lv.onRefreshComplete(true);
                }
            }

            public void onRefresh() {
                page = 1;
                canLoadMore = false;
                getCareEntData();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 converts the list view position to an entList index, treating row 0
                // as a non-data row. The size check only guards against an empty list.
                if (entList.size() > 0) {
                    Intent intent = new Intent(MyCareEntActivity.this, FairCompanyDetailsActivity.class);
                    intent.putExtra("TAG", "normal");
                    // The detail screen receives the enterprise id under "ent_user_id", with TAG
                    // "normal".
                    intent.putExtra("ent_user_id", entList.get(position - 1).getEnt_id());
                    startActivity(intent);
                }
            }
        });

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the single delete item. Here the menu position is used
                        // directly as the entList index.
                        getDelAttentionData(entList.get(position).getEnt_id(), position);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onEventMainThread(Message message) {
        super.onEventMainThread(message);
        //关注企业变化时同步刷新列表
        if (message.getMethod().equals("careEnt")) {
            Bundle bundle = (Bundle) message.getObject();
            for (int i = 0; i < entList.size(); i++) {
                if (bundle.getString("id").equals(entList.get(i).getEnt_id())) {
                    entList.remove(i);
                    if (entList.size() == 0) {
                        entListAdapter.setList(entList);
                        lv.setAdapter(entListAdapter);
                    } else {
                        entListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
