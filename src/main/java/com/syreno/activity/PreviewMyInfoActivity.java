/*
 * Shows a read-only preview of the user's Chinese resume. initData hides the edit button when the
 * activity is opened with tag "createResume", fills placeholder text, and then, if the device is
 * online, starts nine server requests. The first request fetches personal info by uid; the other
 * eight fetch resume sections by resume id. Each request is a JSON map with a token and a "type"
 * naming the server operation, handed to its own task object along with this activity. The lists,
 * adapters and views are fields so those tasks can reach them, and setListViewHeight sizes a list
 * to show every row at once.
 */
package com.syreno.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.adapter.CertificateAdapter;
import com.syreno.adapter.ExperienceAdapter;
import com.syreno.adapter.SkillAdapter;
import com.syreno.bean.PersonInfo;
import com.syreno.utils.AppUtils;
import com.syreno.view.CircleImg;
import com.syreno.view.ResumeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility") 
public class PreviewMyInfoActivity extends BaseActivity {
	
	private ImageView backButton,editButton;//返回和编辑按钮
	TextView birthdayView,surnameView,politicsView,nationView,emailView,wechatView,qqView;
	TextView genderView,phoneView,nameView,ageView,heightView,weightView,workYearsView,expectedSalaryView,jobStatusView,hometownView,addressView,maritalView;
	List educationList;//教育经历列表
	ResumeListView educationListView;//教育经历内容列表
	List experienceList;//工作经历列表
	ProgressDialog progressDialog;//进度对话框
	ResumeListView experienceListView;
	List skillList;//专业技能列表
	ResumeListView skillListView;
	TextView titleView;
	Context context;
	CertificateAdapter educationAdapter;
	ExperienceAdapter experienceAdapter;
	SkillAdapter skillAdapter;
	PersonInfo resumeInfo;
	CircleImg avatarView;
	private String tag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_my_info);		
		
		context = this;
		// The lists are created before initData starts the requests, so they exist before any
		// section loads.
		skillList = new ArrayList();
		educationList = new ArrayList();
		experienceList = new ArrayList();		
		
		initViews();
		initData();
		bindListeners();
	}
	
	//点击返回和编辑按钮监听事件
	View.OnClickListener clickListener = new PreviewClickListener(this);
	
	private void initViews(){
		backButton=(ImageView)findViewById(R.id.iv_back);
		editButton=(ImageView)findViewById(R.id.btn_save);
		avatarView = (CircleImg) findViewById(R.id.civ_icon);
		expectedSalaryView = (TextView)findViewById(R.id.tv_expected_salary);
		jobStatusView = (TextView)findViewById(R.id.tv_job_status);
		maritalView = (TextView)findViewById(R.id.tv_marital);
		birthdayView = (TextView)findViewById(R.id.tv_birthday);
		surnameView = (TextView)findViewById(R.id.tv_surname);
		politicsView = (TextView)findViewById(R.id.tv_politics);
		nationView = (TextView)findViewById(R.id.tv_nation);
		nameView = (TextView)findViewById(R.id.tv_name);
		ageView = (TextView)findViewById(R.id.tv_age);
		genderView = (TextView)findViewById(R.id.tv_gender);
		heightView = (TextView)findViewById(R.id.tv_height);
		weightView = (TextView)findViewById(R.id.tv_weight);
		phoneView = (TextView)findViewById(R.id.tv_phone);
		hometownView = (TextView)findViewById(R.id.tv_hometown);
		addressView = (TextView)findViewById(R.id.tv_address);
		workYearsView = (TextView)findViewById(R.id.tv_work_years);
		// 教育经历
		educationListView = (ResumeListView)findViewById(R.id.lv_education);
		// 工作经历
		experienceListView = (ResumeListView)findViewById(R.id.lv_experience);
		emailView = (TextView)findViewById(R.id.tv_email);
		wechatView = (TextView)findViewById(R.id.tv_wexinhao);
		qqView = (TextView)findViewById(R.id.tv_qq);
		// 技能特长
		skillListView = (ResumeListView)findViewById(R.id.lv_skill);
	}
	
	/**
	 * Adds up the measured height of every row plus one divider between each pair of rows; 3 rows
	 * of 40px with a 2px divider give 120 + 2*2 = 124.
	 */
	public static void setListViewHeight(ListView listView){
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter==null){
			return;
		}
		int totalHeight=0;
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// fit the remaining bits.
		int num= View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,View.MeasureSpec.AT_MOST);
		for(int i = 0, len=listAdapter.getCount(); i<len; i++){
			// Passing null makes the adapter build a fresh row; a width spec of 0 means
			// UNSPECIFIED, so only the height is bounded.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, num);
			totalHeight +=listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight +(listView.getDividerHeight() * (listAdapter.getCount() -1));
		listView.setLayoutParams(params);
	}
	
	private void initData() {
		// The tag is read only when the intent carries extras.
		if(getIntent().getExtras() != null){
			tag = getIntent().getStringExtra("tag");
			if(tag != null && tag.equals("createResume"))
				editButton.setVisibility(View.GONE);
		}
		
		((TextView)findViewById(R.id.tv_title)).setText("中文简历");
		editButton.setImageResource(R.drawable.edit);
		// 清空数据
		this.birthdayView.setText("出生日期：未填写");
		this.surnameView.setText("姓名：未填写");
		this.nationView.setText("民族：未填写");
		if (!AppUtils.isNetworkAvailable(context)) {
			AppUtils.showToast(this,"无法连接网络!");
		} else {
			// 初始化获取数据
			// 获取个人信息
			loadUserInfo(AppUtils.getUserInfo(context).uid);
			// 获取求职意向
			loadJobObjective(AppUtils.getUserInfo(context).resumeId);
			// 加载教育经历
			loadDegrees(AppUtils.getUserInfo(context).resumeId);
			// 获取工作经历
			loadPositions(AppUtils.getUserInfo(context).resumeId);
			// 获取实习经历
			loadInternships(AppUtils.getUserInfo(context).resumeId);
			// 获取兴趣爱好
			loadInterests(AppUtils.getUserInfo(context).resumeId);
			// 获取自我评价
			loadSelfAppraisal(AppUtils.getUserInfo(context).resumeId);
			// 获取所获奖励
			loadRewards(AppUtils.getUserInfo(context).resumeId);
			// 获取所获证书
			loadCertificates(AppUtils.getUserInfo(context).resumeId);
		}
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
	}
	
	/*
	 * 获取用户个人信息，加载绑定到列表框
	 */
	public void loadUserInfo(String uid) {
		// Only this first request creates and shows the loading dialog; the section requests start
		// right after it.
		progressDialog = AppUtils.createLoadingDialog(this);
		progressDialog.show();
		Map map = new HashMap();
		map.put("uid", uid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_user_info_view");
		JSONObject jsonObject = new JSONObject(map);
		new UserInfoTask(this, jsonObject);
	}

	/*
	 * 获取用户求职意向，绑定到列表框
	 */
	public void loadJobObjective(String rid) {
		// The section requests send the resume id under "rid" instead of the user id.
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_job_objective_view");
		JSONObject jsonObject = new JSONObject(map);
		new JobObjectiveTask(this, jsonObject);
	}

	/*
	 * 获取用户教育经历，绑定到列表框
	 */
	public void loadDegrees(String rid) {
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_degree_list");
		JSONObject jsonObject = new JSONObject(map);
		new DegreeListTask(this, jsonObject);
	}

	/*
	 * 获取用户工作经历，绑定到列表框
	 */
	public void loadPositions(String rid) {
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_position_view");
		JSONObject jsonObject = new JSONObject(map);
		new PositionViewTask(this, jsonObject);
	}

	/*
	 * 获取用户实习经历，绑定到列表框
	 */
	public void loadInternships(String rid) {
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_internships_list");
		JSONObject jsonObject = new JSONObject(map);
		new InternshipListTask(this, jsonObject);
	}

	/*
	 * 获取用户兴趣爱好，绑定到列表框
	 */
	public void loadInterests(String rid) {
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_interest_view");
		JSONObject jsonObject = new JSONObject(map);
		new InterestViewTask(this, jsonObject);
	}

	/*
	 * 获取用户自我评价，绑定到列表框
	 */
	public void loadSelfAppraisal(String rid) {
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_self_appraisal_view");
		JSONObject jsonObject = new JSONObject(map);
		new SelfAppraisalTask(this, jsonObject);
	}

	/*
	 * 获取用户所获奖励，绑定到列表框
	 */
	public void loadRewards(String rid) {
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_reward_view");
		JSONObject jsonObject = new JSONObject(map);
		new RewardViewTask(this, jsonObject);
	}

	/*
	 * 获取用户所获证书，绑定到列表框
	 */
	public void loadCertificates(String rid) {
		Map map = new HashMap();
		map.put("rid", rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_certify_list");
		JSONObject jsonObject = new JSONObject(map);
		new CertifyListTask(this, jsonObject);
	}
}
