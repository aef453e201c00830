/*
 * Presents the settings menu: version info, password change, rating the app in a market, and
 * logging out. initUI binds the rows, initData shows the logout row only when SystemInfo reports a
 * logged-in user, and onClick sends each row to its screen or action. Logging out asks for
 * confirmation first, then clears the stored login and starts the login screen in a fresh task.
 */
package com.syreno.bistonesurvey.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.login.LoginActivity;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rly_title_left, rly_set_version, rly_set_psw, rly_set_good, rly_set_cancle;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_setting);

        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.my_setting));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        rly_set_psw = (RelativeLayout) findViewById(R.id.rly_set_psw);
        rly_set_version = (RelativeLayout) findViewById(R.id.rly_set_version);
        rly_set_good = (RelativeLayout) findViewById(R.id.rly_set_good);
        rly_set_cancle = (RelativeLayout) findViewById(R.id.rly_set_cancle);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        // The logout row is made visible only when logged in; otherwise it keeps the visibility
        // the layout gives it.
        if (SystemInfo.getLoginStatue(this)) {
            rly_set_cancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
        rly_set_version.setOnClickListener(this);
        rly_set_psw.setOnClickListener(this);
        rly_set_good.setOnClickListener(this);
        rly_set_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_title_left:
                finish();
                break;
            case R.id.rly_set_version:
                Intent intent_Version = new Intent(this, VersionActivity.class);
                startActivity(intent_Version);
                break;
            case R.id.rly_set_psw:
                Intent intent_Amend = new Intent(this, AmendPasswordActivity.class);
                startActivity(intent_Amend);
                break;
            case R.id.rly_set_good:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Checks that at least one activity can handle the link before starting it, since
                // startActivity with no handler throws; when none is found, a toast tells the user
                // to install an app market first.
                List<ResolveInfo> localList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
                if (localList != null && localList.size() > 0) {
                    startActivity(intent);
                } else {
                    ToastManager.getInstance().showToast(this, "您还未安装任何应用市场,请安装后再评价吧");
                }
                break;
            case R.id.rly_set_cancle:
                CustomDialog isAlignDialog = new CustomDialog.Builder(this).setTitle("退出").setMessage("是否确定退出登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The login flag and stored user are cleared before LoginActivity starts,
                        // so the login screen sees a logged-out state.
                        SystemInfo.setLoginStatue(SettingActivity.this, false);
                        SystemInfo.clearCurrentUser(SettingActivity.this);
                        Intent intent_logout = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK clears the back stack, so earlier screens
                        // are finished as well.
                        intent_logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent_logout);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                isAlignDialog.show();
                // After show, the dialog is made non-cancelable, so the back key and touches
                // outside it do not close it; only the two buttons dismiss it.
                isAlignDialog.setCancelable(false);
                break;
        }
    }

}
