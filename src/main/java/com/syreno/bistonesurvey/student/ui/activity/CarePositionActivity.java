/*
 * Shows the positions the user follows in a swipe-menu list, loaded 20 at a time with
 * pull-to-refresh and load-more. The page and canLoadMore fields are shared by the list listeners
 * and the request callback. Refresh resets to page 1, load-more advances only after a full page,
 * and a failed request steps the page back. Swiping an entry offers a delete item that asks the
 * server to unfollow; on success the entry is removed from positionList. A "carePosition" event
 * also removes the entry with the matching job id. Tapping an entry opens PositionDetailsActivity
 * with that job id.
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
import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenu;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenuCreator;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenuItem;
import com.syreno.bistonesurvey.util.SwipeMenuListView.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注的职位
 */
public class CarePositionActivity extends BaseTitleBarActivity {

    SwipeMenuListView lvCare;
    /**
     * Backing list handed to the adapter. Every change here is followed by either
     * notifyDataSetChanged or re-binding the adapter.
     */
    List<PositionDataBean> positionList = new ArrayList<>();
    CarePositionListAdapter positionListAdapter;
    /**
     * One-based page number, sent to the server as the "start" string.
     */
    int page = 1;
    /**
     * True only when the last successful response held exactly 20 entries. It gates whether
     * onLoadMore sends another request.
     */
    boolean canLoadMore = false;
    private PreferenceUtil accountInfo;

