/*
 * Shows a list of job fairs parsed from a JSON array string passed in the launching intent's
 * extras under "fairString", with one row per array element. initUI binds the views and sets the
 * fixed title. initData then creates the list and adapter and parses the string into that list.
 * The title bar's back view closes the screen.
 */
package com.syreno.bistonesurvey.jobfair;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.adapter.CaptureFairListViewAdapter;
import com.syreno.bean.FairInfo;
import com.syreno.bistonesurvey.R;
import com.framework.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 扫一扫 fair列表
 */

public class FairCaptureActivity extends BaseActivity implements
		View.OnClickListener {

	private View back;

	private TextView title;

	private ListView lv_fairlist;

	private List<FairInfo> list;

	private CaptureFairListViewAdapter adapter;
	
	private String ent_user_id, fairString;
	
	@Override
	public void initUI() {
		super.initUI();
		super.setContentView(R.layout.activity_capture_fair);
		back = findViewById(R.id.rly_title_left);
		title = (TextView) findViewById(R.id.tv_title_content);
		lv_fairlist = (ListView) findViewById(R.id.lv_capture_fair);
		title.setText("请选择相应招聘会的场次");

	}

	@Override
	public void initData() {
		super.initData();
		super.setBarLayot(findViewById(R.id.capture_title_bar));
		// Parsed rows are appended to this list, followed by notifyDataSetChanged, so it must
		// exist and be handed to the adapter before getListWithHttp runs.
		list = new ArrayList<FairInfo>();
		adapter = new CaptureFairListViewAdapter(this, list);
		lv_fairlist.setAdapter(adapter);
		if (this.getIntent() != null) {
			ent_user_id = this.getIntent().getExtras()
					.getString("ent_user_id");
			fairString = this.getIntent().getExtras()
					.getString("fairString");
		}
		
		getListWithHttp(fairString);

	}
	
	/**
	 * Builds one FairInfo per array element from the given text, with no network request, and
	 * refreshes the adapter once at the end.
	 */
	private void getListWithHttp(String string) {
		try {
			JSONArray array = new JSONArray(string);
			for (int i = 0; i < array.length(); i++) {
				FairInfo fairInfo = new FairInfo();
				fairInfo.setFair_id(array.getJSONObject(i).getString("id"));
				fairInfo.setRecruitmentTitle(array.getJSONObject(i).getString("title"));
				// The three city fields and the address are joined with no separator, e.g. "a",
				// "b", "c" and "d" become "abcd".
				fairInfo.setHoldAddress(array.getJSONObject(i).getString("city_id_1")+array.getJSONObject(i).getString("city_id_2")+array.getJSONObject(i).getString("city_id_3")+array.getJSONObject(i).getString("address"));
				// For example, begin "9:00" and end "12:00" give "9:00—12:00".
				fairInfo.setHoldTime(array.getJSONObject(i).getString("begin_time")+"—"+array.getJSONObject(i).getString("end_time"));
				fairInfo.setOrganizers(array.getJSONObject(i).getString("organizers"));
				fairInfo.setCorganizers(array.getJSONObject(i).getString("contractors"));
				list.add(fairInfo);
				
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// 返回
		case R.id.rly_title_left:
			finish();
			break;

		default:
			break;
		}

	}

}
