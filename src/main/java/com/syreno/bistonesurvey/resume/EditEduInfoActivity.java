/*
 * Screen for adding, editing or deleting one education entry on the current user's resume. On
 * start it loads school and major lists from the local database into two autocomplete fields. In
 * edit mode it also fills the form from a serialized ResumeEduInfo passed in the intent. Saving
 * maps the typed school and major names back to database ids, checks the dates and degree, then
 * sends an add or edit request through UserBusines; delete sends its own request. Results arrive
 * in onBusinessSucc by request code, which shows a closing dialog and posts an EventBus message.
 */
package com.syreno.bistonesurvey.resume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bean.ResumeEduInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;
import com.syreno.bistonesurvey.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the title bar, the two date fields and the delete button all go through one onClick
 * switch on the view id.
 */
@SuppressLint({ "ResourceAsColor", "InflateParams" })
public class EditEduInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_tilte_right; // 保存
	private RelativeLayout rly_title_left;// 返回

	private AutoCompleteTextView edt_school;// 学校
	private AutoCompleteTextView edt_major;// 专业
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_delete; // 删除

	// Kept in the same order as the adapter's name list. Each entry holds "id" and "name" from
	// cursor columns 0 and 1. The list is rebuilt on every load and searched on save to turn the
	// typed text into an id.
	private List<Map<String, String>> schoolMap;// 学校
	private List<Map<String, String>> majorMap;// 专业

	private RadioGroup rdp_degree; // 学历

	private RadioButton rbt_zhuanke;
	private RadioButton rbt_benke;
	private RadioButton rbt_boshi;
	private RadioButton rbt_shuoshi;

	// Set from the intent extra "TAG": 1 edits an existing entry and 0 adds one. With no extra it
	// is 2, which still runs the checks on save but sends no request.
	private int TAG;// 新增和前一页面传递过来的tag一样
	private String schoolId = "";// 存储schoolId
	private String majorId = "";// 存储majorId
	// Degree code sent as education_type: "1" and "2" for the first two buttons, "3" for
	// rbt_shuoshi and "4" for rbt_boshi. It stays empty until a button is chosen or edit mode
	// loads a code.
	private String degreeId = "";// 存储学历
	// Filled only in edit mode; the edit and delete requests send it as edu_id.
	private String eduId = "";// 教育经历的id

	@Override
	public void initUI() {
		super.initUI();
		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView(R.layout.activity_edit_edu_info_info);
		final TextView title = (TextView) findViewById(R.id.tv_title_content);
		title.setText(getResources().getString(R.string.edit_edu));

		// 控件
		this.tv_tilte_right = (TextView) this.findViewById(R.id.tv_title_right);
		this.tv_tilte_right.setText(R.string.save);

		this.rly_title_left = (RelativeLayout) this
				.findViewById(R.id.rly_title_left);

		this.edt_school = (AutoCompleteTextView) this
				.findViewById(R.id.edu_school);
		this.edt_major = (AutoCompleteTextView) this.findViewById(R.id.edu_major);

		this.tv_start = (TextView) this.findViewById(R.id.tv_start);
		this.tv_end = (TextView) this.findViewById(R.id.tv_end);
		this.tv_delete = (TextView) this.findViewById(R.id.tv_delete);

		// 学历
		this.rdp_degree = (RadioGroup) this.findViewById(R.id.rdp_degree);
		this.rbt_zhuanke = (RadioButton) this.findViewById(R.id.rbt_zhuanke);
		this.rbt_benke = (RadioButton) this.findViewById(R.id.rbt_benke);
		this.rbt_boshi = (RadioButton) this.findViewById(R.id.rbt_boshi);
		this.rbt_shuoshi = (RadioButton) this.findViewById(R.id.rbt_shuoshi);
	}

	@Override
	public void initData() {
		super.initData();

		this.setBarLayot(this.findViewById(R.id.layout_title_bar));
		TAG = this.getIntent().getIntExtra("TAG", 2);// 前一页面传递过来的tag

		// Both lists are loaded before the edit-mode filling, so schoolMap and majorMap exist by
		// the time save can be pressed.
		getSchoolFromDB(edt_school, R.id.view_school);// 获取学校数据
		getMajorFromDB(edt_major, R.id.view_major);// 获取专业数据

		// 编辑模式
		if (TAG == 1) {
			// 设置删除按钮为可见
			this.tv_delete.setVisibility(View.VISIBLE);

			// In this mode the intent must carry a ResumeEduInfo under "info". Its ids seed the
			// fields, and the names it puts in the text boxes let the save lookup find those ids
			// again when the names appear in the local lists.
			ResumeEduInfo info = (ResumeEduInfo) this.getIntent()
					.getSerializableExtra("info");
			schoolId = info.getSchoolId();
			majorId = info.getMajorId();
			degreeId = info.getDegreeId();
			eduId = info.getEduId();

			this.edt_school.setText(info.getSchoolName());
			this.edt_school.setSelection(edt_school.getText().length());// 设置焦点在文字之后
			this.edt_major.setText(info.getMajor());
			this.edt_major.setSelection(edt_major.getText().length());// 设置焦点在文字之后
			this.tv_start.setText(info.getBeginTime());
			this.tv_end.setText(info.getEndTime());

			// 学历
			if (degreeId.equals("1")) {
				rbt_zhuanke.setChecked(true);
				rbt_zhuanke.setTextColor(getResources().getColor(R.color.write));
				rbt_benke.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_boshi.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_shuoshi.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
			}
			if (degreeId.equals("2")) {
				rbt_benke.setChecked(true);
				rbt_zhuanke.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_benke.setTextColor(getResources().getColor(R.color.write));
				rbt_boshi.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_shuoshi.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
			}
			if (degreeId.equals("3")) {
				rbt_shuoshi.setChecked(true);
				rbt_zhuanke.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_benke.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_boshi.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_shuoshi
						.setTextColor(getResources().getColor(R.color.write));
			}
			if (degreeId.equals("4")) {
				rbt_boshi.setChecked(true);
				rbt_zhuanke.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_benke.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
				rbt_boshi.setTextColor(getResources().getColor(R.color.write));
				rbt_shuoshi.setTextColor(getResources().getColor(
						R.color.gray_edit_hint));
			}
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		this.rly_title_left.setOnClickListener(this);
		this.tv_tilte_right.setOnClickListener(this);
		this.tv_start.setOnClickListener(this);
		this.tv_end.setOnClickListener(this);
		this.tv_delete.setOnClickListener(this);

		// Picking a suggestion only hides the keyboard; the id for the chosen name is looked up
		// later, on save.
		this.edt_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				closeSoftSoftInput();// 隐藏软键盘
			}
		});
		this.edt_major.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				closeSoftSoftInput();// 隐藏软键盘
			}
		});
		// Keeps degreeId in step with the checked button and recolors all four buttons so only the
		// checked one uses the write color. For example, checking rbt_boshi sets "4".
		rdp_degree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbt_zhuanke:
					degreeId = "1";
					rbt_zhuanke
							.setTextColor(getResources().getColor(R.color.write));
					rbt_benke.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_boshi.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_shuoshi.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					break;
				case R.id.rbt_benke:
					degreeId = "2";
					rbt_zhuanke.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_benke
							.setTextColor(getResources().getColor(R.color.write));
					rbt_boshi.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_shuoshi.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					break;
				case R.id.rbt_boshi:
					degreeId = "4";
					rbt_zhuanke.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_benke.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_boshi
							.setTextColor(getResources().getColor(R.color.write));
					rbt_shuoshi.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					break;
				case R.id.rbt_shuoshi:
					degreeId = "3";
					rbt_zhuanke.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_benke.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_boshi.setTextColor(getResources().getColor(
							R.color.gray_edit_hint));
					rbt_shuoshi
							.setTextColor(getResources().getColor(R.color.write));
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start:
			closeSoftSoftInput();// 隐藏软键盘
			// Both date fields open the same picker helper with the tapped TextView. The text it
			// receives is expected in the yyyy年MM月 form that checkTime and the request builders
			// parse.
			AlertDialogUtils.StartTime((TextView) v, this,
					this.findViewById(R.id.parent_view));
			break;
		case R.id.tv_end:
			closeSoftSoftInput();// 隐藏软键盘
			AlertDialogUtils.StartTime((TextView) v, this,
					this.findViewById(R.id.parent_view));
			break;
		case R.id.tv_delete:
			// The positive button carries the cancel label and only dismisses. The negative button
			// is the confirm: it runs the delete request, then dismisses.
			new CustomDialog.Builder(this).setTitle("删除")
					.setMessage("删除此教育将无法恢复，确认删除吗？")
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							postHttpEduDelete();
							dialog.dismiss();
						}
					}).create().show();
			break;
		case R.id.rly_title_left:
			finish();
			break;
		case R.id.tv_title_right:
			closeSoftSoftInput();// 隐藏软键盘
			// 解析选择的学校是否能匹配，若不能匹配，默认置为空，若能匹配则在数据库中取出相应的ID
			for (int i = 0; i < schoolMap.size(); i++) {
				if (edt_school.getText().toString()
						.equals(schoolMap.get(i).get("name"))) {
					schoolId = schoolMap.get(i).get("id");
					break;
				} else {
					schoolId = "";
				}
			}
			// 解析选择的专业是否能匹配，若不能匹配，默认置为空，若能匹配则在数据库中取出相应的ID
			for (int i = 0; i < majorMap.size(); i++) {
				if (edt_major.getText().toString()
						.equals(majorMap.get(i).get("name"))) {
					majorId = majorMap.get(i).get("id");
					break;
				} else {
					majorId = "";
				}
			}

			// The checks run in a fixed order: school, major, start, end, date order, degree. The
			// first failure shows a dialog and returns, so later fields are not checked.
			if (schoolId.equals("")) {
				AlertDialogUtils dialog_utils1 = new AlertDialogUtils();
				dialog_utils1.creatWriteDialog(this, "您选择的学校无效，请重新选择",
						this.findViewById(R.id.parent_view));
				return;
			}
			if (majorId.equals("")) {
				AlertDialogUtils dialog_utils1 = new AlertDialogUtils();
				dialog_utils1.creatWriteDialog(this, "您选择的专业无效，请重新选择",
						this.findViewById(R.id.parent_view));
				return;
			}
			if (this.tv_start.getText().toString().equals("")) {
				AlertDialogUtils dialog_utils1 = new AlertDialogUtils();
				dialog_utils1.creatWriteDialog(this, "请选择开始时间",
						this.findViewById(R.id.parent_view));
				return;
			}
			if (this.tv_end.getText().toString().equals("")) {
				AlertDialogUtils dialog_utils1 = new AlertDialogUtils();
				dialog_utils1.creatWriteDialog(this, "请选择结束时间",
						this.findViewById(R.id.parent_view));
				return;
			}
			// Also false when either text cannot be parsed. When the end is not after the start,
			// checkTime shows its own toast, so that case shows both a toast and this dialog.
			if (!checkTime(tv_start.getText().toString(), tv_end.getText()
					.toString())) {
				AlertDialogUtils dialog_utils1 = new AlertDialogUtils();
				dialog_utils1.creatWriteDialog(this, "结束时间应在开始时间之后！",
						this.findViewById(R.id.parent_view));
				return;
			}
			if (degreeId.equals("")) {
				AlertDialogUtils dialog_utils1 = new AlertDialogUtils();
				dialog_utils1.creatWriteDialog(this, "请选择学历",
						this.findViewById(R.id.parent_view));
				return;
			}
			// The mode picks the request; its result comes back in onBusinessSucc as code 21 for
			// edit or 20 for add.
			if (TAG == 1) {
				postHttpEduEdit();
				return;
			}
			if (TAG == 0) {
				postHttpEduAdd();
				return;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBusinessSucc(int requestCode, Object object) {
		super.onBusinessSucc(requestCode, object);

		// These codes match the ones set by postHttpEduAdd (20), postHttpEduEdit (21) and
		// postHttpEduDelete (23). Each shows a dialog through creatDialogFinish.
		switch (requestCode) {
		case 20:
			AlertDialogUtils dialog_utils1 = new AlertDialogUtils();
			dialog_utils1.creatDialogFinish(this, "添加成功",
					this.findViewById(R.id.parent_view));
			break;
		case 21:
			AlertDialogUtils dialog_utils2 = new AlertDialogUtils();
			dialog_utils2.creatDialogFinish(this, "修改成功",
					this.findViewById(R.id.parent_view));
			break;
		case 23:
			AlertDialogUtils dialog_utils3 = new AlertDialogUtils();
			dialog_utils3.creatDialogFinish(this, "删除成功",
					this.findViewById(R.id.parent_view));
			break;
		default:
			break;
		}

		// Posted after every success callback, including unknown codes, so any subscriber on the
		// default EventBus receives it.
		Message msg = new Message("edu", 2);
		EventBus.getDefault().post(msg);
	}

	// 编辑教育经历_添加
	private void postHttpEduAdd() {
		String start = tv_start.getText().toString();// 存储开始时间
		// The text is read as yyyy年MM月. For "2015年09月", chars 0–3 give "2015", char 4 is 年, and
		// chars 5–6 give "09", so start_time becomes "2015-09-01". Text shorter than seven
		// characters throws StringIndexOutOfBoundsException.
		String yearS = start.substring(0, 4);// 截取开始年份
		String monthS = start.substring(5, 7);// 截取月份

		String end = tv_end.getText().toString();// 存储结束时间
		String yearE = end.substring(0, 4);// 截取结束年份
		String monthE = end.substring(5, 7);// 截取月份

		this.showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("school_id", schoolId);
		map.put("major_id", majorId);
		map.put("start_time", yearS + "-" + monthS + "-" + "01");
		map.put("end_time", yearE + "-" + monthE + "-" + "01");
		map.put("education_type", degreeId);

		JSONObject obj;
		try {
			// The map's string form is parsed into a JSONObject and wrapped in brackets, so
			// edu_arr carries a one-element JSON array. On a JSONException the error is only
			// printed and no request is sent.
			obj = new JSONObject(map.toString());
			String str = "[" + obj.toString() + "]";

			Map<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("resume_id", SystemInfo.getCurrentUser(this).rID);
			requestMap.put("edu_arr", str);

			requestMap.put("type", "stu_resume_edu_add");
			business.setRequestCode(20);
			business.setMap(requestMap);
			business.startRequest();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 编辑教育经历_修改
	private void postHttpEduEdit() {
		// Same yyyy年MM月 slicing as postHttpEduAdd. Unlike add, the fields go straight into the
		// request map, with edu_id naming the entry to change.
		String start = tv_start.getText().toString();// 存储开始时间
		String yearS = start.substring(0, 4);// 截取开始年份
		String monthS = start.substring(5, 7);// 截取月份

		String end = tv_end.getText().toString();// 存储结束时间
		String yearE = end.substring(0, 4);// 截取结束年份
		String monthE = end.substring(5, 7);// 截取月份

		this.showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("resume_id", SystemInfo.getCurrentUser(this).rID);
		requestMap.put("edu_id", eduId);
		requestMap.put("school_id", schoolId);
		requestMap.put("major_id", majorId);
		requestMap.put("start_time", yearS + "-" + monthS + "-" + "01");
		requestMap.put("end_time", yearE + "-" + monthE + "-" + "01");
		requestMap.put("education_type", degreeId);

		requestMap.put("type", "stu_resume_edu_edit");
		business.setRequestCode(21);
		business.setMap(requestMap);
		business.startRequest();
	}

	// 编辑教育经历_删除
	private void postHttpEduDelete() {
		// Only edu_id and the request type are sent. eduId is filled only in edit mode, which is
		// also the only mode that makes the delete button visible.
		this.showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("edu_id", eduId);

		requestMap.put("type", "stu_resume_edu_del");
		business.setRequestCode(23);
		business.setMap(requestMap);
		business.startRequest();
	}

	// 获取学校数据
	private void getSchoolFromDB(final AutoCompleteTextView edit, int viewP) {
		List<String> schoolList = new ArrayList<String>();
		schoolMap = new ArrayList<Map<String, String>>();

		MyDatabase myDB = new MyDatabase(this);
		// Every row is copied before the cursor and database are closed, so the adapter and
		// schoolMap hold plain lists after the database is gone.
		Cursor school = myDB.getSchoolsList();

		school.moveToFirst();
		while (!school.isAfterLast()) {

			String id = school.getString(0);
			String name = school.getString(1);
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", id);
			map.put("name", name);
			schoolMap.add(map);

			schoolList.add(name);

			school.moveToNext();
		}
		school.close();// 关闭cursor
		myDB.close();// 关闭myDB

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_activated_1, schoolList);
		// Threshold 1 shows suggestions after one typed character. The dropdown is anchored to the
		// view with id viewP, 5 pixels below it.
		edit.setThreshold(1);
		edit.setDropDownVerticalOffset(5);
		edit.setDropDownAnchor(viewP);
		edit.setDropDownBackgroundResource(R.color.write);
		edit.setAdapter(adapter);
	}

	// 获取专业数据
	private void getMajorFromDB(final AutoCompleteTextView edit, int viewP) {
		List<String> majorList = new ArrayList<String>();
		majorMap = new ArrayList<Map<String, String>>();

		MyDatabase myDB = new MyDatabase(this);

		// Same load pattern as getSchoolFromDB, reading from getMajorSort and filling majorMap and
		// the major field.
		Cursor majorC = myDB.getMajorSort();

		majorC.moveToFirst();
		while (!majorC.isAfterLast()) {
			String id = majorC.getString(0);
			String name = majorC.getString(1);
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", id);
			map.put("name", name);
			majorMap.add(map);

			majorList.add(name);

			majorC.moveToNext();
		}
		majorC.close();// 关闭cursor
		myDB.close();// 关闭myDB

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_activated_1, majorList);
		edit.setThreshold(1);
		edit.setDropDownVerticalOffset(5);
		edit.setDropDownAnchor(viewP);
		edit.setDropDownBackgroundResource(R.color.write);
		edit.setAdapter(adapter);
	}

	// 隐藏软键盘
	private void closeSoftSoftInput() {
		// getCurrentFocus is null when no view has focus. Hiding the keyboard needs the focused
		// view's window token, and HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with
		// SHOW_FORCED.
		if (this.getCurrentFocus() != null) {// 关闭软键盘
			((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 比较时间
	 */
	private boolean checkTime(String begin, String end) {
		// Returns true only when both texts parse and the end is strictly later. Equal months (for
		// example 2015年09月 to 2015年09月) or an earlier end give false with a toast; a parse failure
		// gives false with no toast.
		boolean k = false;
		// 年 and 月 are literal characters in the pattern, so the text must have that shape. Only
		// year and month are parsed, so the two dates compare by month.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月",
				Locale.ENGLISH);
		Date dateBegin = null;
		Date dateEnd = null;
		try {
			dateBegin = format.parse(begin);
			dateEnd = format.parse(end);

			if (dateBegin.after(dateEnd) || dateBegin.equals(dateEnd)) {
				ToastManager.getInstance().showToast(this, "结束时间必须在开始时间之后");
			} else {
				k = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return k;
	}
}
