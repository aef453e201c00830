/*
 * Lets the user pick a province from the local database and then a city on a further screen.
 * loadData copies the first two cursor columns of each province row and lists the names, with no
 * "不限" entry. onActivityResult merges the city reply into a "province-city" label and returns it
 * to the caller along with proId, cityId and ppid.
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

public class ProvinceListActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private ListView listView;
	private CityAdapter adapter;
	Context context;
	String selectedProvince;
	/**
	 * Each row holds cursor columns 0 and 1; column 1 is the displayed province name.
	 */
	String[][] provinceData;//定义链接数据二维数组
	private String cityId;
	private String positionId;
	String provinceId;
	private int rowCount=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_list);

		context = this;
		initViews();
		loadData();
		bindListeners();
	}
	private void initViews(){
		backButton=(ImageView)findViewById(R.id.iv_back);
		titleView=(TextView)findViewById(R.id.tv_title);
		listView=(ListView)findViewById(R.id.lv_referred);
	}
	private void loadData(){
		titleView.setText("选择省份");
		//实例化数据查询对象dbHelper数据库
		DatabaseHelper db = new DatabaseHelper(this);
		//获取省份表所有数据
		Cursor cursor = db.queryProvinces();
		rowCount=cursor.getCount();
		provinceData=new String[rowCount][2];

		for(int i=0;i<rowCount;i++){
			provinceData[i][0]=cursor.getString(0);
			provinceData[i][1]=cursor.getString(1);
			cursor.moveToNext();
		}
		adapter = new CityAdapter(context, getProvinceNames());
		listView.setAdapter(adapter);
	}
	private void bindListeners(){
		backButton.setOnClickListener(backListener);
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}
	//返回按钮事件
	View.OnClickListener backListener=new ProvinceBackClickListener(this);
	// 自定义函数获取省份
	public List getProvinceNames(){
		List<String>list = new ArrayList<String>();
		return getProvinceNames(provinceData);
	}
	// 自定义函数获取省份
	public List getProvinceNames(String[][] provData){
		List<String> list = new ArrayList<String>();
		// Walks rowCount entries and skips rows whose name is null.
		for(int i=0; i<rowCount; i++){
			if (provData[i][1] != null)
				list.add(provData[i][1]);
		}
		return list;
	}
	//返回结果（带返回参数）
	void returnResult(String content){
		Intent intent = new Intent();
		intent.putExtra("ccname", content);
		// PositionRecommend reads proId as its first city filter.
		intent.putExtra("proId", provinceId);
		intent.putExtra("cityId", cityId);
		intent.putExtra("ppid", positionId);
		setResult(RESULT_OK,intent);
		finish();
	}
	//重写onActivityResult方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null reply is merged and returned, whatever the request and result codes; ccName
		// is expected as two parts joined by a dash.
		if(data != null){
			String ccName = data.getStringExtra("cityname");
			cityId = data.getStringExtra("cityId");
			positionId = data.getStringExtra("ppid");
			// With selectedProvince "A": "A-B" returns "A-B", "B-B" returns "A-B", and "C-D"
			// returns "A-C-D".
			String[] names = ccName.split("-");
			if(names[0].equals(selectedProvince)){
				returnResult(selectedProvince + "-" + names[1]);
			} else if(names[0].equals(names[1])){
				returnResult(selectedProvince + "-" + names[0]);
			} else {
				returnResult(selectedProvince + "-" + ccName);
			}
		}
	}
}
