/*
 * Keeps four tab fragments, created lazily. To switch, it hides the shown one and shows or adds
 * the chosen one, so each tab keeps its state. Fragments are tagged tab0 to tab3 by index, and
 * after recreation these tags find the fragments the manager restored.
 */
package com.syreno.bistonesurvey;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.syreno.bistonesurvey.base.BaseNoStatusBarFragmentActivity;
import com.syreno.bistonesurvey.teacher.ui.fragment.GradInfoFragment;
import com.syreno.bistonesurvey.teacher.ui.fragment.HomeFragment;
import com.syreno.bistonesurvey.teacher.ui.fragment.JobFairFragment;
import com.syreno.bistonesurvey.teacher.ui.fragment.MyFragment;

/**
 * 老师（3）和部委（4）的首页：首页、招聘会、就业信息、我的四个标签。
 */
public class MainActivity extends BaseNoStatusBarFragmentActivity implements View.OnClickListener {
    /**
     * Order matters: position i here is tab i, which picks the fragment class in showTab and the
     * tag "tab" plus i.
     */
    private static final int[] TABS = {R.id.rbt_main_home, R.id.rbt_main_jobfair, R.id.rbt_main_find,
            R.id.rbt_main_my};

    private final Fragment[] fragments = new Fragment[TABS.length];
    private Fragment mFragment;

    @Override
    public int fromLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        // After recreation the manager has already re-added the fragments. They are looked up and
        // hidden, so showTab does not add second copies.
        if (savedInstanceState != null) {
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TABS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    restore.hide(fragments[i]);
                }
            }
            restore.commit();
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                showTab(i);
            }
        }
    }

    /**
     * 选中第 index 个标签，并显示它的页面
     */
    private void showTab(int index) {
        for (int i = 0; i < TABS.length; i++) {
            ((RadioButton) findViewById(TABS[i])).setChecked(i == index);
        }
        // Index 0 makes HomeFragment, 1 JobFairFragment, 2 GradInfoFragment, and any other
        // MyFragment.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new JobFairFragment()
                    : index == 2 ? new GradInfoFragment() : new MyFragment();
        }
        Fragment to = fragments[index];
        // Clicking the shown tab again only rechecks the buttons.
        if (mFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        // A fragment already added is only shown, keeping its views. Each tab is added once, with
        // its tag, so the tag lookup can find it after recreation.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.rl_fragments, to, "tab" + index);
        }
        transaction.commit();
        mFragment = to;
    }
}
