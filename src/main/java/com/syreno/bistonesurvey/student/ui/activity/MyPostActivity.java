/*
 * Shows the signed-in user's job listings in one swipe-menu list, switched between "POST" (request
 * type "4") and "CHECK" (type "5") tabs by a radio group, plus a "CARE" tab that sends no request.
 * Each tab has its own page counter and backing list, but all tabs share one adapter, the TAG
 * field and the canLoadMore flag. getPositionList posts a paged request, and its callback fills
 * the list of the tab that sent it. Pull-to-refresh, load-more, tab changes and row clicks all
 * branch on TAG.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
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

public class MyPostActivity extends BaseTitleBarActivity {
    SwipeMenuListView lvSend;

    /**
     * Current tab, "POST" at start and set only by the radio group. Responses are applied only
     * while it still equals the tab that sent the request.
     */
    String TAG = "POST";
    /**
     * Rows for the POST tab; the adapter is pointed at this list or selectList depending on which
     * response arrived last.
     */
    List<PositionDataBean> positionList = new ArrayList<>();
    List<PositionDataBean> selectList = new ArrayList<>();

    private RadioGroup rdgMypost;
    RadioButton rbtPost;
    RadioButton rbtCheck;
    RadioButton rbtCare;

    CarePositionListAdapter positionListAdapter;
    /**
     * Page numbers sent as the "start" parameter; 1 means a fresh load that replaces the list, and
     * higher values append.
     */
    int postPage = 1;
    int checkPage = 1;
    /**
     * True only after the last response held a full page of 20 rows. It is shared by both tabs, so
     * the tab that loaded last decides it.
     */
    boolean canLoadMore = false;

    private PreferenceUtil accountInfo;

    @Override
    public int fromLayout() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    public void initUI() {
        lvSend = (SwipeMenuListView) findViewById(R.id.lv_send);
        rdgMypost = (RadioGroup) findViewById(R.id.rdg_mypost);
        rbtPost = (RadioButton) findViewById(R.id.rbt_post);
        rbtCheck = (RadioButton) findViewById(R.id.rbt_check);
        rbtCare = (RadioButton) findViewById(R.id.rbt_care);
    }

    public void initData() {
        // Must be set before the first getPositionList call, which reads the login id from it.
        accountInfo = PreferenceUtil.getInstance(MyPostActivity.this, "temp");
        setupTitleBar(0, 0, getString(R.string.my_post));
        positionListAdapter = new CarePositionListAdapter(MyPostActivity.this, positionList, "img");
        lvSend.setAdapter(positionListAdapter);
        // First load of the POST tab, matching TAG's starting value.
        getPositionList("4", postPage);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // The delete button is 90dp wide, converted to pixels for this screen's density.
                deleteItem.setWidth(PixelUtils.dip2px(MyPostActivity.this, 90));
                deleteItem.setIcon(R.mipmap.swipemenu_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        lvSend.setMenuCreator(creator);
    }

    /**
     * post中的数据
     */
    final void getPositionList(String type, final int start) {
        // Asks for 20 rows for page start, filtered by type and the login id. The whole JSON
        // object is then sent as the value of a single form field.
        Map<String, String> paramsCom = new HashMap<String, String>();
        paramsCom.put("reqcode", "15010");
        paramsCom.put("Userticket", "123");
        paramsCom.put("B_type", type);
        paramsCom.put("start", start + "");
        paramsCom.put("limit", "20");
        paramsCom.put("B_ids", accountInfo.getLoginInfo().getLoginId());
        JSONObject jsonCom = new JSONObject(paramsCom);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonCom.toString());
        // Tag the request with its tab so the callback can roll back the right counter and drop
        // replies for a tab the user has left.
        final String reqTab = "4".equals(type) ? "POST" : "CHECK";
        OkHttpUtils<String> request_position_data = new OkHttpUtils<>(new BaseCallBack<>(new BaseCallBack.CallBack() {
            @Override
            public void error(int code) {
                // Undo the increment made by onLoadMore so the same page is asked for again next
                // time. Page 1 is never lowered below 1.
                if ("POST".equals(reqTab) && postPage > 1) {
                    postPage--;
                } else if ("CHECK".equals(reqTab) && checkPage > 1) {
                    checkPage--;
                }
                new AlertDialogUtils().creatDialog(MyPostActivity.this, "请求失败", findViewById(R.id.ly_my_post));
                // Ends the refresh or load-more spinner on failure too.
                lvSend.onRefreshComplete(true);
            }

            @Override
            public void result(String data, int tag, String status, String msg) {
                // The user switched tabs while this request was in flight, so the data is dropped
                // and only the spinner is stopped.
                if (!reqTab.equals(TAG)) {
                    lvSend.onRefreshComplete(true);
                    return;
                }
                // Only status "000000" parses the body; any other status shows the server's msg in
                // a dialog.
                if ("000000".equals(status)) {

                    Type type = new TypeToken<JobDetailsBean>() {
                    }.getType();
                    JobDetailsBean jobDetailsBean = new Gson().fromJson(data, type);

                    //列表中展示的数据
                    if (TAG.equals("POST")) {
                        // Example: page 1 returns 20 rows, so canLoadMore becomes true; page 2
                        // returns 7, which are appended, and it becomes false, so the next
                        // load-more only ends the spinner.
                        if (jobDetailsBean.getData().size() == 20) {
                            canLoadMore = true;
                        } else if (jobDetailsBean.getData().size() < 20) {
                            canLoadMore = false;
                        }
                        // A first page clears old rows and sets the adapter on the list again. An
                        // empty result still does this so that stale rows disappear.
                        if (postPage == 1) {
                            positionList.clear();

                            if (jobDetailsBean.getData().size() == 0) {
                                positionListAdapter.setList(positionList);
                                lvSend.setAdapter(positionListAdapter);
                            } else {
                                positionList.addAll(jobDetailsBean.getData());
                                positionListAdapter.setList(positionList);
                                lvSend.setAdapter(positionListAdapter);
                            }
                        } else {
                            // Later pages are appended to the existing rows and only notify the
                            // adapter, which keeps the scroll position.
                            positionList.addAll(jobDetailsBean.getData());
                            positionListAdapter.setList(positionList);
                            positionListAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (jobDetailsBean.getData().size() == 20) {
                            canLoadMore = true;
                        } else if (jobDetailsBean.getData().size() < 20) {
                            canLoadMore = false;
                        }
                        // Same paging rules as the POST branch, applied to selectList and
                        // checkPage.
                        if (checkPage == 1) {
                            selectList.clear();
                            if (jobDetailsBean.getData().size() == 0) {
                                positionListAdapter.setList(selectList);
                                lvSend.setAdapter(positionListAdapter);
                            } else {
                                selectList.addAll(jobDetailsBean.getData());
                                positionListAdapter.setList(selectList);
                                lvSend.setAdapter(positionListAdapter);
                            }
                        } else {
                            selectList.addAll(jobDetailsBean.getData());
                            positionListAdapter.setList(selectList);
                            positionListAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    new AlertDialogUtils().creatDialog(MyPostActivity.this, msg, findViewById(R.id.ly_my_post));
                }
                // Reached on both success and a non-success status, so the spinner always stops.
                lvSend.onRefreshComplete(true);
            }
        }, this));
        request_position_data.sendAsyncRequest("http://jobs-service.example/enterprise/slejobList", params);
    }

    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title bar back action closes the screen.
                finish();
            }
        }, null);

        lvSend.setOnRefreshListener(new SwipeMenuListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh restarts the current tab at page 1. CARE has no request, so its refresh
                // just ends.
                if (TAG.equals("POST")) {
                    postPage = 1;
                    getPositionList("4", postPage);
                }
                if (TAG.equals("CHECK")) {
                    checkPage = 1;
                    getPositionList("5", checkPage);
                }
                if (TAG.equals("CARE")) {
                    lvSend.onRefreshComplete(true);
                }
            }

            @Override
            public void onLoadMore() {
                // Without a full previous page nothing is requested and the footer is simply
                // closed. The page counter is raised before the request and lowered again in
                // error() if the request fails.
                if (canLoadMore) {
                    if (TAG.equals("POST")) {
                        if (canLoadMore) {
                            postPage++;
                            getPositionList("4", postPage);
                        }
                    }
                    if (TAG.equals("CHECK")) {
                        if (canLoadMore) {
                            checkPage++;
                            getPositionList("5", checkPage);
                        }
                    }
                    if (TAG.equals("CARE")) {
                        lvSend.onRefreshComplete(true);
                    }
                } else {
                    lvSend.onRefreshComplete(true);
                }

            }
        });

        lvSend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TAG.equals("POST")) {
                    Intent intent = new Intent(MyPostActivity.this, PostRecordActivity.class);
                    intent.putExtra("TAG", TAG);
                    // The click position is one ahead of the list index, so row position 1 maps to
                    // element 0 of the tab's list. CARE rows open nothing.
                    intent.putExtra("bean", positionList.get(position - 1));
                    startActivity(intent);
                } else if (TAG.equals("CHECK")) {
                    Intent intent = new Intent(MyPostActivity.this, PostRecordActivity.class);
                    intent.putExtra("TAG", TAG);
                    intent.putExtra("bean", selectList.get(position - 1));
                    startActivity(intent);
                }

            }
        });

        lvSend.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // No menu index is handled, so a swipe-menu tap changes nothing, and false is
                // returned to the list view.
                switch (index) {

                }
                return false;
            }
        });

        rdgMypost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to POST or CHECK resets that tab's page and reloads it. CARE only
                // changes TAG and colours, so the adapter keeps showing whichever list was last
                // set. The checked button's text turns white and the other two use the normal
                // radio-button colour.
                switch (checkedId) {
                    case R.id.rbt_care:
                        TAG = "CARE";
                        rbtCare.setTextColor(getResources().getColor(R.color.white));
                        rbtCheck.setTextColor(getResources().getColor(R.color.my_rediobutton_color));
                        rbtPost.setTextColor(getResources().getColor(R.color.my_rediobutton_color));
                        break;
                    case R.id.rbt_check:
                        TAG = "CHECK";
                        checkPage = 1;
                        getPositionList("5", checkPage);
                        rbtCare.setTextColor(getResources().getColor(R.color.my_rediobutton_color));
                        rbtCheck.setTextColor(getResources().getColor(R.color.white));
                        rbtPost.setTextColor(getResources().getColor(R.color.my_rediobutton_color));
                        break;
                    case R.id.rbt_post:
                        TAG = "POST";
                        postPage = 1;
                        getPositionList("4", postPage);
                        rbtCare.setTextColor(getResources().getColor(R.color.my_rediobutton_color));
                        rbtCheck.setTextColor(getResources().getColor(R.color.my_rediobutton_color));
                        rbtPost.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }
        });
    }
}
