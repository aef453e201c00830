/*
 * Shows job positions matching a search passed in as a RecordBean, in a pull-to-refresh list that
 * loads further pages on demand. onCreate finds the views, then initData reads the bean, builds
 * the header text, attaches the adapter and requests page 1, and only after that are listeners
 * attached. The fields page, canLoadMore and positionList are shared between the list listeners
 * and the network callback. Refresh resets to page 1, load-more moves to the next page, and each
 * successful response either replaces or extends positionList.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseNoStatusBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.bean.RecordBean;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FindResultActivity extends BaseNoStatusBarActivity implements View.OnClickListener {

    RefreshListView lvFind;
    private TextView tvFind;
    private ImageView imgLeft;
    List<PositionDataBean> positionList = new ArrayList<>();
    CarePositionListAdapter positionListAdapter;
    /**
     * Page number sent as "start". It begins at 1, is raised by load-more and is lowered again
     * when a request past page 1 fails.
     */
    int page = 1;
    /**
     * Set only from the size of the last successful response, so it is false until the first full
     * page arrives.
     */
    boolean canLoadMore = false;

    private PreferenceUtil accountInfo;

    private RecordBean bean;

    @Override
    public int fromLayout() {
        return R.layout.activity_find_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    private void initUI() {
        tvFind = ((TextView) findViewById(R.id.tv_find));
        imgLeft = ((ImageView) findViewById(R.id.img_search_left));
        lvFind = ((RefreshListView) findViewById(R.id.lv_find_result));

    }

    private void initData() {
        accountInfo = PreferenceUtil.getInstance(this, "temp");

        bean = (RecordBean) getIntent().getSerializableExtra("findData");
        String city = bean.getCity();
        String position = bean.getPosition();
        String salary = bean.getSalary();
        StringBuffer stringBuffer = new StringBuffer();

        // Joins the non-empty display fields with "+" and then drops the trailing one. For
        // example, city "A", position "" and salary "C" give "A+C+" and then "A+C". If all three
        // are empty the header is empty.
        if( !city.equals("")) {
            stringBuffer.append(city + "+");
        }
        if( !position.equals("")) {
            stringBuffer.append(position + "+");
        }
        if( !salary.equals("")) {
            stringBuffer.append(salary + "+");
        }
        String text = stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
        tvFind.setText(text);


        positionListAdapter = new CarePositionListAdapter(this, positionList,"img");
        lvFind.setAdapter(positionListAdapter);

        getPositionList(bean);
    }

    private void setViewListener() {
        tvFind.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        lvFind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (positionList.size() > 0){
                    Intent intent = new Intent(FindResultActivity.this, PositionDetailsActivity.class);
                    intent.putExtra("TAG","normal");
                    // Row positions are offset by one from positionList, so tapping row 1 opens
                    // positionList[0]. The size check prevents opening details while the list is
                    // empty.
                    intent.putExtra("job_id",positionList.get(position -1).getJob_id());
                    startActivity(intent);
                }
            }
        });
        lvFind.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // After a short last page there is nothing more to fetch, so only the loading
                // indicator is closed.
                if (canLoadMore) {
                    page++;
                    getPositionList(bean);
                } else {
                    lvFind.onRefreshComplete(true);
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, and canLoadMore stays false until the new
                // first page proves full.
                page = 1;
                canLoadMore = false;
                getPositionList(bean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find:
                // Tapping the criteria text opens FindActivity to edit the search, and this
                // activity stays underneath it.
                startActivity(new Intent(this,FindActivity.class));
                break;
            case R.id.img_search_left:
                finish();
                break;
        }
    }

    /**
     * Posts the search criteria for the current page and applies the answer to the list. The whole
     * JSON object is sent as a single form value under the key "(null)".
     */
    private void getPositionList(RecordBean bean) {
        String city = bean.getCityId();
        String position = bean.getPositionId();
        Map<String, String> retMap = new HashMap<>();
        retMap.put("reqcode", "15007");
        retMap.put("Userticket", "123");
        retMap.put("loginId", accountInfo.getLoginInfo().getLoginId());
        // The stored ids are joined with "、" and are sent comma-separated, so "3、7" becomes "3,7".
        retMap.put("areaids", city.replace("、",","));
        retMap.put("jobs", position.replace("、",","));
        retMap.put("salaryid", bean.getSalaryId());
        retMap.put("start", "" + page);

        JSONObject job = new JSONObject(retMap);

        Map<String, String> params = new HashMap<>();
        params.put("(null)", job.toString());

        com.syreno.bistonesurvey.util.OkHttpUtils.OkhttpResultCallBackImpl<String> impl = new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void error(int requestCode) {
                // Undoes the page++ of a failed load-more so the same page is requested next time.
                // Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                lvFind.onRefreshComplete(true);
                new AlertDialogUtils().creatDialog(FindResultActivity.this, "请求失败", findViewById(R.id.activity_find_result));
            }

            @Override
            public void result(String response, int requestCode, String code, String msg) {
                AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                if (code.equals("000000")) {
                    Type jobDetailsType = new TypeToken<JobDetailsBean>() {
                    }.getType();
                    JobDetailsBean bean = new Gson().fromJson(response, jobDetailsType);
                    // A page holds at most 20 rows. Exactly 20 means another page may exist and
                    // fewer means the end. A larger count leaves the flag unchanged.
                    if (bean.getData().size() == 20) {
                        canLoadMore = true;
                    } else if (bean.getData().size() < 20) {
                        canLoadMore = false;
                    }
                    // Page 1 replaces the list and re-attaches the adapter, while later pages
                    // append to it. After pages of 20 and 7 rows, positionList holds 27 entries.
                    if (page == 1) {
                        positionList.clear();
                        if (bean.getData().size() == 0) {
                            positionListAdapter.setList(positionList);
                            lvFind.setAdapter(positionListAdapter);
                        } else {
                            positionList.addAll(bean.getData());
                            positionListAdapter.setList(positionList);
                            lvFind.setAdapter(positionListAdapter);
                        }
                    } else {
                        positionList.addAll(bean.getData());
                        positionListAdapter.setList(positionList);
                        positionListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other code keeps the current list and shows the server's msg in a
                    // dialog.
                    alertDialogUtils.creatDialog(FindResultActivity.this, msg, findViewById(R.id.activity_find_result));
                }
                // Runs after every response, so the refresh indicator always stops.
                lvFind.onRefreshComplete(true);
            }
        }, this);
        com.syreno.bistonesurvey.util.OkHttpUtils<String> okHttpUtils = new com.syreno.bistonesurvey.util.OkHttpUtils<>(impl);
        okHttpUtils.sendAsyncRequest("http://api.jobportal.example/enterprise/seekPositionList", params);
    }
}
