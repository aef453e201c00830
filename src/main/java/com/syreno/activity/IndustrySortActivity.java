/*
 * Shows industry categories from the local database as the first step of an industry pick, with
 * item clicks going to SortItemClickListener. When a child activity returns data, the industryName
 * and industryId it carries are stored in fields and forwarded to this screen's caller with
 * RESULT_OK, and the screen finishes.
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

public class IndustrySortActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private ListView sortList;
	Context context;
	// 列表数据（抽象类型，必须用adapter转换后才能填充视图）
	String[][] sortData;
	// 绑定到ListView的Adapter
	private CityAdapter sortAdapter;
	private int sortCount = 0;
	String selectedIndustry;
	String industryName;
	String industryId;

	// 点击监听器
	View.OnClickListener clickListener = new SortBackClickListener(this);

	// 初始化控件
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.bar_back_btn);
		titleView = (TextView) findViewById(R.id.bar_title_txt);
		sortList = (ListView) findViewById(R.id.sort_list);
	}

	// 加载行业类别
	private void loadSorts() {
		titleView.setText("行业类别");
		DatabaseHelper dbHelper = new DatabaseHelper(IndustrySortActivity.this);
		Cursor cursor = dbHelper.queryIndustrySorts();
		// Rows are read before moveToNext, so the cursor must start on the first row.
		sortCount = cursor.getCount();
		sortData = new String[sortCount][2];
		for (int i = 0; i < sortCount; i++) {
			sortData[i][0] = cursor.getString(0);
			sortData[i][1] = cursor.getString(1);
			cursor.moveToNext();
		}

		sortAdapter = new CityAdapter(context, getSortNames());
		sortList.setAdapter(sortAdapter);
	}

	// 绑定监听器
	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		sortList.setOnItemClickListener(new SortItemClickListener(this));
	}

	public List getSortNames() {
		List sortNames = new ArrayList();

		return collectNames(sortData);

	}

	public List collectNames(String[][] nameArray) {
		List output = new ArrayList();
		// Iterates over sortCount rows and skips null names, so positions shift after any null
		// row.
		for (int i = 0; i < sortCount; i++) {
			if (nameArray[i][1] != null)
				output.add(nameArray[i][1]);
		}
		return output;
	}

	void returnResult(String industryName) {
		Intent result = new Intent();
		result.putExtra("industryName", industryName);
		result.putExtra("industryId", industryId);
		setResult(RESULT_OK, result);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result is forwarded whatever the request and result codes are, and a null
		// intent leaves this screen open.
		if (data != null) {
			industryName = data.getStringExtra("industryName");
			industryId = data.getStringExtra("industryId");
			returnResult(industryName);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_list);
		// context must be set before loadSorts passes it to the adapter.
		context = this;
		initViews();
		loadSorts();		
		bindListeners();
	}
}
