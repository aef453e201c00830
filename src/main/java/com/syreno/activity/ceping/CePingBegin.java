/*
 * Shows the opening screen of one assessment before answering starts. onCreate inflates the layout
 * and tints the top bar, then binds views, attaches the back and start listeners, and fills the
 * texts last, because initData writes into views that initViews looks up. The assessment arrives
 * as a serialized QuestionBean; its title fills both the header and the subtitle, and its
 * description fills the body.
 */
package com.syreno.activity.ceping;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.activity.BaseActivity2;
import com.syreno.bean.QuestionBean;

// 测评开始页面
public class CePingBegin extends BaseActivity2 {
	private Button back;
	private TextView title;
	private TextView subtitle, textView;
	private Button startbtn;

	private void initViews() {
		back = (Button) findViewById(R.id.button_back);
		title = (TextView) findViewById(R.id.tv_base_title);
		subtitle = (TextView) findViewById(R.id.textView_title);
		textView = (TextView) findViewById(R.id.textView);
		textView.setTextSize(15);
		textView.setTextColor(Color.BLACK);
        startbtn = (Button)findViewById(R.id.startButton);
	}

	private void initData() {
		// Requires extras on the launching intent with a "QuestionBean" entry; a missing bundle or
		// bean throws a NullPointerException here or on the next line.
		QuestionBean bean = (QuestionBean) getIntent().getExtras().getSerializable("QuestionBean");
		subtitle.setText(bean.title);
		title.setText(bean.title);
		textView.setText(bean.description);
	}

	private void initListeners() {
		back.setOnClickListener(new EduClickListener(this));
		startbtn.setOnClickListener(new StartClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_edu);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_base_top);
		relativeLayout.setBackgroundColor(Color.parseColor("#9EDDEC"));

		initViews();
		initListeners();
		initData();
	}

}
