/*
 * Lists position categories from the local database, with "不限" added at the top, so the user can
 * pick one. loadData copies the first two cursor columns of each row into positionData and shows
 * the names from column 1. The pick goes back to the caller as positionName and positionId, and
 * any result from a further screen is forwarded the same way.
 */
package com.syreno.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.adapter.CityAdapter;
import com.syreno.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class PositionSortActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private ListView listView;
	Context context;
	String selectedName;
	String positionName;
	String positionId;
	private CityAdapter adapter;
	/**
	 * Each row holds cursor columns 0 and 1; column 1 is the displayed name.
	 */
	String[][] positionData;//定义链接数据二维数组
	private int rowCount=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_sort);
		
		context = this;
		initViews();
		loadData();
		bindListeners();
	}
	private void initViews(){
		backButton=(ImageView)findViewById(R.id.iv_back);
		titleView=(TextView)findViewById(R.id.tv_title);
		listView=(ListView)findViewById(R.id.lv_position_sort);
	}
	private void loadData(){
		titleView.setText("职位类别");
		//实例化数据查询对象dbHelper数据库
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		//获取职位类别数据
		 Cursor cursor = dbHelper.queryPositionTypes();
		rowCount=cursor.getCount();
		positionData=new String[rowCount][2];
		// Reads rowCount rows and moves the cursor forward after each read.
		for(int i=0;i<rowCount;i++){
			positionData[i][0]=cursor.getString(0);
			positionData[i][1]=cursor.getString(1);
			cursor.moveToNext();
		}
		adapter = new CityAdapter(context, getPositionNames());
		listView.setAdapter(adapter);
	}
	private void bindListeners(){
		backButton.setOnClickListener(backListener);
		listView.setOnItemClickListener(new SortItemClickListener(this));
	}
	//返回按钮事件
	View.OnClickListener backListener=new SortBackClickListener(this);
	// 自定义函数获取职位
	public List getPositionNames(){
		List<String>list = new ArrayList<String>();
		// Delegates to the array version, using the rows loaded by loadData.
		return getPositionNames(positionData);
	}	
	// 自定义函数获取职位
	public List getPositionNames(String[][] provData){
		List<String> list = new ArrayList<String>();  
		// Walks rowCount rather than provData.length, so the array needs at least rowCount rows;
		// rows with a null name are left out.
		for(int i=0; i<rowCount; i++){
			if (provData[i][1] != null)
				list.add(provData[i][1]);
		}
		// "不限" sits at position 0, so with no null names, database row i appears at list position
		// i+1.
		list.add(0, "不限");
		return list;
	}
	//返回结果（带返回参数）
	void returnResult(String content){
		Intent intent = new Intent();
		intent.putExtra("positionName", content);
		// positionId holds whatever was last assigned before this call.
		intent.putExtra("positionId", positionId);		
		setResult(RESULT_OK,intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned data is passed straight back, whatever the request and result codes.
		if(data!=null){
			positionName = data.getStringExtra("positionname");
			positionId = data.getStringExtra("positionId");
			returnResult(positionName);
		}
	}
}
