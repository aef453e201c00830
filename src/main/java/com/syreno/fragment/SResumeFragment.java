/*
 * Shows the signed-in student's resume summary: base profile, three badges and a list of labels,
 * each loaded by its own request tagged 301, 302 or 303 and drawn in onBusinessSucc when that
 * reply arrives. initUI looks up the views, setViewListener wires the clicks, and initData sends
 * all three requests. Later bus messages handled in onEventMainThread send some of them again
 * after edits made on other screens. Every request reads the current user from SystemInfo, and the
 * 301 reply writes name, sex, school and head image back into that stored user, so other readers
 * of SystemInfo see the refreshed values.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bean.UserBean;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.assessment.JobMatchingActivity;
import com.syreno.bistonesurvey.student.ui.activity.EditLableInfoActivity;
import com.syreno.bistonesurvey.resume.MyBadgeActivity;
import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;
import com.syreno.busines.UserBusines;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.syreno.view.RotateTextView;
import com.framework.project.base.BaseFragment;
import com.framework.project.utils.Message;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.activity.ResumeOfCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SResumeFragment extends BaseFragment implements View.OnClickListener {
	private ImageView img_resume_head, img_resume_sex, img_charm_bg;
	private ImageView img_edit_base, img_edit_lable;
	private ImageView img_resume_mingRi, img_resume_cePing, img_resume_shiXi;
	private Button btn_matching;
	private RotateTextView rtv_charm_value;
	RelativeLayout rly_title_left;
	private LinearLayout ly_add_lable, ly_resume_code, ly_resume_yes, ly_resume_badge;
	private RelativeLayout rly_resume_no;
	private TextView tv_resume_name, tv_resume_age, tv_resume_edu, tv_resume_major, tv_resume_school;
	private TextView tv_add_lable;
	private FlowLayout gv_lable;
	private List<Map<String, String>> listLable = new ArrayList<Map<String, String>>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false for attachToRoot leaves attaching the returned view to the fragment
		// framework instead of adding it to container here.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_fragment_resume, container, false);
		return rootView;
	}

	@Override
	public void initUI() {
		super.initUI();
		// Every view here is found through the activity rather than through the fragment's own
		// root, so these lookups only succeed once the inflated layout is already part of the
		// activity's hierarchy.
		TextView title = (TextView) getActivity().findViewById(R.id.tv_title_content);
		title.setText(getResources().getString(R.string.s_resume));
		
		rly_title_left = (RelativeLayout) getActivity().findViewById(R.id.rly_title_left);
		rtv_charm_value = (RotateTextView) getActivity().findViewById(R.id.rtv_resume_value);
		ly_add_lable = (LinearLayout) getActivity().findViewById(R.id.ly_resume_add_lable);
		
		img_resume_head = (ImageView) getActivity().findViewById(R.id.img_resume_head);
		img_edit_base = (ImageView) getActivity().findViewById(R.id.img_resume_edit_base);
		img_resume_sex = (ImageView) getActivity().findViewById(R.id.img_resume_sex);
		img_edit_lable = (ImageView) getActivity().findViewById(R.id.img_resume_edit_lable);
		img_charm_bg = (ImageView) getActivity().findViewById(R.id.img_resume_charm_bg);

		rly_resume_no = (RelativeLayout) getActivity().findViewById(R.id.rly_resume_no);
		ly_resume_code = (LinearLayout) getActivity().findViewById(R.id.ly_resume_code);
		ly_resume_yes = (LinearLayout) getActivity().findViewById(R.id.ly_resume_yes);
		ly_resume_badge = (LinearLayout) getActivity().findViewById(R.id.ly_resume_badge);

		img_resume_mingRi = (ImageView) getActivity().findViewById(R.id.img_resume_mingri);
		img_resume_cePing = (ImageView) getActivity().findViewById(R.id.img_resume_ceping);
		img_resume_shiXi = (ImageView) getActivity().findViewById(R.id.img_resume_shixi);

		tv_resume_name = (TextView) getActivity().findViewById(R.id.tv_resume_name);
		tv_resume_age = (TextView) getActivity().findViewById(R.id.tv_resume_age);
		tv_resume_edu = (TextView) getActivity().findViewById(R.id.tv_resume_edu);
		tv_resume_major = (TextView) getActivity().findViewById(R.id.tv_resume_major);
		tv_resume_school = (TextView) getActivity().findViewById(R.id.tv_resume_school);

		tv_add_lable = (TextView) getActivity().findViewById(R.id.tv_resume_add_lable);
		gv_lable = (FlowLayout) getActivity().findViewById(R.id.gdv_resume_lable);

		btn_matching = (Button) getActivity().findViewById(R.id.btn_position_matching);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(getActivity().findViewById(R.id.layout_title_bar));
		rtv_charm_value.setDegrees(15);
		rly_title_left.setVisibility(View.GONE);
		// Only this first load passes true to show the progress dialog; the refreshes triggered
		// from onEventMainThread pass false.
		postHttpBase(true);
		postHttpBadge();
		getHttpMyLableList();
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		img_resume_head.setOnClickListener(this);
		img_edit_base.setOnClickListener(this);
		img_edit_lable.setOnClickListener(this);
		ly_resume_code.setOnClickListener(this);
		ly_resume_badge.setOnClickListener(this);
		tv_add_lable.setOnClickListener(this);
		btn_matching.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Two different ids, the add-label text and the edit-label icon, open the same label
		// editor.
		switch (v.getId()) {
		case R.id.tv_resume_add_lable:
			Intent intentLable2 = new Intent(getActivity(), EditLableInfoActivity.class);
			startActivity(intentLable2);
			break;
		case R.id.img_resume_edit_base:
			Intent intentBase = new Intent(getActivity(), MyResumeActivity.class);
			// The editor receives the resume id and info id taken from the stored current user.
			intentBase.putExtra("rid", SystemInfo.getCurrentUser(getActivity()).rID);
			intentBase.putExtra("infoID", SystemInfo.getCurrentUser(getActivity()).infoID);
			startActivity(intentBase);
			break;
		case R.id.ly_resume_badge:
			Intent intentBadge = new Intent(getActivity(), MyBadgeActivity.class);
			startActivity(intentBadge);
			break;
		case R.id.ly_resume_code:
			// The resume code screen opens only when the stored completion percent is exactly
			// "100". Any other value, such as "80", shows a prompt dialog anchored to the
			// ly_sresume view instead.
			if (SystemInfo.getCurrentUser(getActivity()).uPercent.equals("100")) {
				Intent intentCode = new Intent(getActivity(), ResumeOfCodeActivity.class);
				startActivity(intentCode);
			} else {
				AlertDialogUtils dialog = new AlertDialogUtils();
				dialog.creatWriteDialog(getActivity(), "请先完善简历！", getActivity().findViewById(R.id.ly_sresume));
			}
			break;
		case R.id.img_resume_edit_lable:
			Intent intentLable = new Intent(getActivity(), EditLableInfoActivity.class);
			startActivity(intentLable);
			break;
		case R.id.btn_position_matching:
			Intent intentMarth = new Intent(getActivity(), JobMatchingActivity.class);
			startActivity(intentMarth);
			break;
		default:
			break;
		}
	}

	/**
	 * The flag only decides whether a progress dialog is shown while the request runs.
	 */
	private void postHttpBase(boolean is) {
		showProgressDialog(is);
		UserBusines business = new UserBusines(this);
		// The request code is how the reply is routed back to the matching case in onBusinessSucc.
		business.setRequestCode(301);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("uid", SystemInfo.getCurrentUser(getActivity()).uID);
		requestMap.put("type", "stu_user_info_list");
		business.setMap(requestMap);
		business.startRequest();
	}

	private void postHttpBadge() {
		UserBusines business = new UserBusines(this);
		business.setRequestCode(302);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("resume_id", SystemInfo.getCurrentUser(getActivity()).rID);
		requestMap.put("type", "stu_resume_medal_my_medal");
		business.setMap(requestMap);
		business.startRequest();
	}

	private void getHttpMyLableList() {
		// Existing label chips are removed before reloading, so repeated refreshes do not stack
		// duplicate labels.
		gv_lable.removeAllViews();
		UserBusines business = new UserBusines(this);
		business.setRequestCode(303);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("resume_id", SystemInfo.getCurrentUser(getActivity()).rID);
		requestMap.put("type", "stu_resume_label_my_list");
		business.setMap(requestMap);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		JSONArray jsonArray = null;
		JSONObject jsonObj = null;
		switch (code) {
		case 301:
			try {
				// The reply is parsed as a JSON array, and only its first object is read.
				jsonArray = new JSONArray(obj.toString());
				jsonObj = jsonArray.getJSONObject(0);
				String str = jsonObj.getString("real_name");
				// Both an empty name and the text "null", which org.json returns for a JSON null,
				// count as no resume and show the placeholder layout.
				if (str != null) {
					if (str.equals("")) {
						rly_resume_no.setVisibility(View.VISIBLE);
						ly_resume_yes.setVisibility(View.GONE);
					}else if(str.equals("null")){
						rly_resume_no.setVisibility(View.VISIBLE);
						ly_resume_yes.setVisibility(View.GONE);
					} else {
						rly_resume_no.setVisibility(View.GONE);
						ly_resume_yes.setVisibility(View.VISIBLE);

						UserBean user = SystemInfo.getCurrentUser(getActivity());
						String name = jsonObj.getString("real_name"); // 姓名
						String age = jsonObj.getString("age"); // 年龄
						String edu = jsonObj.getString("education_id");// 学历
						String major = jsonObj.getString("majorname");// 专业
						String school = jsonObj.getString("schoolname");// 学校
						String glamorous = jsonObj.getString("glamorous");// 魅力值
						String imgUrl = jsonObj.getString("head_pic");// 头像
						user.uRealName = name;
						user.uSex = jsonObj.getString("sex");
						tv_resume_name.setText(name);
						tv_resume_age.setText(age);
						// Fields that arrive as JSON null are skipped, so the text views keep
						// whatever they showed before.
						if (edu != null && !edu.equals("null")) {
							tv_resume_edu.setText(edu);
						}
						if (major != null && !major.equals("null")) {
							tv_resume_major.setText(major);
						}
						if (school != null && !school.equals("null")) {
							tv_resume_school.setText(school);
							user.uSchoolName = school;
						}
						// A charm value of "0" or "" shows the gray badge and leaves the value
						// text untouched. Any other value, for example "12", shows the red badge
						// with "12" written on it.
						if (glamorous.equals("0") || glamorous.equals("")) {
							img_charm_bg.setBackgroundResource(R.drawable.charm_gray);
						} else {
							img_charm_bg.setBackgroundResource(R.drawable.charm_red);
							rtv_charm_value.setText(glamorous);
						}
						// Only "1" and "0" change the sex icon; any other value keeps the current
						// image.
						String sex = jsonObj.opt("sex").toString();
						if (sex != null && sex.equals("1")) {
							img_resume_sex.setImageResource(R.drawable.woman_img);
						}
						if (sex != null && sex.equals("0")) {
							img_resume_sex.setImageResource(R.drawable.man_img_blue);
						}
						// The head image is loaded and stored only for a non-empty URL, so an
						// empty one keeps the previous picture and stored value.
						if (imgUrl != null && !imgUrl.equals("")) {
							ImageLoader.getInstance().displayImage(imgUrl, img_resume_head);
							user.uHeadImg = imgUrl;
						}
						// The updated name, sex, school and head image are written back as the
						// current user.
						SystemInfo.setCurrentUser(getActivity(), user);
					}
				} else {
					rly_resume_no.setVisibility(View.VISIBLE);
					ly_resume_yes.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 302:
			try {
				String status;
				JSONArray array = new JSONArray(obj.toString());
				JSONObject jsonobj = null;
				int statusBadge = 0;
				// Badges are matched by position: entries 0, 1 and 2 drive the three badge images.
				// Any later entries are still counted but change no image.
				for (int i = 0; i < array.length(); i++) {
					jsonobj = array.getJSONObject(i);
					status = jsonobj.getString("status");
					// Only the exact status "未获得" shows the gray icon; every other status shows
					// the blue icon and adds one to the earned count.
					if (status.equals("未获得")) {
						if (i == 0) {
							img_resume_mingRi.setImageResource(R.drawable.mingri_zhixing_gray);
						}
						if (i == 1) {
							img_resume_cePing.setImageResource(R.drawable.ceping_dake_gray);
						}
						if (i == 2) {
							img_resume_shiXi.setImageResource(R.drawable.shixi_daren_gray);
						}
					} else {
						statusBadge ++ ;
						if (i == 0) {
							img_resume_mingRi.setImageResource(R.drawable.mingri_zhixing_blue);
						}
						if (i == 1) {
							img_resume_cePing.setImageResource(R.drawable.ceping_dake_blue);
						}
						if (i == 2) {
							img_resume_shiXi.setImageResource(R.drawable.shixi_daren_blue);
						}
					}
				}
				TextView tv = (TextView) getActivity().findViewById(R.id.tv_resume_charm_hint);
				// The hint depends on the earned count over all entries. For example, two earned
				// gives badge_no, and three or more gives badge_yes.
				if (statusBadge < 3) {
					tv.setText(getActivity().getResources().getString(R.string.badge_no));
				} else {
					tv.setText(getActivity().getResources().getString(R.string.badge_yes));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 303:
			listLable.clear();
			try {
				JSONArray array = new JSONArray(obj.toString());

				// A non-empty list shows the chips and the edit icon and hides the add row; an
				// empty list does the reverse.
				if (array.length() > 0) {
					ly_add_lable.setVisibility(View.GONE);
					gv_lable.setVisibility(View.VISIBLE);
					img_edit_lable.setVisibility(View.VISIBLE);
					for (int i = 0; i < array.length(); i++) {
						jsonObj = array.getJSONObject(i);
						String name = jsonObj.getString("label_name");
						addTextViewLable(name,gv_lable);
					}
				} else {
					ly_add_lable.setVisibility(View.VISIBLE);
					gv_lable.setVisibility(View.GONE);
					img_edit_lable.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Message msg) {
		super.onEventMainThread(msg);
		String method = msg.getMethod();
		// A "lable" message also matches the list below, so it reloads the labels, the base info
		// and the badges. A "head" message reloads only the base info.
		if (method.equals("lable")) {
			getHttpMyLableList();
		}

		if (method.equals("head")) {
			postHttpBase(false);
		}

		// For these messages the base info and the badges are both fetched again without a
		// progress dialog.
		if (method.equals("base") || method.equals("edu") || method.equals("intention") || method.equals("internship") || method.equals("lable") || method.equals("badge")) {
			postHttpBase(false);
			postHttpBadge();
		}
	}
	
	/**
	 * Builds one label chip: 12dip centered text, 10dip horizontal and 5dip vertical padding, 5dip
	 * margins on every side, and the shared chip background and title-bar text color.
	 */
	private void addTextViewLable(String name,FlowLayout layout){
		TextView tv = new TextView(getActivity());
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		int textPaddingV = PixelUtils.dip2px(getActivity(), 5);
		int textPaddingH = PixelUtils.dip2px(getActivity(), 10);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
		tv.setBackgroundResource(R.drawable.shape_tv_find);
		tv.setTextColor(getResources().getColor(R.color.title_bar));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(textPaddingV, textPaddingV, textPaddingV, textPaddingV);
		// When the layout already has children, each new chip goes just before the last one.
		// Tracing labels A, B, C: A gives [A], B inserted at 0 gives [B, A], C inserted at 1 gives
		// [B, C, A]. So the first label ends up last, and the rest keep their order in front of
		// it.
		if (layout.getChildCount() > 0) {
			layout.addView(tv, layout.getChildCount() - 1, params);
		} else {
			layout.addView(tv, params);
		}
	}
}
