/*
 * Lists the sub-industries under the parent id passed in the "industryid" extra, reading them from
 * the local database. When the parent has no children, the parent's own name and id go back at
 * once with RESULT_OK. Otherwise the child names fill the list and IndustryItemClickListener
 * handles the choice. returnResult is the exit that packs the name and id into the result intent.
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

import com.syreno.adapter.MajorListAdapter;
import com.syreno.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class IndustryListActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	ListView industryList;
	// 列表数据（抽象类型，必须用adapter转换后才能填充视图）
	String[][] industryData;
	int industryCount = 0;
	String industryId = "0";
	private Context context;

	// 点击监听器
	View.OnClickListener backClickListener = new IndustryBackClickListener(
			this);

	// 初始化控件
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.bar_back_btn);
		titleView = (TextView) findViewById(R.id.bar_title_txt);
		industryList = (ListView) findViewById(R.id.industry_list);
	}

	// 加载行业信息
	private void loadIndustries() {
		titleView.setText("行业选择");
		// 获取传递过来的参数
		Intent intent = getIntent();
		String pid = intent.getStringExtra("industryid");
		// 加载数据
		DatabaseHelper dbHelper = new DatabaseHelper(
				IndustryListActivity.this);
		Cursor cursor = dbHelper.queryIndustries(pid);
		// Zero child rows mean the parent itself is the final choice, so industryId takes the
		// parent id before returning.
		industryCount = cursor.getCount();
		if (industryCount == 0) {
			String name = intent.getStringExtra("industryname");
			industryId = pid;
			// finish only schedules the close, so the lines below still run and build an empty
			// list.
			returnResult(name);
		}
		// 显示数据
		industryData = new String[industryCount][2];
		for (int i = 0; i < industryCount; i++) {
			industryData[i][0] = cursor.getString(0);
			industryData[i][1] = cursor.getString(1);
			cursor.moveToNext();
		}

		MajorListAdapter adapter = new MajorListAdapter(context,
				getIndustryNames());
		industryList.setAdapter(adapter);
	}

	// 绑定监听器
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		industryList
				.setOnItemClickListener(new IndustryItemClickListener(this));
	}

	public List getIndustryNames() {
		List industryNames = new ArrayList();

		return collectNames(industryData);

	}

	public List collectNames(String[][] nameArray) {
		List output = new ArrayList();
		// Bounded by industryCount and skipping null names, e.g. 3 rows with one null name give 2
		// names, after which list positions and industryData rows no longer line up.
		for (int i = 0; i < industryCount; i++) {
			if (nameArray[i][1] != null)
				output.add(nameArray[i][1]);
		}
		return output;
	}

	void returnResult(String industryName) {
		Intent result = new Intent();
		result.putExtra("industryName", industryName);
		// industryId stays "0" unless it is updated before this call.
		result.putExtra("industryId", industryId);
		setResult(RESULT_OK, result);
		this.finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.industry_list);
		// context must be set before loadIndustries hands it to the adapter.
		context = this;
		initViews();
		loadIndustries();
		bindListeners();
	}
}
