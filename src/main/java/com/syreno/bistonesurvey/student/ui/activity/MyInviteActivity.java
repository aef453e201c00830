/*
 * Screen for enterprise invitations to apply, with waiting, accepted and refused radio tabs above
 * a refreshable list. initUI finds the views, initData binds CareEntListAdapter to an empty
 * entList, and setViewListener wires closing the screen, row clicks and tab switches. Switching
 * tabs only restyles the tab text; it does not reload or filter entList.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.student.ui.adapter.CareEntListAdapter;
import com.syreno.bistonesurvey.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：企业邀请我应聘
 */
public class MyInviteActivity extends BaseTitleBarActivity {
    private RefreshListView lv;
    private List<String> entList;
    private CareEntListAdapter entListAdapter;
    private RadioGroup rdg_invite;
    private LinearLayout ly_no_record;
    RadioButton rbt_wait, rbt_accept,rbt_refuse;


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
        return R.layout.activity_my_invite;
    }

    public void initUI() {
        lv = (RefreshListView) findViewById(R.id.lv_cv);
        rdg_invite = (RadioGroup) findViewById(R.id.rdg_invite);
        rbt_wait = (RadioButton) findViewById(R.id.rbt_wait);
        rbt_accept = (RadioButton) findViewById(R.id.rbt_accept);
        rbt_refuse = (RadioButton) findViewById(R.id.rbt_refuse);
    }

    public void initData() {
        // Sets the title bar text from the my_invite string resource.
        setupTitleBar(0, 0, getString(R.string.my_invite));
        // CareEntListAdapter binds JobFairDetailsBean rows; with no invitations it shows its
        // empty row.
        entList = new ArrayList<String>();
        // entList starts empty and nothing in this class adds to it.
        entListAdapter = new CareEntListAdapter(this, entList,"stu");
        lv.setAdapter(entListAdapter);
    }

    public void setViewListener() {
        // The listener passed here closes the screen with finish().
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens FairCompanyDetailsActivity with no extras, unlike MyCareEntActivity, which
                // passes TAG and ent_user_id.
                Intent intent = new Intent(MyInviteActivity.this,FairCompanyDetailsActivity.class);
                startActivity(intent);
            }
        });

        // The checked tab gets grey2 text and the other two get grey7. For example, checking
        // rbt_accept makes accept grey2 and makes wait and refuse grey7.
        rdg_invite.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when the selection is cleared. No case matches -1, so the
                // colours stay as they were.
                switch (checkedId) {
                    case R.id.rbt_wait:
                        rbt_refuse.setTextColor(getResources().getColor(R.color.grey7));
                        rbt_accept.setTextColor(getResources().getColor(R.color.grey7));
                        rbt_wait.setTextColor(getResources().getColor(R.color.grey2));
                        break;
                    case R.id.rbt_accept:
                        rbt_refuse.setTextColor(getResources().getColor(R.color.grey7));
                        rbt_accept.setTextColor(getResources().getColor(R.color.grey2));
                        rbt_wait.setTextColor(getResources().getColor(R.color.grey7));
                        break;
                    case R.id.rbt_refuse:
                        rbt_refuse.setTextColor(getResources().getColor(R.color.grey2));
                        rbt_accept.setTextColor(getResources().getColor(R.color.grey7));
                        rbt_wait.setTextColor(getResources().getColor(R.color.grey7));
                        break;
                }
            }
        });
    }
}
