/*
 * Shows the installed app's version name under an "Android版本号：" label, with a back row that closes
 * the screen. initData reads the version through getAppVersionCode and writes it into
 * tv_versionCode.
 */
package com.syreno.bistonesurvey.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.framework.project.base.BaseActivity;

public class VersionActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rly_title_left;
    private TextView tv_versionCode;
    String versionCode;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_version);

        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.set_version));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        tv_versionCode = (TextView) findViewById(R.id.tv_version_code);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        versionCode = getAppVersionCode();
        // When the lookup fails, versionCode is null and string concatenation turns it into the
        // text "null" after the label.
        tv_versionCode.setText("Android版本号：" + versionCode);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_title_left:
                finish();
                break;
        }
    }

    /**
     * Looks up this app's own package with flags 0 and returns its versionName; a
     * NameNotFoundException is printed and null is returned.
     */
    private String getAppVersionCode() {
        String versionCode = null;
        // 包管理操作管理类
        PackageManager pm = this.getPackageManager();
        // 获取到包的信息
        PackageInfo packinfo = null;
        try {
            packinfo = pm.getPackageInfo(this.getPackageName(), 0);
            // 获取版本号
            versionCode = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
