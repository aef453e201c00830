/*
 * Shows one education record from the user's resume and lets it be edited, saved or deleted, with
 * each server call named by a "type" value. onCreate finds the views, then initData sets the
 * labels, opens the screen read-only and loads the record whose id comes from the "id" intent
 * extra. The click listener is attached last. Every request builds a parameter map, wraps it in a
 * JSONObject and hands it to a request object built with this activity. School, major and degree
 * come back through onActivityResult under request codes 0, 1 and 2, which store both a display
 * name and the id that saveEducation sends. validateInput checks the visible fields in a fixed
 * order before anything is saved.
 */
package com.syreno.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ModifyEduExperienceActivity extends BaseActivity {
	private TextView titleText;
	private ImageView backButton;
	TextView startTimeText;
	TextView endTimeText;
	TextView schoolText;
	TextView degreeText;
	TextView majorText;
	EditText collegeEdit;
	RelativeLayout layoutStartTime;
	RelativeLayout layoutEndTime;
	RelativeLayout layoutSchool;
	RelativeLayout layoutDegree;
	RelativeLayout layoutMajor;
	Button editButton;
	Button saveButton;
	Button deleteButton;
	ProgressDialog progressDialog;
	Context context;
	int year;
	int month;
	int day;
	int hour;
	int minute;
	LayoutInflater inflater;
	/**
	 * Built when the field is initialised, before onCreate runs; bindListeners attaches this one
	 * instance to the back, edit, save and delete buttons.
	 */
	View.OnClickListener clickListener = new ModifyEduClickListener(this);
	/**
	 * saveEducation sends these ids, not the names shown on screen; onActivityResult assigns them
	 * from the returned extras.
	 */
	String schoolId;
	String majorId;
	String degreeId;
	String schoolName;
	String majorName;
	String degreeName;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.nav_left_button);
		titleText = (TextView) findViewById(R.id.nav_title_text);
		editButton = (Button) this.findViewById(R.id.nav_right_text_button);
		saveButton = (Button) findViewById(R.id.save_btn);
		deleteButton = (Button) findViewById(R.id.delete_btn);
		startTimeText = (TextView) findViewById(R.id.edu_start_time_text);
		endTimeText = (TextView) findViewById(R.id.edu_end_time_text);
		schoolText = (TextView) findViewById(R.id.edu_school_name);
		degreeText = (TextView) findViewById(R.id.edu_degree);
		majorText = (TextView) findViewById(R.id.major_name);
		collegeEdit = (EditText) findViewById(R.id.college_edit);
		layoutStartTime = (RelativeLayout) findViewById(R.id.start_time_layout);
		layoutEndTime = (RelativeLayout) findViewById(R.id.end_time_layout);
		layoutSchool = (RelativeLayout) findViewById(R.id.edu_school_layout);
		layoutMajor = (RelativeLayout) findViewById(R.id.major_layout);
		layoutDegree = (RelativeLayout) findViewById(R.id.degree_layout);
	}

	private void initData() {
		titleText.setText("教育背景");
		editButton.setText("编 辑");
		saveButton.setText("保 存");
		deleteButton.setText("删除");
		// The screen opens in view mode: the college field is disabled and save and delete are
		// hidden, and nothing in this class turns them back on.
		collegeEdit.setEnabled(false);
		saveButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		initDate();
		// Without a network the record is never requested, so every field stays empty.
		if (AppUtils.isNetworkAvailable(this) == false) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "无法连接网络!");
		} else {
			loadEducation(getIntent().getStringExtra("id"));
		}

	}

	/**
	 * Captures the current date and time into the shared fields; Calendar.MONTH is zero-based, so
	 * March gives 2. The formatted year string is only logged. The inflater is also created here.
	 */
	private void initDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		String string = formatter.format(new Date(System.currentTimeMillis()));
		Log.e("-------------", string);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		inflater = LayoutInflater.from(this);

	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
	}

	/**
	 * The checks short-circuit in the order start time, school, college, major, degree, so only
	 * the first failure shows a toast. End time is not checked and may be empty, which
	 * saveEducation allows for.
	 */
	final boolean validateInput() {
		if (!checkStartTime() || !checkSchool() || !checkCollege()
				|| !checkMajor() || !checkDegree()) {
			return false;
		}
		return true;
	}

	private boolean checkStartTime() {
		if ("".equals(startTimeText.getText().toString())) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "入学时间不能为空");
			return false;
		}
		return true;
	}

	private boolean checkSchool() {
		if ("".equals(schoolText.getText().toString())) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "学校不能为空");
			return false;
		}
		return true;
	}

	private boolean checkCollege() {
		// 去掉用户输入中的空格
		String college = collegeEdit.getText().toString().replaceAll(" ", "");
		// Only plain spaces are removed before the checks, so "计算 机 学院" is tested as "计算机学院". The
		// 20-character limit applies to the stripped text, so 20 letters plus 3 spaces still pass.
		if ("".equals(college)) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "院系不能为空");
			return false;
		} else if (containsSpecialChar(college)) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "院系不能包含特殊字符");
			return false;
		} else if (college.length() > 20) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "院系长度不能大于20");
			return false;
		}
		return true;
	}

	private boolean checkMajor() {
		if ("".equals(majorText.getText().toString())) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "专业不能为空");
			return false;
		}
		return true;
	}

	private boolean checkDegree() {
		if ("".equals(degreeText.getText().toString())) {
			AppUtils.showToast(ModifyEduExperienceActivity.this, "学历不能为空");
			return false;
		}
		return true;
	}

	public void deleteEducation() {
		progressDialog = AppUtils.createProgressDialog(this);
		progressDialog.show();
		Map params = new HashMap();
		// Deletes the same record id that was used to load this screen.
		params.put("id", (String) getIntent().getStringExtra("id"));
		params.put("rid", AppUtils.getUserInfo(this).rid);
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_resume_degree_del");
		JSONObject jsonObject = new JSONObject(params);
		new DeleteEduRequest(this, jsonObject);
	}

	public void loadEducation(String xueli_id) {
		progressDialog = AppUtils.createProgressDialog(this);
		progressDialog.show();
		Map params = new HashMap();
		params.put("id", xueli_id);
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_resume_degree_view");
		JSONObject jsonObject = new JSONObject(params);
		new LoadEduRequest(this, jsonObject);
	}

	public void saveEducation(String xueli_Id) {
		progressDialog = AppUtils.createProgressDialog(this);
		progressDialog.dismiss();
		// Start time is read as "year-month", so "2015-09" splits into "2015" and "09".
		String startTime = startTimeText.getText().toString();
		String[] arr_startTime = startTime.split("-");

		String endTime = endTimeText.getText().toString();
		// arr_endTime is left null when the end time is empty; the two end entries below then put
		// null instead of indexing the array.
		String[] arr_endTime = null;
		if (!endTime.equals("")) {
			arr_endTime = endTime.split("-");
		}
		Map params = new HashMap();
		params.put("id", xueli_Id);
		params.put("start_year", arr_startTime[0]);
		params.put("start_month", arr_startTime[1]);
		params.put("end_year", !endTime.equals("") ? arr_endTime[0] : null);
		params.put("end_month", !endTime.equals("") ? arr_endTime[1] : null);
		params.put("school_id", schoolId);
		// 去掉院系中的空格
		params.put("college",
				collegeEdit.getText().toString().replaceAll(" ", ""));
		// Sends the stored ids, so a field whose picker never returned sends whatever the id field
		// currently holds.
		params.put("major_id", majorId);
		params.put("certificate_type", degreeId);
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_resume_degree_edit");
		JSONObject jsonObject = new JSONObject(params);
		new SaveEduRequest(ModifyEduExperienceActivity.this, jsonObject);
	}

	/**
	 * 用来校验输入的院系是否包含特殊字符
	 */
	public boolean containsSpecialChar(String str) {
		// The class holds ASCII punctuation and full-width Chinese punctuation. find() succeeds on
		// any single match, so "A.B" is rejected because of '.', while letters, digits and Chinese
		// characters pass.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>./?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data the method returns before reaching super. resultCode is never checked, so
		// any non-null data under codes 0 to 2 updates the fields.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 0:
			schoolName = data.getExtras().getString("schoolName");
			schoolId = data.getExtras().getString("schoolId");
			schoolText.setText(schoolName);
			break;
		case 1:
			majorName = data.getExtras().getString("majorName");
			majorText.setText(majorName);
			majorId = data.getExtras().getString("majorId");
			break;
		case 2:
			degreeName = data.getExtras().getString("degree");
			// The text shown on screen comes from the "degreeName" extra and the id from
			// "degreeId".
			degreeName = data.getExtras().getString("degreeName");
			degreeId = data.getExtras().getString("degreeId");
			degreeText.setText(degreeName);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the views, and initData needs those
		// views. initData may start loadEducation before bindListeners runs.
		setContentView(R.layout.activity_modify_edu_experience);
		context = this;
		initViews();
		initData();
		bindListeners();
	}

}
