/*
 * Student main screen: five tabs, each a radio button inside a clickable layout, switch between
 * fragments in one container, and a drawer holds the side menu. A tab's fragment is created on
 * first use and added under the tag "tab" plus its index. After the activity is recreated,
 * onCreate finds those fragments again by tag, so they are not added twice. showTab hides every
 * other fragment, then shows or adds the chosen one and records it in mFragment. A menu click
 * toggles the drawer, then opens a screen or logs out.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioButton;

import com.syreno.bistonesurvey.EZZApp;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseNoStatusBarFragmentActivity;
import com.syreno.bistonesurvey.bean.AppPath;
import com.syreno.bistonesurvey.student.ui.fragment.FindFragment;
import com.syreno.bistonesurvey.student.ui.fragment.ResumeFragment;
import com.syreno.bistonesurvey.student.ui.fragment.StuFairFragment;
import com.syreno.bistonesurvey.student.ui.fragment.StuHomeFragment;
import com.syreno.bistonesurvey.student.ui.fragment.StudyFragment;
import com.syreno.bistonesurvey.ui.HtmlActivity;
import com.syreno.bistonesurvey.ui.LoginActivity;
import com.syreno.bistonesurvey.util.PreferenceUtil;

/**
 * 学生首页：首页、招聘会、简历、发现、学习五个标签，和首页标题栏头像打开的侧边菜单。
 */
public class MainFragmentActivity extends BaseNoStatusBarFragmentActivity implements View.OnClickListener {
    /**
     * TABS and TAB_LAYOUTS run in parallel. One index means one tab, and that index also picks the
     * fragment in newTab and sets its "tab" tag.
     */
    private static final int[] TABS = {R.id.rbt_main_home, R.id.rbt_main_jobfair, R.id.rbt_main_resume,
            R.id.rbt_main_find, R.id.rbt_main_study};
    private static final int[] TAB_LAYOUTS = {R.id.rly_main_home, R.id.rly_main_jobfair, R.id.rly_main_resume,
            R.id.rly_main_find, R.id.rly_main_study};
    private static final int[] MENU = {R.id.menu_amend_psw, R.id.menu_collect, R.id.menu_ent,
            R.id.menu_ent_invite, R.id.menu_post, R.id.menu_msg, R.id.menu_fao, R.id.menu_e};

    /**
     * Each slot stays null until its tab is first shown or its fragment is found by tag.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * The fragment now visible. It starts null, so the first showTab always commits.
     */
    private Fragment mFragment;
    private SideMenu mMenu;

    @Override
    public int fromLayout() {
        return R.layout.activity_stu_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenu = new SideMenu((DrawerLayout) findViewById(R.id.id_menu));
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            findViewById(TAB_LAYOUTS[i]).setOnClickListener(this);
        }
        for (int id : MENU) {
            findViewById(id).setOnClickListener(this);
        }
        for (int i = 0; i < TABS.length; i++) {
            // After recreation the FragmentManager still holds fragments added earlier; reusing
            // them here stops showTab from adding a second copy under the same tag.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // The home tab opens every time, even after recreation.
        showTab(0);
    }

    public SideMenu getmMenu() {
        return mMenu;
    }

    @Override
    public void onClick(View v) {
        // Tab clicks return early, so they never toggle the drawer.
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i] || v.getId() == TAB_LAYOUTS[i]) {
                showTab(i);
                return;
            }
        }
        // Any other click comes from the side menu, so the drawer is toggled before the chosen
        // screen starts.
        mMenu.toggle();
        switch (v.getId()) {
            case R.id.menu_amend_psw:
                startActivity(new Intent(this, AmendPasswordActivity.class));
                break;
            case R.id.menu_collect:
                startActivity(new Intent(this, CarePositionActivity.class));
                break;
            case R.id.menu_ent:
                startActivity(new Intent(this, MyCareEntActivity.class));
                break;
            case R.id.menu_ent_invite:
                startActivity(new Intent(this, MyInviteActivity.class));
                break;
            case R.id.menu_post:
                startActivity(new Intent(this, MyPostActivity.class));
                break;
            case R.id.menu_msg:
                startActivity(new Intent(this, StuMessageListActivity.class));
                break;
            case R.id.menu_fao:
                Bundle faq = new Bundle();
                faq.putString("title", "FAQ");
                faq.putString("loadUrl", AppPath.FAQ_PATH);
                startActivity(new Intent(this, HtmlActivity.class).putExtras(faq));
                break;
            case R.id.menu_e:
                // 退出登录：清除登录信息后回到登录页
                PreferenceUtil accountInfo = PreferenceUtil.getInstance(this, "temp");
                accountInfo.setLoginState(false);
                accountInfo.cleanLoginInfo();
                accountInfo.cleantUserInfo();
                EZZApp.getInstance().exitApp(LoginActivity.class);
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * 选中第 index 个标签，并显示它的页面
     */
    private void showTab(int index) {
        // Checks only the button at index and unchecks the other four by hand.
        for (int i = 0; i < TABS.length; i++) {
            ((RadioButton) findViewById(TABS[i])).setChecked(i == index);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
        }
        Fragment to = fragments[index];
        // Choosing the tab already shown does nothing.
        if (mFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other fragment that exists, so only one is visible in the container.
        for (Fragment f : fragments) {
            if (f != null && f != to) {
                transaction.hide(f);
            }
        }
        // A fragment added earlier, or restored by its tag, is shown again. A new one is added
        // under its tag so a later recreation finds it.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.rl_fragments, to, "tab" + index);
        }
        transaction.commit();
        mFragment = to;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new StuHomeFragment();
            case 1:
                return new StuFairFragment();
            case 2:
                return new ResumeFragment();
            case 3:
                return new FindFragment();
            // Any index other than 0 to 3 gives the study page; showTab only receives 0 to 4.
            default:
                return new StudyFragment();
        }
    }

    /**
     * 侧边菜单：首页的头像按钮开关它
     */
    public static class SideMenu {
        private final DrawerLayout drawer;

        SideMenu(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        /**
         * Opens or closes the drawer on the start edge, whichever state it is not in.
         */
        public void toggle() {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        }
    }
}
