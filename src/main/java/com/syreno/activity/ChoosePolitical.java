/*
 * Shows a fixed four-option pick list for political status (masses, league member, party member,
 * other) on the shared simple list layout. Taps and back are handled by listener objects that
 * receive this activity.
 */
package com.syreno.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/** 政治面貌列表 */
public class ChoosePolitical extends BaseActivity2 {

	private TextView titleText;
	private ListView listView;
	private ImageView backButton;
	/** 列表内容 */
	String[] options;
	/**
	 * 适配器
	 */
	private PoliticalAdapter adapter;

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.httitle_title);
		listView = (ListView) findViewById(R.id.sp_listview);
		backButton = (ImageView) findViewById(R.id.httitle_back);

		titleText.setText("政治面貌");
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new PoliticalBackListener(this));
		listView.setOnItemClickListener(new PoliticalItemClickListener(this));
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
		options = new String[] { "群众", "团员", "党员", "其他" };
		adapter = new PoliticalAdapter(this);
		listView.setAdapter(adapter);
		// 绑定事件
		bindListeners();
	}
}
