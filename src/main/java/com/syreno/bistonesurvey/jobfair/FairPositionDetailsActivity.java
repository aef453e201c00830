/*
 * Shows one job posting from a campus job fair and lets the student save it as a favourite or send
 * a résumé to it. initData reads the fair and posting ids from intent extras, picking the extra
 * keys by the "TAG" extra, then requests the posting with request code 206. Saving a favourite
 * uses code 207 and sending a résumé uses code 211. Replies return through onBusinessSucc or
 * onBusinessMsg, which branch on those codes. The 206 reply sets the fields that the later actions
 * need: job_id for the résumé request, ent_info_id for opening the company page, and
 * resumeapplystatus, which decides whether the post button is enabled.
 */
package com.syreno.bistonesurvey.jobfair;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.project.application.BaseApplication;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;
import com.syreno.busines.UserBusines;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;
import com.syreno.bistonesurvey.util.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类说明:  校园宣讲会-职位详情
 */
public class FairPositionDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rly_title_left;
	private FlowLayout grv_welfare;
	private TextView tv_position_city, tv_position_type, tv_position_count, tv_position_tilte,
			tv_position_duty, tv_position_address, tv_position_salary, tv_position_edu,
			tv_positionaddress_fair, tv_foraddress_fair,
			tv_companyname_fair, tv_companytype_fair, tv_companyindustry_fair,
			tv_company_positioncount, tv_companyaddress_fair;
	private ImageView img_company_logo, img_position_collect, img_listview_hot,
			img_listview_map, img_title_right;
	/**
	 * Posting id sent with the 206 and 207 requests; it comes from the intent extras, so it is
	 * null when the matching extra is missing.
	 */
	public String ent_job_id;
	/**
	 * fair_id comes from the extras, while job_id and ent_info_id stay null until a 206 reply has
	 * been parsed.
	 */
	private String fair_id, job_id, ent_info_id;
	/**
	 * Résumé status string from the last parsed 206 element; it is only read inside that parse.
	 */
	private String resumeapplystatus;
	private LinearLayout layout_fair_commpany;
	private TextView tv_sendresum_fair, tv_sendresum_companyfair;
	private Button btn_position_post;
	private AlertDialogUtils dialog_utils;
	/**
	 * Value of the "TAG" extra, set in initData. It selects which extra keys hold the ids, and
	 * setViewListener reads it to decide whether the company row is clickable.
	 */
	private String TAG;

	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_fairposition_details);
		((TextView) findViewById(R.id.tv_title_content)).setText(getResources().getString(
				R.string.position_details));
		rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
		img_title_right = (ImageView) findViewById(R.id.img_title_right);
		grv_welfare = (FlowLayout) findViewById(R.id.grv_positiondetail_welfare);
		tv_position_tilte = (TextView) findViewById(R.id.tv_position_title);
		tv_position_salary = (TextView) findViewById(R.id.tv_position_salary);
		tv_position_edu = (TextView) findViewById(R.id.tv_position_edu);
		tv_position_city = (TextView) findViewById(R.id.tv_position_city);
		tv_position_count = (TextView) findViewById(R.id.tv_position_count);
		tv_position_type = (TextView) findViewById(R.id.tv_position_type);
		tv_position_duty = (TextView) findViewById(R.id.tv_position_duty);
		tv_position_address = (TextView) findViewById(R.id.tv_position_address);
		img_position_collect = (ImageView) findViewById(R.id.img_position_collect);
		img_company_logo = (ImageView) findViewById(R.id.img_companyfair_logo);
		btn_position_post = (Button) findViewById(R.id.btn_position_post);
		layout_fair_commpany = (LinearLayout) findViewById(R.id.layout_fair_commpany);
		tv_companyname_fair = (TextView) findViewById(R.id.tv_companyname_fair);
		tv_companytype_fair = (TextView) findViewById(R.id.tv_companytype_fair);
		tv_sendresum_fair = (TextView) findViewById(R.id.tv_sendresum_fair);
		tv_company_positioncount = (TextView) findViewById(R.id.tv_company_positioncount);
		tv_companyindustry_fair = (TextView) findViewById(R.id.tv_companyindustry_fair);
		tv_sendresum_companyfair = (TextView) findViewById(R.id.tv_sendresum_companyfair);
		img_listview_hot = (ImageView) findViewById(R.id.img_listview_hot);
		img_listview_map = (ImageView) findViewById(R.id.img_listview_map);
		tv_positionaddress_fair = (TextView) findViewById(R.id.tv_positionaddress_fair);
		tv_companyaddress_fair = (TextView) findViewById(R.id.tv_companyaddress_fair);
		tv_foraddress_fair = (TextView) findViewById(R.id.tv_foraddress_fair);

		// The share icon is hidden here, although initData still sets its image and
		// setViewListener still attaches a click handler to it.
		img_title_right.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		img_title_right.setImageResource(R.drawable.share_img);

		// A missing "TAG" extra gives null, and null is handled as its own case below.
		TAG = getIntent().getStringExtra("TAG");
	
			if (getIntent().getExtras() != null) {
				// Each caller uses its own pair of extra keys. An unknown TAG value matches no
				// branch, so both ids stay null but the 206 request is still sent.
				if (TAG == null) {
					fair_id = getIntent().getExtras().getString("pfair_id");
					ent_job_id = getIntent().getExtras().getString("pent_job_id");
				} else if (TAG.equals("NORMALFAIR")) {
					ent_job_id = getIntent().getExtras().getString("ent_job_id");
					fair_id = getIntent().getExtras().getString("cofair_id");
				} else if (TAG.equals("COMPANY")) {
					ent_job_id = getIntent().getExtras().getString("ent_job_id");
					fair_id = getIntent().getExtras().getString("fair_id");
				} else if (TAG.equals("FAIRCOLLECT")) {
					ent_job_id = getIntent().getExtras().getString("myid");
					fair_id = getIntent().getExtras().getString("myfair_id");
				}
			}
		
		
		// The position request is sent at the end of initData, so every one of its parameters is
		// already set by this point.
		getPositionInfoWithHttp();
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_title_left.setOnClickListener(this);
		img_title_right.setOnClickListener(this);
		btn_position_post.setOnClickListener(this);
		img_position_collect.setOnClickListener(this);
		// The company row is only clickable when no TAG was passed, meaning the screen was opened
		// with the "pfair_id"/"pent_job_id" extras.
		if (TAG == null) {
			layout_fair_commpany.setOnClickListener(this);
		}
	}

	/**
	 * 收藏
	 */
	private void getCollectWithHttp() {
		// Sends a favourite request with "dofav"="do". A success reply arrives as code 207 in
		// onBusinessSucc and marks the posting saved; a 207 message in onBusinessMsg marks it
		// unsaved.
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("ent_job_id", ent_job_id);
		requestMap.put("dofav", "do");
		requestMap.put("fair_id", fair_id);
		requestMap.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);
		requestMap.put("type", "stu_job_favorites");
		business.setRequestCode(207);
		business.setMap(requestMap);
		business.startRequest();
	}

	/**
	 * 获取职位信息
	 */
	private void getPositionInfoWithHttp() {
		// Requests the posting details. The reply is parsed in onBusinessSucc under code 206, and
		// the "rid" and "stu_user_id" parameters let the server return this student's favourite
		// and applied state.
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("ent_job_id", ent_job_id);
		requestMap.put("fair_id", fair_id);
		requestMap.put("rid", SystemInfo.getCurrentUser(this).rID);
		requestMap.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);
		requestMap.put("rid", SystemInfo.getCurrentUser(this).rID);
		requestMap.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);
		requestMap.put("type", "stu_fair_job_view");
		business.setRequestCode(206);
		business.setMap(requestMap);
		business.startRequest();
	}

	/**
	 * 投递简历
	 */
	private void getPostWithHttp() {
		// Applies with the job_id taken from the 206 reply rather than ent_job_id, so this needs a
		// successful 206 parse first. A success reply arrives as code 211.
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("jid", job_id);
		requestMap.put("rid", SystemInfo.getCurrentUser(this).rID);
		requestMap.put("applytype", "2");
		requestMap.put("fair_id", fair_id);
		requestMap.put("type", "stu_resume_apply");
		business.setRequestCode(211);
		business.setMap(requestMap);
		business.startRequest();
	}

	/**
	 * Dispatches on the request code used when the request was started; codes other than 206, 207
	 * and 211 are ignored here after the superclass call.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		switch (code) {
		case 206:
			try {
				JSONArray jsonarry_position = new JSONArray(obj.toString());
				// Every element rewrites the same views, so the last element in the array decides
				// what is shown. Benefit labels, however, build up across all elements.
				for (int i = 0; i < jsonarry_position.length(); i++) {
					// 职位
					job_id = jsonarry_position.getJSONObject(i).getString("id");
					tv_position_tilte.setText(jsonarry_position.getJSONObject(i).getString("title"));
					tv_position_salary.setText(jsonarry_position.getJSONObject(i).getString("salary"));
					tv_position_edu.setText(jsonarry_position.getJSONObject(i).getString("education_id"));
					tv_position_city.setText(jsonarry_position.getJSONObject(i).getString("city_id_1"));
					tv_position_count.setText(jsonarry_position.getJSONObject(i).getString("need_count") + "人");
					// An empty work_type, or the literal string "null", shows a "not filled in"
					// placeholder instead.
					if (jsonarry_position.getJSONObject(i).getString("work_type").equals("")
							|| jsonarry_position.getJSONObject(i).getString("work_type").equals("null")) {
						tv_position_type.setText("未填写");
					} else {
						tv_position_type.setText(jsonarry_position.getJSONObject(i).getString(
								"work_type"));
					}

				// When the first two city fields match, the first is dropped to avoid repeating
				// it. For example, city_id_1 "X", city_id_2 "X" and city_id_3 "Y" show "XY"; if
				// city_id_2 were "Z", the text would be "XZY".
				String city_1 = jsonarry_position.getJSONObject(i).getString("city_id_1");
				String city_2 = jsonarry_position.getJSONObject(i).getString("city_id_2");
				if (city_1.equals(city_2)) {
					tv_position_address.setText(jsonarry_position.getJSONObject(i).getString(
							"city_id_2")
							+ jsonarry_position.getJSONObject(i).getString("city_id_3"));
				} else {
					tv_position_address.setText(jsonarry_position.getJSONObject(i).getString(
							"city_id_1")
							+ jsonarry_position.getJSONObject(i).getString("city_id_2")
							+ jsonarry_position.getJSONObject(i).getString("city_id_3"));
				}

				tv_position_duty.setText(jsonarry_position.getJSONObject(i).getString(
						"job_description"));
				// An empty fair booth position hides both booth TextViews instead of showing blank
				// text.
				if (!"".equals(jsonarry_position.getJSONObject(i).getString("fair_ent_position"))) {
					tv_positionaddress_fair.setText(jsonarry_position.getJSONObject(i).getString(
							"fair_ent_position"));
					tv_foraddress_fair.setText(jsonarry_position.getJSONObject(i).getString(
							"fair_ent_position"));
				} else {
					tv_positionaddress_fair.setVisibility(View.GONE);
					tv_foraddress_fair.setVisibility(View.GONE);
				}

				// 公司logo
				String logo_url = jsonarry_position.getJSONObject(i).getString("logo_url");
				// Both an empty string and the text "null" fall back to the bundled default image.
				if (logo_url != null) {
					if (logo_url.equals("null") || logo_url.equals("")) {
						img_company_logo.setImageResource(R.drawable.default_img);
					} else {
						ImageLoader.getInstance().displayImage(logo_url, img_company_logo);
					}
				} else {
					img_company_logo.setImageResource(R.drawable.default_img);
				}

				// 福利待遇
				JSONArray jsonarry_benefit = jsonarry_position.getJSONObject(i).getJSONArray(
						"benefit");
				// Empty benefit strings are skipped. The flow layout is hidden only when the array
				// itself is empty, not when every entry is empty.
				if (jsonarry_benefit.length() > 0) {
					for (int j = 0; j < jsonarry_benefit.length(); j++) {
						String benefit = jsonarry_benefit.getString(j);
						if (!benefit.equals("")) {
							addTextViewLable(benefit, grv_welfare);
						}
					}
				} else {
					grv_welfare.setVisibility(View.GONE);
				}

				// 公司信息
				tv_companyaddress_fair.setText(jsonarry_position.getJSONObject(i).getString(
						"address"));
				tv_companyname_fair
						.setText(jsonarry_position.getJSONObject(i).getString("name"));
				tv_companytype_fair.setText(jsonarry_position.getJSONObject(i).getString(
						"nature_type"));
				tv_company_positioncount.setText(jsonarry_position.getJSONObject(i).getString(
						"jobcount")
						+ "个职位");
				if (jsonarry_position.getJSONObject(i).getString("sys_industry_id").equals("")
						|| jsonarry_position.getJSONObject(i).getString("sys_industry_id")
								.equals("null")) {
					tv_companyindustry_fair.setVisibility(View.GONE);
				} else
					tv_companyindustry_fair.setText(jsonarry_position.getJSONObject(i).getString(
							"sys_industry_id"));
				ent_info_id = jsonarry_position.getJSONObject(i).getString("ent_info_id");
				// 热门、图片、收藏状态
				int hot = Integer.parseInt(jsonarry_position.getJSONObject(i).getString("is_hot"));
				int img = Integer.parseInt(jsonarry_position.getJSONObject(i).getString("imgcount"));
				int favorites = Integer.parseInt(jsonarry_position.getJSONObject(i).getString(
						"favstatus"));

				// The icon set for an already-saved posting (favstatus > 0) is the same collect_no
				// drawable that the 207 success reply applies.
				if (favorites > 0)
					// 收藏
					img_position_collect.setBackgroundResource(R.drawable.collect_no);
				else
					img_position_collect.setBackgroundResource(R.drawable.collect_yes);

				if (hot > 0)
					// 热门
					img_listview_hot.setImageResource(R.drawable.hot_min);
				if (img > 0)
					// 图片
					img_listview_map.setImageResource(R.drawable.img_min);
				resumeapplystatus = jsonarry_position.getJSONObject(i).getString(
						"resumeapplystatus");
				// resumeapplystatus简历投递状态
				// 0简历停止投递
				// 1简历预投递
				// 2简历现场投递
				// 3简历仍可投递

				if ("0".equals(resumeapplystatus)) {
					tv_sendresum_fair.setText("简历停止投递");
					tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication
							.getContext().getResources().getDrawable(R.drawable.resum_send_company0), null, null, null);
					tv_sendresum_companyfair.setText("简历停止投递");
					tv_sendresum_companyfair.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication
									.getContext().getResources().getDrawable(R.drawable.resum_send_company0),
							null,
							null,
							null);
					btn_position_post.setEnabled(false);
					btn_position_post.setText("停止投递");
				} else if ("1".equals(resumeapplystatus)) {
					tv_sendresum_fair.setText("简历预投递");
					tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication
							.getContext().getResources().getDrawable(R.drawable.resum_send_company1), null, null, null);
					tv_sendresum_companyfair.setText("简历预投递");
					tv_sendresum_companyfair.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication
									.getContext().getResources().getDrawable(R.drawable.resum_send_company1),
							null,
							null,
							null);
					
					// When applying is allowed (status 1 or 3), the button is enabled only while
					// "apply" is zero. Any positive value means a résumé was already sent, and the
					// button is locked. A status outside 0 to 3 leaves the button as it was.
					int apply = Integer.parseInt(jsonarry_position.getJSONObject(i).getString(
							"apply"));
					if (apply > 0) {
						btn_position_post.setEnabled(false);
						btn_position_post.setText("已投递");
					} else {
						btn_position_post.setEnabled(true);
						btn_position_post.setText("立即投递");
					}

				} else if ("2".equals(resumeapplystatus)) {
					tv_sendresum_fair.setText("简历现场投递");
					tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication
							.getContext().getResources().getDrawable(R.drawable.resum_send_company2), null, null, null);
					tv_sendresum_companyfair.setText("简历现场投递");
					tv_sendresum_companyfair.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication
									.getContext().getResources().getDrawable(R.drawable.resum_send_company2),
							null,
							null,
							null);
					btn_position_post.setEnabled(false);
					btn_position_post.setText("现场投递");
				} else if ("3".equals(resumeapplystatus)) {
					tv_sendresum_fair.setText("简历仍可投递");
					tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication
							.getContext().getResources().getDrawable(R.drawable.resum_send_company3), null, null, null);
					tv_sendresum_companyfair.setText("简历仍可投递");
					tv_sendresum_companyfair.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication
									.getContext().getResources().getDrawable(R.drawable.resum_send_company3),
							null,
							null,
							null);
					int apply = Integer.parseInt(jsonarry_position.getJSONObject(i).getString(
							"apply"));
					if (apply > 0) {
						btn_position_post.setEnabled(false);
						btn_position_post.setText("已投递");
					} else {
						btn_position_post.setEnabled(true);
						btn_position_post.setText("立即投递");
					}
				}
			}

			} catch (JSONException e) {
				// A missing key or a malformed reply stops the parse at that point, leaving the
				// views already filled and skipping the remaining elements.
				e.printStackTrace();
			}
			break;
		case 207:
			// A 207 success means the posting is now saved, so the icon switches to the saved
			// drawable and a confirmation dialog is shown.
			img_position_collect.setBackgroundResource(R.drawable.collect_no);
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "收藏成功!", findViewById(R.id.ly_poaition_details));
			break;
		case 211:
			// After a successful application the button is locked in the applied state, the same
			// state a positive "apply" value gives on the next load.
			btn_position_post.setEnabled(false);
			btn_position_post.setText("已投递");
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "投递成功!", findViewById(R.id.ly_poaition_details));
			break;
		}

	}

	/**
	 * 创建label
	 * 
	 */
	private void addTextViewLable(String name, FlowLayout mView) {
		// Adds one benefit label: 12dip text (unit 1 is TypedValue.COMPLEX_UNIT_DIP), 5dp vertical
		// and 15dp horizontal padding, and a margin of the 5dp pixel value on every side.
		TextView tv = new TextView(this);
		tv.setText(name);
		tv.setTextSize(1, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		int paddingV = PixelUtils.dip2px(this, 5);
		int paddingH = PixelUtils.dip2px(this, 15);
		tv.setPadding(paddingH, paddingV, paddingH, paddingV);

		tv.setBackgroundResource(R.drawable.shape_tv);
		tv.setTextColor(getResources().getColor(R.color.gray_zi));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(paddingV, paddingV, paddingV, paddingV);
		
		// With children already present, the label goes before the last child, so that child stays
		// last. For example, with 3 children the label is inserted at index 2.
		if(mView.getChildCount()>0){
			mView.addView(tv, mView.getChildCount()-1, lp);
		}else{
			mView.addView(tv, lp);
		}
	}

	@Override
	public void onBusinessMsg(int code, String obj) {
		super.onBusinessMsg(code, obj);

		// A 207 that arrives as a message is taken as the favourite being removed. It restores the
		// unsaved icon and posts a "mycollect" Message on EventBus so other subscribers can
		// refresh.
		if (code == 207) {
			Message msg = new Message("mycollect", "mycollect");
			EventBus.getDefault().post(msg);
			img_position_collect.setBackgroundResource(R.drawable.collect_yes);
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "取消收藏!", findViewById(R.id.ly_poaition_details));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the company detail screen with the fair id and the company id from the 206 reply;
		// it gets a null company id if no reply has been parsed.
		case R.id.layout_fair_commpany:
			Intent intent = new Intent(this, FairCompanyDetailsActivity.class);
			intent.putExtra("TAG", "COMPANYDETAIL");
			intent.putExtra("pcfair_id", fair_id);
			intent.putExtra("ent_info_id", ent_info_id);
			startActivity(intent);
			break;
		case R.id.btn_position_post:
			// Logged-in students apply only when the résumé completeness string is exactly "100".
			// Any other value opens the dialog instead of sending the request.
			if (SystemInfo.getLoginStatue(this)) {
				// 投简历前，判断简历完整度，未达到100，弹出对话框，达到，发送投递请求
				if (SystemInfo.getCurrentUser(this).uPercent.equals("100")) {
					getPostWithHttp();
				} else {
					creatDialog();// 弹出对话框，提示完善简历
				}
			} else {
				// The bundle uses the "NORMALFAIR" TAG with the "ent_job_id"/"cofair_id" keys that
				// initData reads, so reopening this screen after login reloads the same posting.
				Bundle b = new Bundle();
				b.putString("ent_job_id", ent_job_id);
				b.putString("cofair_id", fair_id);
				b.putString("TAG", "NORMALFAIR");
				AlertDialogUtils.showLoginJumpDialog(this, this, FairPositionDetailsActivity.class,
						b, true);
			}
			break;
		case R.id.img_position_collect:

			// Logged-out students get the same login-and-return bundle as the post button.
			if (SystemInfo.getLoginStatue(this)) {
				getCollectWithHttp();
			} else {
				Bundle b = new Bundle();
				b.putString("ent_job_id", ent_job_id);
				b.putString("cofair_id", fair_id);
				b.putString("TAG", "NORMALFAIR");
				AlertDialogUtils.showLoginJumpDialog(this, this, FairPositionDetailsActivity.class,
						b, true);
			}
			break;
		case R.id.rly_title_left:
			// Returns the fixed result code 106 with no data Intent, unlike the back key, which
			// passes the original Intent back.
			setResult(resultCode);
			finish();
			break;
		// The share action only shows a "still in development" toast.
		case R.id.img_title_right:
			ToastManager.getInstance().showToast(this, "正在开发中，敬请期待!", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
	/**
	 * 创建提示对话框
	 */
	private void creatDialog() {
		// The positive button only closes the dialog. The negative button opens the résumé editor
		// with the current user's rid and infoID.
		new CustomDialog.Builder(this).setTitle("温馨提示")
				.setMessage("同学，您的简历还不够完善哦~~")
				.setPositiveButton("再逛逛", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("完善简历", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent loginIntent = new Intent(FairPositionDetailsActivity.this,
								MyResumeActivity.class);
						loginIntent.putExtra("rid", SystemInfo.getCurrentUser(FairPositionDetailsActivity.this).rID);
						loginIntent.putExtra("infoID", SystemInfo.getCurrentUser(FairPositionDetailsActivity.this).infoID);
						startActivity(loginIntent);
					}
				}).create().show();
	}

	/**
	 * Result code given to the caller by both the title back button and the hardware back key.
	 */
	private int resultCode = 106;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key returns 106 along with the launching Intent. The superclass is still
			// called after finish, so the default back handling runs as well.
			this.setResult(resultCode, getIntent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
