/*
 * Shows the bind-phone screen. initUI loads the layout and sets the title from the bind_phone
 * string, then initData passes the title bar view to setBarLayot.
 */
package com.syreno.bistonesurvey.login;

import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.framework.project.base.BaseActivity;

/**
 * 绑定手机界面
 */
public class BindPhotoActivity extends BaseActivity{

	@Override
	public void initUI() {
		super.initUI();
		this.setContentView(R.layout.activity_bind_photo);
		TextView title=(TextView) this.findViewById(R.id.tv_title_content);
		title.setText(this.getResources().getString(R.string.bind_phone));
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(this.findViewById(R.id.layout_title_bar));
		
	}

}
