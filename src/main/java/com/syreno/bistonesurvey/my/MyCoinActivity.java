/*
 * Shows the user's coin balance and history and lets them sign in for coins. initData creates the
 * list and adapter and fetches the log with request code 5040, and tapping the sign label sends a
 * 5041 request. onBusinessSucc parses a 5040 reply into list_coin, the total and the label text.
 * On a 5041 success it reloads the log quietly and confirms with a dialog. onBusinessMsg handles
 * the non-success path for both codes by updating the label or the empty-state views.
 */
package com.syreno.bistonesurvey.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.student.ui.adapter.MyCoinAdapter;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.view.ScrollListView;
import com.framework.project.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MyCoinActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rly_title_left;

    private ScrollListView lv_coin;

    private LinearLayout ly_no_record;

    private MyCoinAdapter adapter_coin;

    private TextView tv_sign;

    private TextView tv_total;

    /**
     * Rows for MyCoinAdapter, each a map with tag, time and count keys, cleared and refilled on
     * every 5040 success.
     */
    List<Map<String, String>> list_coin;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_my_coin);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.my_e));

        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);

        lv_coin = (ScrollListView) findViewById(R.id.lv_mycoin);

        ly_no_record = (LinearLayout) findViewById(R.id.ly_mycoin_no_record);

        tv_sign = (TextView) findViewById(R.id.tv_coin_getcoin);
        tv_total = (TextView) findViewById(R.id.tv_coin_total);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));

        // Created before the adapter is built over it. The 5040 handlers later clear and refill
        // this same field, then notify the adapter.
        list_coin = new ArrayList<>();

        adapter_coin = new MyCoinAdapter(this, list_coin);
        lv_coin.setAdapter(adapter_coin);
        // Shows 0 until the first 5040 reply replaces it with the server's points value.
        tv_total.setText("0");

        getHttpDataList(true);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
    }

    /**
     * 获取乐币信息
     */
    public void getHttpDataList(boolean is) {
        // The flag only controls the progress dialog: true for the first load from initData, false
        // for the quiet refresh after sign-in.
        showProgressDialog(is);
        UserBusines business = new UserBusines(this);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", "stu_points_list");
        requestMap.put("uid", SystemInfo.getCurrentUser(this).uID);
        // Code 5040 routes the reply to the list branch of onBusinessSucc and onBusinessMsg.
        business.setRequestCode(5040);
        business.setMap(requestMap);
        business.startRequest();
    }

    /**
     * 签到
     */
    public void signAppHttp() {
        UserBusines business = new UserBusines(this);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", "stu_points_signin");
        requestMap.put("uid", SystemInfo.getCurrentUser(this).uID);
        // Code 5041 routes the reply to the sign-in branches. No progress dialog is requested for
        // this call.
        business.setRequestCode(5041);
        business.setMap(requestMap);
        business.startRequest();
    }

    @Override
    public void onBusinessSucc(int code, Object obj) {

        super.onBusinessSucc(code, obj);
        switch (code) {
            // 01获取列表
            case 5040:

                // Clearing before parsing keeps a refresh from appending duplicates of the rows
                // already shown.
                list_coin.clear();
                try {

                    JSONObject json = new JSONObject(obj.toString());
                    tv_total.setText(json.getString("points"));
                    JSONArray array = json.getJSONArray("log");

                    for (int i = 0; i < array.length(); i++) {
                        Map<String, String> map = new HashMap<>();
                        // The server keys action_type, time and value are stored under tag, time
                        // and count for the adapter.
                        map.put("tag", array.getJSONObject(i).getString("action_type"));
                        map.put("time", array.getJSONObject(i).getString("time"));
                        map.put("count", array.getJSONObject(i).getString("value"));
                        list_coin.add(map);
                    }
                    adapter_coin.notifyDataSetChanged();

                    // An empty log hides the list and shows the no-record layout instead.
                    if (list_coin.size() > 0) {
                        lv_coin.setVisibility(View.VISIBLE);
                        ly_no_record.setVisibility(View.GONE);
                    } else {
                        lv_coin.setVisibility(View.GONE);
                        ly_no_record.setVisibility(View.VISIBLE);
                    }

                    // Compares the first ten characters of each time with today's yyyy-MM-dd date,
                    // and a match on any row sets the label to come back tomorrow. The label is
                    // never reset here, so it keeps its previous text when no row matches. Each
                    // time value needs at least ten characters, or substring throws.
                    for (int i = 0; i < list_coin.size(); i++) {
                        String str = list_coin.get(i).get("time").substring(0, 10);
                        if (str.equals(getCurrentDate())) {
                            tv_sign.setText("明天再来领取");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // 02签到
            case 5041:

                // Reloads without a progress dialog, so the new entry and total appear behind the
                // confirmation dialog.
                getHttpDataList(false);

                AlertDialogUtils dialog_utils = new AlertDialogUtils();
                dialog_utils.creatDialog(this, "签到成功!", findViewById(R.id.ly_coin));
                tv_sign.setText("明天再来领取");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBusinessMsg(int code, String obj) {
        super.onBusinessMsg(code, obj);
        // A non-success reply to sign-in still switches the label to come back tomorrow.
        if (code == 5041) {
            tv_sign.setText("明天再来领取");
        }
        // 01获取列表
        if (code == 5040) {

            // list_coin is not changed on this path, so the views reflect whatever rows the last
            // successful load left, or none.
            adapter_coin.notifyDataSetChanged();

            if (list_coin.size() > 0) {
                lv_coin.setVisibility(View.VISIBLE);
                ly_no_record.setVisibility(View.GONE);
            } else {
                lv_coin.setVisibility(View.GONE);
                ly_no_record.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coin_getcoin:
                signAppHttp();
                break;
            case R.id.rly_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前系统时间
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentDate() {
        // The pattern yyyy-MM-dd yields ten characters, the same length that onBusinessSucc cuts
        // from each log time before comparing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }
}
