/*
 * Shows the student's invitations in a list with four status tabs: wait, accept, refuse and
 * overdue. The list is filled locally by getPositionListWithHttp with ten generated positions, not
 * by a request. Selecting a tab stores its status string in TAG and highlights the chosen
 * RadioButton. It then passes TAG to InvitePositinAdapter, which redraws the same list for that
 * status.
 */
package com.syreno.bistonesurvey.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.InvitePositinAdapter;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.framework.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MyInviteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回键
     */
    private RelativeLayout rly_title_left;
    /**
     * 邀请内容
     */
    private RefreshListView lv;
    /**
     * 邀请内容适配器
     */
    private InvitePositinAdapter adapter;
    /**
     * 邀请状态
     */
    private RadioButton rbt_wait, rbt_accept, rbt_refuse, rbt_overdue;

    /**
     * 邀请
     */
    private List<PositionInfo> list;

    /**
     * 没有收藏、投递记录时提示
     */
    private LinearLayout ly_no_record;


    /**
     * Holds the four status buttons; its checked-change listener switches TAG.
     */
    private RadioGroup rdg_invite;
    /**
     * 当前状态
     */
    private String TAG = "WAIT";

    @Override
    public void initUI() {
        super.initUI();
        // 布局视图
        setContentView(R.layout.activity_my_invite);
        // 获取控件
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.my_invite));

        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        lv = (RefreshListView) findViewById(R.id.lv_myinvite);
        rdg_invite = (RadioGroup) findViewById(R.id.rdg_myinvite);
        rbt_wait = (RadioButton) findViewById(R.id.rbt_wait);
        rbt_accept = (RadioButton) findViewById(R.id.rbt_accept);
        rbt_refuse = (RadioButton) findViewById(R.id.rbt_refuse);
        rbt_overdue = (RadioButton) findViewById(R.id.rbt_overdue);

        ly_no_record = (LinearLayout) findViewById(R.id.ly_myinvite_no_record);
    }

    @Override
    public void initData() {
        super.initData();
        // 设置标题栏
        setBarLayot(findViewById(R.id.layout_title_bar));
        // adapter
        list = new ArrayList<PositionInfo>();
        // Fills the list synchronously, so the size check below sees ten entries and takes the
        // adapter branch.
        getPositionListWithHttp();

        if (list.size() > 0) {
            // The adapter is created only when the list has items. The tab listener below calls
            // this adapter.
            adapter = new InvitePositinAdapter(this, list, TAG);
            lv.setAdapter(adapter);
        } else {
            // With no entries, the no-record view is shown and no adapter is attached.
            ly_no_record.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // 设置监听器
        rly_title_left.setOnClickListener(this);
        // Row clicks are accepted but do nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        rdg_invite.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case follows one pattern. It sets TAG, colors the selected button title_bar
                // and the other three trans_five_black, then passes TAG to the adapter and
                // redraws.
                switch (checkedId) {
                    case R.id.rbt_wait:
                        TAG = "WAIT";
                        rbt_overdue.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_refuse.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_accept.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_wait.setTextColor(getResources().getColor(R.color.title_bar));

                        // Only the status used by the adapter changes; the list contents stay the
                        // same.
                        adapter.setTAG(TAG);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.rbt_accept:
                        TAG = "ACCEPT";
                        rbt_overdue.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_refuse.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_accept.setTextColor(getResources().getColor(R.color.title_bar));
                        rbt_wait.setTextColor(getResources().getColor(R.color.trans_five_black));

                        adapter.setTAG(TAG);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.rbt_refuse:
                        TAG = "REFUSE";
                        rbt_overdue.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_refuse.setTextColor(getResources().getColor(R.color.title_bar));
                        rbt_accept.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_wait.setTextColor(getResources().getColor(R.color.trans_five_black));

                        adapter.setTAG(TAG);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.rbt_overdue:
                        TAG = "OVERDUE";
                        rbt_overdue.setTextColor(getResources().getColor(R.color.title_bar));
                        rbt_refuse.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_accept.setTextColor(getResources().getColor(R.color.trans_five_black));
                        rbt_wait.setTextColor(getResources().getColor(R.color.trans_five_black));

                        adapter.setTAG(TAG);
                        adapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }

            }
        });
    }

    /**
     * Builds ten positions (i from 0 to 9) and appends them to list. Each has its index appended
     * to city, company name and title, plus the same six benefit entries.
     */
    private void getPositionListWithHttp() {
        for (int i = 0; i < 10; i++) {
            PositionInfo info = new PositionInfo();
            info.setCity("北京" + i);
            info.setCompany_logo("baidui.com");
            info.setCompany_name("乐易考大会卡鹤顶红多个" + i);
            info.setEducation("本科");
            info.setFull_time("全职");
            info.setPosition_title("高级财务贵库好看空号" + i);
            info.setSalary("5k-8k");
            // Each benefit is its own single-key map under position_welfare, the shape
            // setInsureList takes.
            List<Map<String, String>> list_welfare = new ArrayList<Map<String, String>>();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("position_welfare", "五险一金");
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("position_welfare", "交通补助");
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("position_welfare", "餐补");
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("position_welfare", "股票期权");
            Map<String, String> map5 = new HashMap<String, String>();
            map5.put("position_welfare", "上市公司");
            Map<String, String> map6 = new HashMap<String, String>();
            map6.put("position_welfare", "公司气氛好");
            list_welfare.add(map1);
            list_welfare.add(map2);
            list_welfare.add(map3);
            list_welfare.add(map4);
            list_welfare.add(map5);
            list_welfare.add(map6);
            info.setInsureList(list_welfare);
            list.add(info);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area closes the screen.
            case R.id.rly_title_left:
                finish();
                break;

            default:
                break;
        }
    }
}
