/*
 * Shows a fixed three-option pick list (yes, no, not filled) for fresh-graduate status on the
 * shared simple list layout. Item taps and the back button are handled by listener objects that
 * receive this activity.
 */
package com.syreno.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/** 应届毕业生 */
public class ChooseGradu extends BaseActivity2 {

	private TextView titleText;
	private ListView listView;
	private ImageView backButton;
	/** 列表内容 */
	String[] options;
	/**
	 * 适配器
	 */
	private GraduAdapter adapter;

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.httitle_title);
		listView = (ListView) findViewById(R.id.sp_listview);
		backButton = (ImageView) findViewById(R.id.httitle_back);

		titleText.setText("应届毕业生");
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new GraduBackListener(this));
		listView.setOnItemClickListener(new GraduItemClickListener(this));
	}

	/**
	 * 页面创建时回调
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.simple_list);
		// 绑定控件
		bindViews();
		// 初始化列表
		options = new String[] { "是", "否", "未填" };
		adapter = new GraduAdapter(this);
		listView.setAdapter(adapter);
		// 绑定事件
		bindListeners();
	}
}
