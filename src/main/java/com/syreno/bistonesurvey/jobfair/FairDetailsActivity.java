/*
 * Holds two tabs for one job fair: a company list and a position list. Each tab is a fragment that
 * gets the fair id under the key fairid. initUI reads the fair id according to TAG and calls
 * initFragments, which shows the company list first or, after a restore, finds both fragments by
 * their class-name tags. The radio buttons swap tabs through switchContent, and mFragment tracks
 * which fragment is shown. Both back routes return result code 102.
 */
package com.syreno.bistonesurvey.jobfair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.syreno.bistonesurvey.R;
import com.syreno.fragment.CompanyListFragment;
import com.syreno.fragment.PositionListFragment;
import com.framework.project.base.BaseActivity;

/**
 * 招聘会详情
 */
public class FairDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton rbt_company_fair, rbt_position_fair;
    private RelativeLayout rly_title_left, rly_title_right;
    private PositionListFragment positionListFragment;
    private CompanyListFragment companyListFragment;
    /**
     * The fragment now shown; switchContent compares against it so that tapping the current tab
     * does nothing.
     */
    private Fragment mFragment;
    private Bundle bundle;
    private int resultCode = 102;
    /**
     * Stays empty when there are no extras or TAG is neither MAP nor XIAOFAIR, and the fragments
     * then get an empty fair id.
     */
    private String fairId = "";
    private String TAG = "";

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_frament_fair_details);
        rbt_company_fair = (RadioButton) findViewById(R.id.rbt_company_fair);
        rbt_position_fair = (RadioButton) findViewById(R.id.rbt_position_fair);
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        rly_title_right = (RelativeLayout) findViewById(R.id.rly_title_right);

        // The company tab starts highlighted in the title bar color, matching the company fragment
        // that initFragments shows first.
        rbt_company_fair.setTextColor(getResources().getColor(R.color.title_bar));
        rbt_position_fair.setTextColor(Color.WHITE);

        if (getIntent().getExtras() != null) {
            TAG = getIntent().getExtras().getString("TAG");
            // MAP takes the id from mfairid and XIAOFAIR from fairid.
            if (TAG.equals("MAP")) {
                fairId = getIntent().getExtras().getString("mfairid");
            } else if (TAG.equals("XIAOFAIR")) {
                fairId = getIntent().getExtras().getString("fairid");
            }
        }
        rly_title_right.setVisibility(View.GONE);
        initFragments();
    }

    private void initFragments() {
        // One bundle is shared by both fragments, including those created later in onClick.
        bundle = new Bundle();
        bundle.putString("fairid", fairId);//招聘会id
        // After a restore, the fragment manager already holds the fragments, so none is added
        // again here; they are found by their tags, and the shown one becomes mFragment.
        if (savedInstanceState == null) {
            companyListFragment = new CompanyListFragment();
            companyListFragment.setArguments(bundle);
            // Tagged with the class name so that the restore branch below can find it.
            getSupportFragmentManager().beginTransaction().replace(R.id.fair_details_fl, companyListFragment, CompanyListFragment.class.getName()).commit();
            mFragment = companyListFragment;
        } else {
            companyListFragment = (CompanyListFragment) getSupportFragmentManager().findFragmentByTag(CompanyListFragment.class.getName());
            positionListFragment = (PositionListFragment) getSupportFragmentManager().findFragmentByTag(PositionListFragment.class.getName());
            mFragment = positionListFragment != null && !positionListFragment.isHidden() ? positionListFragment : companyListFragment;
        }
    }

    /**
     * 切换Fragment
     */
    private void switchContent(Fragment fromFrag, Fragment toFrag) {
        if (mFragment != toFrag) {
            mFragment = toFrag;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fromFrag != null) {
                // The current fragment is hidden rather than removed, so it keeps its state. A
                // target shown for the first time is added with its class-name tag, matching the
                // lookup in initFragments.
                transaction.hide(fromFrag);
            }
            if (!toFrag.isAdded()) {
                transaction.add(R.id.fair_details_fl, toFrag, toFrag.getClass().getName()).commit();
            } else
                transaction.show(toFrag).commit();
        }
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.fair_details_title_bar));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rbt_company_fair.setOnClickListener(this);
        rbt_position_fair.setOnClickListener(this);
        rly_title_left.setOnClickListener(this);
        rly_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rly_title_left:
                // Returns 102 with no data, while the hardware back key also returns the launching
                // intent.
                setResult(resultCode);
                finish();
                break;
           /*企业信息*/
            case R.id.rbt_company_fair:
                // The other button is unchecked by hand, and the text colors swap: title bar color
                // for the selected tab, white for the other.
                if (rbt_company_fair.isChecked()) {
                    rbt_position_fair.setChecked(false);
                    rbt_company_fair.setTextColor(getResources().getColor(R.color.title_bar));
                    rbt_position_fair.setTextColor(Color.WHITE);
                    if (companyListFragment == null) {
                        companyListFragment = new CompanyListFragment();
                        companyListFragment.setArguments(bundle);
                    }
                    switchContent(mFragment, companyListFragment);
                }
                break;
           /*职位信息*/
            case R.id.rbt_position_fair:
                if (rbt_position_fair.isChecked()) {
                    rbt_company_fair.setChecked(false);
                    rbt_position_fair.setTextColor(getResources().getColor(R.color.title_bar));
                    rbt_company_fair.setTextColor(Color.WHITE);
                    // Created only on first use, with the same bundle, so the position list never
                    // loads until its tab is chosen.
                    if (positionListFragment == null) {
                        positionListFragment = new PositionListFragment();
                        positionListFragment.setArguments(bundle);
                    }
                    switchContent(mFragment, positionListFragment);
                }
                break;
           /*查找*/
            case R.id.rly_title_right:
                Intent intent = new Intent(FairDetailsActivity.this, FairDetailsFindActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            // Result and finish come before the superclass handles the key, so the caller always
            // gets 102 with the original intent.
            setResult(resultCode, getIntent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
