/*
 * Shows a fixed student identity card: onCreate first binds four text views in initUI, then
 * initData sets the title, opens the "temp" preferences and writes fixed school, name, major and
 * number text into those views, and finally setViewListener makes the title bar's left action
 * close the screen. The order matters because initData writes to views that only initUI assigns.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.student.utils.sortlistview.CharacterParser;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortAdapter;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortModel;
import com.syreno.bistonesurvey.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class RealNameActivity2 extends BaseTitleBarActivity{

	private CharacterParser characterParser;
	private RelativeLayout rly_title_left;

	private List<SortModel> SourceDateList;
	private SortAdapter adapter;
	private PreferenceUtil accountInfo;
	private String schoolId = "";
	private TextView edtSchool,edtName,edtMajor,edtNum;
	
	@Override
	public int fromLayout() {
		return R.layout.activity_real_name2;
	}

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		
	}

	/**
	 * Must run after initUI; the four text fields are null until then, so writing to them first
	 * would throw.
	 */
	public void initData() {
		//标题栏
		setupTitleBar(0, 0, getString(R.string.autonym));
		
		accountInfo = PreferenceUtil.getInstance(this, "temp");

		characterParser = CharacterParser.getInstance();
		SourceDateList = new ArrayList<SortModel>();
		
		//占位提示
		edtSchool.setText("北京交通大学");
		edtName.setText("张三");
		edtMajor.setText("计算机科学");
		edtNum.setText("学号：2015091008");
		

	}

	/**
	 * Looks up the four text views by id in the layout named by fromLayout.
	 */
	public void initUI() {
		edtSchool = (TextView)findViewById(R.id.edtSchool);
		edtName = (TextView)findViewById(R.id.edtName);
		edtMajor = (TextView)findViewById(R.id.edtMajor);
		edtNum = (TextView)findViewById(R.id.edtNum);
	}

	public void setViewListener() {

		
		//标题栏
		setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					RealNameActivity2.this.finish();
			}
		}, null);
	}
	
	/**
	 * Runs the three setup steps in a fixed order after the base onCreate, so the views are bound
	 * before text is written and before listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initUI();
		initData();
		setViewListener();
	}

}