    /**
     * 取消关注
     *
     * @param job_id 收藏职业的id
     */
    final void getDelAttentionData(String job_id, final int position) {
        // Unfollow request with reqcode 15017 and the job id. As with the list request, the JSON
        // is sent as the single form field "(null)".
        Map<String, Object> parmer = new HashMap<>();
        parmer.put("reqcode", "15017");
        parmer.put("Userticket", "123");
        parmer.put("loginId", accountInfo.getLoginInfo().getLoginId());
        parmer.put("job_id", job_id);
        JSONObject jsonObject = new JSONObject(parmer);


        Map<String, String> params = new HashMap<>();
        params.put("(null)", jsonObject.toString());

        String url = "http://server.example/enterprise/delPositionConcern";
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            AlertDialogUtils dialog = new AlertDialogUtils();
                            if (code == 0) {
                                // The position comes from the swipe-menu click that started the
                                // request.
                                positionList.remove(position);
                                // When the last entry is gone the adapter is re-bound; otherwise a
                                // change notification is enough to redraw.
                                if (positionList.size() == 0) {
                                    positionListAdapter.setList(positionList);
                                    lvCare.setAdapter(positionListAdapter);
                                } else {
                                    positionListAdapter.notifyDataSetChanged();
                                }
                                dialog.creatDialog(CarePositionActivity.this, "删除成功", findViewById(R.id.layout_carposition));
                            } else {
                                dialog.creatDialog(CarePositionActivity.this, "删除失败", findViewById(R.id.layout_carposition));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * 获取关注的职位列表
     */
    final void getPositionList() {
        // Query for the followed list: reqcode 15010, the current page as "start", a fixed page
        // size of 20, and the user's login id as "B_ids".
        Map<String, Object> parmers = new HashMap<>();
        parmers.put("reqcode", "15010");
        parmers.put("Userticket", "123");
        parmers.put("B_type", "1");
        parmers.put("start", "" + page);
        parmers.put("limit", "20");
        parmers.put("B_ids", accountInfo.getLoginInfo().getLoginId());
        JSONObject jsonObject = new JSONObject(parmers);


        Map<String, String> params = new HashMap<>();
        params.put("(null)", jsonObject.toString());

        String url = "http://server.example/enterprise/slejobList";

        // Project HTTP wrapper typed to JobDetailsBean. Its BaseCallBack reports either result
        // with the raw JSON and the server code, or error with an error code.
        com.syreno.bistonesurvey.util.OkHttpUtils<JobDetailsBean> utils = new com.syreno.bistonesurvey.util.OkHttpUtils<>(new BaseCallBack<>(new BaseCallBack.CallBack() {
            @Override
            public void result(String jsonstr, int errorcode, String code, String message) {
                // "000000" is treated as success; any other code shows the server message in a
                // dialog.
                if (code.equals("000000")) {
                    Type gsonType = new TypeToken<JobDetailsBean>() {
                    }.getType();
                    JobDetailsBean jobDetailsBean = new Gson().fromJson(jsonstr, gsonType);
                    // A page of 20 sets canLoadMore, so the next onLoadMore requests page+1. A
                    // page of 7 clears it, so the next onLoadMore only ends the indicator. A page
                    // larger than 20 leaves the flag unchanged.
                    if (jobDetailsBean.getData().size() == 20) {
                        canLoadMore = true;
                    } else if (jobDetailsBean.getData().size() < 20) {
                        canLoadMore = false;
                    }
                    // Page 1 replaces the whole list and re-binds the adapter. Later pages are
                    // appended to the existing entries and only notify.
                    if (page == 1) {
                        positionList.clear();
                        if (jobDetailsBean.getData().size() == 0) {
                            positionListAdapter.setList(positionList);
                            lvCare.setAdapter(positionListAdapter);
                        } else {
                            positionList.addAll(jobDetailsBean.getData());
                            positionListAdapter.setList(positionList);
                            lvCare.setAdapter(positionListAdapter);
                        }

                    } else {
                        positionList.addAll(jobDetailsBean.getData());
                        positionListAdapter.setList(positionList);
                        positionListAdapter.notifyDataSetChanged();
                    }
                } else {
                    new AlertDialogUtils().creatDialog(CarePositionActivity.this, message, findViewById(R.id.layout_carposition));
                }
                // Ends the refresh or load-more indicator for both a success and a server-side
                // error code.
                lvCare.onRefreshComplete(true);
            }

            @Override
            public void error(int errorCode) {
                // Undoes the increment made by onLoadMore so the next load-more asks for the same
                // page again. Example: page 3 fails, page becomes 2, and the next load-more
                // requests 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                lvCare.onRefreshComplete(true);
                new AlertDialogUtils().creatDialog(CarePositionActivity.this, "请求失败", findViewById(R.id.layout_carposition));
            }
        }, this));
        utils.sendAsyncRequest(url, params);

    }

    @Override
    public int fromLayout() {
        return R.layout.aytivity_careposition;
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

    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        lvCare.setOnRefreshListener(new SwipeMenuListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh always restarts from page 1; canLoadMore stays false until that
                // response arrives.
                page = 1;
                canLoadMore = false;
                getPositionList();
            }

            @Override
            public void onLoadMore() {

                // With no full page last time, no request is sent and only the spinner is stopped.
                if (canLoadMore) {
                    page++;
                    getPositionList();
                } else {
                    lvCare.onRefreshComplete(true);
                }
            }
        });
        lvCare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CarePositionActivity.this, PositionDetailsActivity.class);
                intent.putExtra("TAG", "normal");
                // The click position is treated as one past the list index, so the first followed
                // position is read at positionList index 0 when position is 1.
                intent.putExtra("job_id", positionList.get(position - 1).getJob_id());
                startActivity(intent);
            }
        });
        lvCare.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the only menu item the creator adds, the delete item. The
                        // swipe position is used directly as the list index, unlike the item-click
                        // position.
                        getDelAttentionData(positionList.get(position).getJob_id(), position);
                        break;
                }
                return false;
            }
        });
    }

    public void initUI() {

        lvCare = (SwipeMenuListView) findViewById(R.id.lv_careposition_list);
    }

    public void initData() {
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        setupTitleBar(0, 0, "关注的职位");

        // The adapter is built on the same positionList instance that every later change edits.
        positionListAdapter = new CarePositionListAdapter(this, positionList, "img");
        lvCare.setAdapter(positionListAdapter);

        // Sends the first page request as soon as the screen is set up.
        getPositionList();

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleItem = new SwipeMenuItem(getApplicationContext());
                // The delete item is red and 90 dp wide, converted to pixels for this screen.
                deleItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleItem.setWidth(PixelUtils.dip2px(CarePositionActivity.this, 90));
                deleItem.setIcon(R.mipmap.shanchucom);
                menu.addMenuItem(deleItem);
            }
        };
        lvCare.setMenuCreator(creator);

    }

    @Override
    public void onEventMainThread(Message message) {
        super.onEventMainThread(message);

        // The event carries a Bundle whose "id" is a job id. An entry whose job id matches is
        // removed, and the adapter is re-bound when the list becomes empty or notified otherwise.
        if (message.getMethod().equals("carePosition")) {
            Bundle bundle = (Bundle) message.getObject();
            for (int i = 0; i < positionList.size(); i++) {
                if (bundle.getString("id").equals(positionList.get(i).getJob_id())) {
                    positionList.remove(i);
                    if (positionList.size() == 0) {
                        positionListAdapter.setList(positionList);
                        lvCare.setAdapter(positionListAdapter);
                    } else {
                        positionListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

}
