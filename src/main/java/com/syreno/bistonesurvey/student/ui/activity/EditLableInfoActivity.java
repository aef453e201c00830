/*
 * Lets the user choose résumé labels from three pools (interest, type 2; skill, type 3;
 * certificate, type 4) and a selected area, each a FlowLayout of TextViews. Every label view
 * stores its server id as its view id and its type as its tag. Tag 0 marks the "+自定义添加" entry,
 * which opens a dialog to create a custom label. Tapping a pool label moves it into the selected
 * area, and tapping a selected label moves it back to the pool for its type. Requests go through
 * UserBusines with a request code, and onBusinessSucc switches on that code: 3020 loads the lists,
 * 3021 confirms a save, and 30232–30234 append a new label.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *编辑标签页面
 *
 * Edits the labels of the résumé whose id comes in the "rid" extra (MyResumeActivity); without
 * it, the stored user's résumé.
 */
@SuppressLint("InflateParams")
public class EditLableInfoActivity extends BaseActivity implements OnClickListener {
	private TextView tv_tilte_right;
	private RelativeLayout rly_title_left;
	private FlowLayout gv_my, gv_interest, gv_skill, gv_zhengshu;
	/**
	 * Name typed in the add dialog. It is kept until the add response arrives, so the new view can
	 * be given that name.
	 */
	private String lableName;
	/**
	 * Ids of the selected labels. The list is rebuilt from gv_my on each save tap and joined into
	 * the update request.
	 */
	private List<String> listId = new ArrayList<String>();

	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_edit_lable_info);
		TextView title = (TextView) findViewById(R.id.tv_title_content);
		title.setText(getResources().getString(R.string.edit_lable));
		tv_tilte_right = (TextView) findViewById(R.id.tv_title_right);
		tv_tilte_right.setText(R.string.save);
		rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);

		this.gv_my = (FlowLayout) findViewById(R.id.gv_lable_my);
		this.gv_interest = (FlowLayout) findViewById(R.id.gv_lable_interest);
		this.gv_skill = (FlowLayout) findViewById(R.id.gv_lable_skill);
		this.gv_zhengshu = (FlowLayout) findViewById(R.id.gv_lable_zhengshu);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		
		postHttpLableList();
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_title_left.setOnClickListener(this);
		tv_tilte_right.setOnClickListener(this);
	}

	/**
	 * tag is the pool's label type (2, 3 or 4). It is sent as label_type and picks the request
	 * code, and that code tells onBusinessSucc which pool gets the new label. Any other tag leaves
	 * code at 0.
	 */
	private void addLableDialog(final int tag) {
		final Dialog dialog = new CustomDialog.Builder(this).create();
		View viewAdd = LayoutInflater.from(this).inflate(R.layout.add_lable_dialog, null);
		final EditText text = (EditText) viewAdd.findViewById(R.id.edt_lable_name);
		final TextView tv_cancle = (TextView) viewAdd.findViewById(R.id.tv_cancel);
		final TextView tv_ok = (TextView) viewAdd.findViewById(R.id.tv_ok);
		dialog.setContentView(viewAdd);
		dialog.show();
		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				lableName = text.getText().toString();
				int code = 0;
				if (tag == 2) {
					code = 30232;
				}
				if (tag == 3) {
					code = 30233;
				}
				if (tag == 4) {
					code = 30234;
				}
				postHttpAddLable(lableName, tag + "", code);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rly_title_left:
			finish();
			break;
		case R.id.tv_title_right:
			// num1 counts selected interest labels (tag 2) and num2 counts selected skill labels
			// (tag 3). Certificates (tag 4) count only toward the minimum of two.
			int num1 = 0, num2 = 0;
			// collect only the labels currently selected
			listId.clear();
			for (int i = 0; i < gv_my.getChildCount(); i++) {
				String id = gv_my.getChildAt(i).getId()+"";
				listId.add(id);

				int tag = (Integer) gv_my.getChildAt(i).getTag();
				if (tag == 2) {
					num1++;
				}
				if (tag == 3) {
					num2++;
				}
			}
			// Saving needs at least two selected labels, with at least one interest and at least
			// one skill. Example: selected tags 2, 4, 4 give num1 1 and num2 0, so the skill
			// prompt shows and nothing is sent.
			if (gv_my.getChildCount() >= 2) {
				if (num1 == 0 && num2 != 0) {
					AlertDialogUtils dialog_utils = new AlertDialogUtils();
					dialog_utils.creatDialog(this, "您还未添加兴趣标签！", findViewById(R.id.ly_edit));
				} else if (num2 == 0 && num1 != 0) {
					AlertDialogUtils dialog_utils = new AlertDialogUtils();
					dialog_utils.creatDialog(this, "您还未添加技能标签！", findViewById(R.id.ly_edit));
				} else if (num2 == 0 && num1 == 0) {
					AlertDialogUtils dialog_utils = new AlertDialogUtils();
					dialog_utils.creatDialog(this, "您还未添加兴趣标签和技能标签！", findViewById(R.id.ly_edit));
				} else {
					postHttpUpdataLable();

				}
			} else {
				AlertDialogUtils dialog_utils = new AlertDialogUtils();
				dialog_utils.creatDialog(this, "请至少保留2个标签哦！", findViewById(R.id.ly_edit));
			}
			break;
		default:
			break;
		}
	}

	/** The résumé being edited: the "rid" extra, else the stored user's résumé. */
	private String resumeId() {
		String rid = getIntent().getStringExtra("rid");
		return TextUtils.isEmpty(rid) ? SystemInfo.getCurrentUser(this).rID : rid;
	}

	private void postHttpLableList() {
		this.showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(3020);
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("resumeid", resumeId());
		requestMap.put("type", "stu_resume_label_list");
		business.setMap(requestMap);
		business.startRequest();
	}

	private void postHttpUpdataLable() {
		// List.toString gives, for example, [12, 15]. Stripping the brackets sends 12, 15, with a
		// space after each comma.
		String ids = this.listId.toString().replace("[", "").replace("]", "");
		this.showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(3021);
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("resumeid", resumeId());
		requestMap.put("ids", ids);
		requestMap.put("type", "stu_resume_label_update");
		business.setMap(requestMap);
		business.startRequest();
	}

	private void postHttpAddLable(String name, String type, int code) {
		this.showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		// The code passed in (30232, 30233 or 30234) comes back to onBusinessSucc and decides
		// which pool shows the new label.
		business.setRequestCode(code);
		Map<String, String> requestMap = new HashMap<>();
		requestMap.put("label_name", name);
		requestMap.put("label_type", type);
		requestMap.put("resume_id", resumeId());
		requestMap.put("type", "stu_resume_label_add");
		business.setMap(requestMap);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		switch (code) {
		case 3020:
			try {
				JSONObject json = new JSONObject(obj.toString());
				// "all" is read by position: element 2 holds interest labels, 1 skill labels and 0
				// certificates, each under a label_name array. Each pool gets its add entry first,
				// with id 0 and tag 0, so addTextViewLable places later labels in front of it.
				JSONArray array = json.getJSONArray("all");
				
				addTextViewLable("+自定义添加", 0, 0, new InterestLableListner(), gv_interest);
				JSONArray arrayInterest = array.getJSONObject(2).getJSONArray("label_name");
				for (int i = 0; i < arrayInterest.length(); i++) {
					String name = arrayInterest.getJSONObject(i).getString("label_name");
					int id = arrayInterest.getJSONObject(i).getInt("id");
					int type = arrayInterest.getJSONObject(i).getInt("label_type");
					addTextViewLable(name, id, type, new InterestLableListner(), gv_interest);
				}
				
				addTextViewLable("+自定义添加", 0, 0, new skillLableListner(), gv_skill);
				JSONArray arraySkill = array.getJSONObject(1).getJSONArray("label_name");
				for (int i = 0; i < arraySkill.length(); i++) {
					String name = arraySkill.getJSONObject(i).getString("label_name");
					int id = arraySkill.getJSONObject(i).getInt("id");
					int type =arraySkill.getJSONObject(i).getInt("label_type");
					addTextViewLable(name, id, type, new skillLableListner(), gv_skill);
				}
				
				addTextViewLable("+自定义添加", 0, 0, new zhengLableListner(), gv_zhengshu);
				JSONArray arrayZS = array.getJSONObject(0).getJSONArray("label_name");
				for (int i = 0; i < arrayZS.length(); i++) {
					String name = arrayZS.getJSONObject(i).getString("label_name");
					int id = arrayZS.getJSONObject(i).getInt("id");
					int type = arrayZS.getJSONObject(i).getInt("label_type");
					addTextViewLable(name, id, type, new zhengLableListner(), gv_zhengshu);
				}
			
				// userlab holds the labels already on the résumé. They go into gv_my, which has no
				// add entry.
				JSONArray arrayMy = json.getJSONArray("userlab");
				for (int i = 0; i < arrayMy.length(); i++) {
					String name = arrayMy.getJSONObject(i).getString("label_name");
					int id = arrayMy.getJSONObject(i).getInt("id");
					int type = arrayMy.getJSONObject(i).getInt("label_type");
					addTextViewLable(name, id, type, new myLableListner(), gv_my);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 3021:
			// Posted with the framework's Message class for its subscribers; the next post covers
			// the app's own class.
			Message msg = new Message("lable", 4);
			EventBus.getDefault().post(msg);
			// The current app's screens (MyResumeActivity) listen for their own Message class.
			EventBus.getDefault().post(new com.syreno.bistonesurvey.bean.Message("lable", 4));
			AlertDialogUtils dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialogFinish(this, "保存成功", findViewById(R.id.ly_edit));
			break;
		case 30232:
			try {
				JSONArray array = new JSONArray(obj.toString());
				// The add response is an array whose first object carries the id the server gave
				// the new label. The label's type is fixed by the request code.
				JSONObject json = array.getJSONObject(0);
				addTextViewLable(this.lableName, json.getInt("id"), 2, new InterestLableListner(), gv_interest);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 30233:
			try {
				JSONArray array = new JSONArray(obj.toString());
				JSONObject json = array.getJSONObject(0);
				addTextViewLable(this.lableName, json.getInt("id"), 3, new skillLableListner(), gv_skill);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 30234:
			try {
				JSONArray array = new JSONArray(obj.toString());
				JSONObject json = array.getJSONObject(0);
				addTextViewLable(this.lableName, json.getInt("id"), 4, new zhengLableListner(), gv_zhengshu);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Handles taps on selected labels. The view is removed from gv_my and re-created in the pool
	 * for its tag, with that pool's listener and styling. A tag other than 2, 3 or 4 is only
	 * removed.
	 */
	class myLableListner implements OnClickListener {
		@Override
		public void onClick(View v) {
			int type = (Integer) v.getTag();
			TextView tv = (TextView) v;
			String name = tv.getText().toString();
			int id = v.getId();
			gv_my.removeView(v);
			if (type == 2) {
				addTextViewLable(name, id, type, new InterestLableListner(), gv_interest);
			}
			if (type == 3) {
				addTextViewLable(name, id, type, new skillLableListner(), gv_skill);
			}
			if (type == 4) {
				addTextViewLable(name, id, type, new zhengLableListner(), gv_zhengshu);
			}
		}
	}

	/**
	 * Handles taps in the interest pool. The add entry (tag 0) opens the add dialog for type 2;
	 * any other label moves to gv_my unless 30 are already selected.
	 */
	class InterestLableListner implements OnClickListener {

		@Override
		public void onClick(View v) {
			int type = (Integer) v.getTag();
			TextView tv = (TextView) v;
			String name = tv.getText().toString();
			int id = v.getId();
			if (type == 0) {
				addLableDialog(2);
			} else {
				// The cap is checked before the move, so taps can never push gv_my past 30
				// children.
				if (gv_my.getChildCount() < 30) {
					gv_interest.removeView(v);
					addTextViewLable(name, id, type, new myLableListner(), gv_my);
				} else {
					AlertDialogUtils dialog_utils = new AlertDialogUtils();
					dialog_utils.creatDialog(EditLableInfoActivity.this, "最多可选30个", findViewById(R.id.ly_edit));
				}
			}
		}

	}

	/**
	 * Same as InterestLableListner, but for the skill pool; the add entry opens the dialog for
	 * type 3.
	 */
	class skillLableListner implements OnClickListener {

		@Override
		public void onClick(View v) {
			int type = (Integer) v.getTag();
			TextView tv = (TextView) v;
			String name = tv.getText().toString();
			int id = v.getId();
			if (type == 0) {
				addLableDialog(3);
			} else {
				if (gv_my.getChildCount() < 30) {
					gv_skill.removeView(v);
					addTextViewLable(name, id, type, new myLableListner(), gv_my);
				} else {
					AlertDialogUtils dialog_utils = new AlertDialogUtils();
					dialog_utils.creatDialog(EditLableInfoActivity.this, "最多可选30个", findViewById(R.id.ly_edit));
				}
			}
		}

	}

	/**
	 * Same as InterestLableListner, but for the certificate pool; the add entry opens the dialog
	 * for type 4.
	 */
	class zhengLableListner implements OnClickListener {

		@Override
		public void onClick(View v) {
			int type = (Integer) v.getTag();
			TextView tv = (TextView) v;
			String name = tv.getText().toString();
			int id = v.getId();
			if (type == 0) {
				addLableDialog(4);
			} else {
				if (gv_my.getChildCount() < 30) {
					gv_zhengshu.removeView(v);
					addTextViewLable(name, id, type, new myLableListner(), gv_my);
				} else {
					AlertDialogUtils dialog_utils = new AlertDialogUtils();
					dialog_utils.creatDialog(EditLableInfoActivity.this, "最多可选30个", findViewById(R.id.ly_edit));
				}
			}
		}

	}

	/**
	 * Builds one label view and inserts it into layout. The listeners and the save step read the
	 * view id and tag back as server id and type, so both are set for every label, including add
	 * entries.
	 */
	private void addTextViewLable(String name, int id, int type, OnClickListener listner, FlowLayout layout) {
		TextView tv = new TextView(this);
		tv.setText(name);
		tv.setId(id);
		tv.setTag(type);
		tv.setOnClickListener(listner);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		// Padding is 5dp vertically and 10dp horizontally, converted to pixels. The 5dp value is
		// also used for every margin.
		int TextPaddingV = PixelUtils.dip2px(this,5);
		int TextPaddingH = PixelUtils.dip2px(this,10);
		tv.setPadding(TextPaddingH, TextPaddingV, TextPaddingH, TextPaddingV);
		// Style is chosen by the listener's simple class name. Selected labels get shape_tv_find
		// with title_bar text; pool labels and add entries get the pool style. Renaming
		// myLableListner would change which branch runs.
		if (listner.getClass().getSimpleName().equals("myLableListner")) {
			tv.setBackgroundResource(R.drawable.shape_tv_find);
			tv.setTextColor(getResources().getColor(R.color.title_bar));
		} else {
			tv.setBackgroundResource(R.drawable.shape_tv_blue_degree);
			tv.setTextColor(getResources().getColor(R.color.black_gray_six));
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(TextPaddingV, TextPaddingV, TextPaddingV, TextPaddingV);
		// Inserts before the current last child. In a pool that child is the add entry, so [add]
		// becomes [label, add] and the entry stays last. An empty layout simply gets the view
		// appended.
		if (layout.getChildCount() > 0) {
			layout.addView(tv, layout.getChildCount() -1, params);
		} else {
			layout.addView(tv, params);
		}
	}

}
