/*
 * Shows a student's resume as separate sections (basic info, education, job intention,
 * internships, labels, awards, skill certificates) and opens an editor activity for each. initData
 * fires one asynchronous request per section; each callback parses its own response, fills its
 * views and records whether data exists (the *Tag fields) and, for some sections, the parsed bean
 * to hand to the editor. onClick reads that shared state to build the editor Intent, and
 * onEventMainThread refetches a single section when a message names it. A worker thread plus a
 * Handler loads the blurred header background, and onScrollChanged recolours the title bar as the
 * header scrolls away.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseNoStatusBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.callback.BaseCallBack.CallBack;
import com.syreno.bistonesurvey.student.bean.BaseInfoBean;
import com.syreno.bistonesurvey.student.bean.BaseInfoRoot;
import com.syreno.bistonesurvey.student.bean.EduBean;
import com.syreno.bistonesurvey.student.bean.EduListBean;
import com.syreno.bistonesurvey.student.bean.InternshipInfo;
import com.syreno.bistonesurvey.student.bean.IntershipListBean;
import com.syreno.bistonesurvey.student.bean.PrizeListBean;
import com.syreno.bistonesurvey.student.bean.SkillListBean;
import com.syreno.bistonesurvey.student.ui.adapter.EduListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.InternshipListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.SkillListAdapter;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.util.BlurUtil;
import com.syreno.bistonesurvey.util.GlideCircleTransform;
import com.syreno.bistonesurvey.util.HttpDownloader;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.syreno.bistonesurvey.view.ResumeScrollView;
import com.syreno.bistonesurvey.view.ScrollListView;
import com.syreno.bistonesurvey.view.ScrollViewListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyResumeActivity extends
		BaseNoStatusBarActivity implements OnClickListener,ScrollViewListener{

	
	/**
	 * ScrollListView rows for the education, skill and internship sections; the skill list gets a
	 * fresh adapter on every skill response, the other two keep one adapter each.
	 */
	ScrollListView lv_edu;
	ScrollListView lv_skill;
	ScrollListView lv_internship;
	LinearLayout ly_internship;
	/**
	 * Backing lists shared with adapterEdu and adapterIntern; the request callbacks refill these
	 * same instances in place and call notifyDataSetChanged, so they must not be reassigned after
	 * initAdapter.
	 */
	List<EduBean> listEdu;
	List<InternshipInfo> listIntern;
	EduListAdapter adapterEdu;
	InternshipListAdapter adapterIntern;
	SkillListAdapter adapterSkill;
	FlowLayout gv_prize;
	FlowLayout gv_lale;
	View layout_base;
	View layout_intention;
	private View title_fram;
	ImageView img_edit_base;
	ImageView img_edit_intention;
	ImageView img_edit_lable;
	ImageView img_edit_prize;
	ImageView img_edit_skill;
	TextView tv_add_base;
	TextView tv_add_intention;
	LinearLayout ly_add_lable;
	LinearLayout ly_add_prize;
	LinearLayout ly_add_skill;
	RelativeLayout rly_head_bg;
	LinearLayout ly_add_intern;
	Button btn_add_shixi;
	private ResumeScrollView scroll;
	/**
	 * Each tag is 0 when its section has no data and 1 once the server returned some; onClick
	 * sends it to the editor as the "TAG" extra, and education and internship always send 0.
	 */
	int baseTag;
	int intentionTag;
	int prizeTag = 0;
	int skillTag = 0;
	private TextView tv_add_edu;
	private TextView tv_add_lable;
	private TextView tv_add_prize;
	private TextView tv_add_skill;
	private PreferenceUtil accountInfo;
	private ImageView img_head;
	private RelativeLayout title_left;
	private TextView tv_add_internship;
	/**
	 * Last parsed responses, kept so the matching edit icon can pass them to its editor; beanPrize
	 * and beanSkill are the whole list beans, baseInfo and intentionInfo are the first data row.
	 */
	PrizeListBean beanPrize;
	SkillListBean beanSkill;
	BaseInfoBean baseInfo;
	BaseInfoBean intentionInfo;
	
	//添加标签
		final void addTextViewLable(final String content,final FlowLayout fview) {
			// Builds one white, 12dp, clickable pill with the label background and adds it to the
			// given FlowLayout; it is used for both the label and the award sections.
			TextView textview = new TextView(this);
			textview.setText(content);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			textview.setClickable(true);
			textview.setFocusable(true);
			textview.setGravity(Gravity.CENTER);
			// Despite the names, px15 holds 5dp (vertical padding and all four margins) and px20
			// holds 10dp (horizontal padding), both converted to pixels for this screen's density.
			int px15 = PixelUtils.dip2px(this, 5);
			int px20 = PixelUtils.dip2px(this, 10);
			textview.setPadding(px20, px15, px20, px15);
			textview.setBackgroundResource(R.drawable.bg_label_shape);// 设置TextView的背景
			textview.setTextColor(getResources().getColor(R.color.white));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(px15, px15, px15, px15);
			// Once the layout has children, each new view goes in just before the last child, so
			// the first view added stays at the end. Tracing A, B, C into an empty layout: [A],
			// then [B, A], then [B, C, A].
			if (fview.getChildCount() > 0) {
				fview.addView(textview, fview.getChildCount() - 1, params);
			} else {
				fview.addView(textview, params);
			}

		}
	@Override
	public int fromLayout() {
		// Layout resource for this screen.
		return R.layout.activity_my_resume;
	}

	public void initData() {
		// Logged-in user data comes from the "temp" preferences; its user info provides the head
		// picture and the default student id used by postHttpBase.
		accountInfo = PreferenceUtil.getInstance(this, "temp");// 个人登陆信息
		// The empty url takes the synchronous branch: the bundled banner is blurred into the
		// header background and also set as the head image.
		setBackground("");
		listEdu = new ArrayList<>();
		listIntern = new ArrayList<>();
		adapterEdu = new EduListAdapter(this, listEdu);
		adapterIntern = new InternshipListAdapter(this, listIntern);
		// Runs after setBackground, so the Glide request replaces the banner placed in img_head;
		// the user icon shows while loading and on error, cropped circular by
		// GlideCircleTransform.
		Glide.with(this).load(accountInfo.getUserInfo().getHeadPic())
				.placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon)
				.transform(new GlideCircleTransform(this)).into(img_head);
		
		// initAdapter builds new adapters over the same two lists and attaches them, replacing the
		// ones created just above, before any response can arrive.
		initAdapter();
		//获取用户基本信息
		postHttpBase();
		// 获取教育经历
		postHttpEdu();
		// 获取求职意向
		postHttpIntention();
		// 实习经历
		postHttpInternShip();
		//获取标签集合
		getHttpMyLableList();
		//获取奖惩集合
		getHttpMyPrizeList();
		//获取技能证书集合
		postHttpSkill();
	}

	public void initUI() {
		
		// Only looks up views and caches them in fields; onCreate must run it before initData and
		// setViewListener, which dereference these fields.
		title_fram = findViewById(R.id.title_fram);
		title_fram.setBackgroundColor(getResources().getColor(R.color.title_color));
		title_left = (RelativeLayout) findViewById(R.id.title_left);
		//头部背景及头像
		rly_head_bg = (RelativeLayout) findViewById(R.id.rly_head_bg);
		img_head = (ImageView) findViewById(R.id.img_head);
		//编辑按钮
		img_edit_base = (ImageView) findViewById(R.id.img_edit_base);
		img_edit_intention = (ImageView) findViewById(R.id.img_edit_intention);
		img_edit_lable = (ImageView) findViewById(R.id.img_edit_lable);
		img_edit_prize = (ImageView) findViewById(R.id.img_edit_prize);
		img_edit_skill = (ImageView) findViewById(R.id.img_edit_skill);
		//添加按钮
		tv_add_base = (TextView) findViewById(R.id.tv_add_base);
		tv_add_edu = (TextView) findViewById(R.id.tv_add_edu);
		tv_add_lable = (TextView) findViewById(R.id.tv_add_lable);
		tv_add_intention = (TextView) findViewById(R.id.tv_add_intention);
		tv_add_internship = (TextView) findViewById(R.id.tv_add_internship);
		tv_add_prize = (TextView) findViewById(R.id.tv_add_prize);
		tv_add_skill = (TextView) findViewById(R.id.tv_add_skill);
		//基本信息布局，个人简介
		layout_base = findViewById(R.id.layout_base);
		layout_intention = findViewById(R.id.layout_intention);
		//教育经历
		lv_edu = (ScrollListView) findViewById(R.id.lv_edu);
		//技能列表
		lv_skill = (ScrollListView) findViewById(R.id.lv_skill);
		//实习经历
		lv_internship = (ScrollListView) findViewById(R.id.lv_internship);
		//获取标签
		gv_lale = (FlowLayout) findViewById(R.id.gv_lale);
		//获取奖惩
		gv_prize = (FlowLayout) findViewById(R.id.gv_prize);
		ly_internship = (LinearLayout) findViewById(R.id.ly_internship);
		
		ly_add_lable = (LinearLayout) findViewById(R.id.ly_add_lable);
		ly_add_prize = (LinearLayout) findViewById(R.id.ly_add_prize);
		ly_add_intern = (LinearLayout) findViewById(R.id.ly_add_intern);
		ly_add_skill = (LinearLayout) findViewById(R.id.ly_add_skill);
		btn_add_shixi = (Button) findViewById(R.id.btn_add_shixi);
		
		//滑动监听
		scroll = (ResumeScrollView) findViewById(R.id.scroll);
	}
	
	@Override
	public void onClick(View v) {
		// Edit icons and add links share a case: both open the same editor with the section's TAG,
		// and only the edit icon also attaches the cached bean, so an add opens the editor without
		// existing data.
		switch(v.getId()) {
		case R.id.title_left://左上角返回按钮
			finish();
			break;
		case R.id.img_edit_base://编辑按钮
		case R.id.tv_add_base://添加按钮
			Intent intent_base = new Intent(MyResumeActivity.this, EditBaseInfoActivity.class);
			intent_base.putExtra("TAG", baseTag);
			// The infoID extra is forwarded only when this screen received one, the same id
			// postHttpBase prefers over the logged-in user's id.
			if(getIntent().hasExtra("infoID")){
				intent_base.putExtra("infoID", getIntent().getStringExtra("infoID"));
			}
			if(v.getId()==R.id.img_edit_base){
				intent_base.putExtra("info", baseInfo);
			}
			startActivity(intent_base);
			break;
		case R.id.img_edit_intention:
		case R.id.tv_add_intention:
			Intent intent_intention = new Intent(MyResumeActivity.this, EditIntentionInfoActivity.class);
			if(v.getId()==R.id.img_edit_intention){
				intent_intention.putExtra("info", intentionInfo);
			}
			intent_intention.putExtra("TAG", intentionTag);
			intent_intention.putExtra("rid", getIntent().getStringExtra("rid"));
			startActivity(intent_intention);
			break;
		case R.id.tv_add_lable:
		case R.id.img_edit_lable:
			Intent intent_lable = new Intent(MyResumeActivity.this, EditLableInfoActivity.class);
			intent_lable.putExtra("rid", getIntent().getStringExtra("rid"));
			startActivity(intent_lable);
			break;
		case R.id.btn_add_shixi://展开添加实习经历
			// Expanded state is read from the button text itself, so the literal strings here, in
			// the else branch and in postHttpInternShip must stay identical or the toggle always
			// takes the expand branch.
			if(btn_add_shixi.getText().toString().equals("展开填写实习经历")){
				ly_internship.setVisibility(View.VISIBLE);
				btn_add_shixi.setText("收起实习经历填写");
				btn_add_shixi.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.send_stop),null,null,null);
			}else{
				ly_internship.setVisibility(View.GONE);
				btn_add_shixi.setText("展开填写实习经历");
				btn_add_shixi.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.resume_add),null,null,null);
			}
			break;
		case R.id.tv_add_edu:
			//添加教育经历
			Intent intent_edu = new Intent(MyResumeActivity.this, EditEduInfoActivity.class);
			// Education and internship entries are always opened as new (TAG 0); existing rows are
			// not edited from this screen's click handler.
			intent_edu.putExtra("TAG", 0);
			intent_edu.putExtra("rid", getIntent().getStringExtra("rid"));
			startActivity(intent_edu);
			break;
		case R.id.tv_add_internship://跳转实习经历
			//新增实习经历
			Intent intent_shixi = new Intent(MyResumeActivity.this, EditIntershipInfoActivity.class);
			intent_shixi.putExtra("TAG", 0);
			intent_shixi.putExtra("rid", getIntent().getStringExtra("rid"));
			startActivity(intent_shixi);
			break;
		case R.id.img_edit_prize:
		case R.id.tv_add_prize:
			//编辑奖惩信息
			Intent intent_prize = new Intent(MyResumeActivity.this, EditPrizeInfoActivity.class);
			// prizeTag is 1 only after a successful non-empty award response; beanPrize is
			// attached for the edit icon, and it is still null if no award response has arrived
			// yet.
			intent_prize.putExtra("TAG", prizeTag);
			intent_prize.putExtra("rid", getIntent().getStringExtra("rid"));
			if(v.getId()==R.id.img_edit_prize) {	
				intent_prize.putExtra("bean", beanPrize);
			}
			startActivity(intent_prize);
			break;
		case R.id.img_edit_skill:
		case R.id.tv_add_skill:
			//编辑技能证书
			Intent intent_skill = new Intent(MyResumeActivity.this, EditSkillInfoActivity.class);
			intent_skill.putExtra("TAG", skillTag);
			intent_skill.putExtra("rid", getIntent().getStringExtra("rid"));
			if(v.getId()==R.id.img_edit_skill) {	
				intent_skill.putExtra("bean", beanSkill);
			}
			startActivity(intent_skill);
			break;
		}
	}
	

	/**
	 * Called from initData after the lists exist and after initUI has found the list views;
	 * calling it earlier would hit null views.
	 */
	private void initAdapter(){
		adapterEdu = new EduListAdapter(this, listEdu);
		lv_edu.setAdapter(adapterEdu);
		adapterIntern = new InternshipListAdapter(this, listIntern);
		lv_internship.setAdapter(adapterIntern);
	}
	
	/**
	 * All clickable views share this activity's onClick, which dispatches on view id; the scroll
	 * view reports to onScrollChanged.
	 */
	public void setViewListener() {
		title_left.setOnClickListener(this);
		img_edit_base.setOnClickListener(this);
		img_edit_intention.setOnClickListener(this);
		img_edit_lable.setOnClickListener(this);
		img_edit_prize.setOnClickListener(this);
		img_edit_skill.setOnClickListener(this);
		tv_add_base.setOnClickListener(this);
		tv_add_edu.setOnClickListener(this);
		tv_add_lable.setOnClickListener(this);
		tv_add_intention.setOnClickListener(this);
		tv_add_internship.setOnClickListener(this);
		tv_add_prize.setOnClickListener(this);
		tv_add_skill.setOnClickListener(this);
		btn_add_shixi.setOnClickListener(this);
		scroll.setScrollViewListener(this);
	}

	//处理头部背景图片加载结果
	Handler handler = new Handler() {
		// The Handler is created with the activity on the main thread, so the worker thread in
		// setBackground posts here to touch views. arg1 1 means the download failed and the
		// bundled banner is blurred instead; arg1 2 carries a ready drawable in obj.
		public void handleMessage(final android.os.Message msg) {
			if(msg.arg1==1){
				Toast.makeText(MyResumeActivity.this,"获取图片失败",Toast.LENGTH_LONG).show();
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.mipmap.banner_resume);
				// Blur radius 25 matches the other two blur calls, so the fallback looks the same
				// as a successful download.
				Bitmap newBM = BlurUtil.fastblur(MyResumeActivity.this, bmp, 25);
				BitmapDrawable bd = new BitmapDrawable(newBM);
				rly_head_bg.setBackgroundDrawable(bd);
			}
			if(msg.arg1==2){
				Drawable bd = (Drawable) msg.obj;
				rly_head_bg.setBackgroundDrawable(bd);
			}
		};
	};

	private void setBackground(final String url) {
		// A null or empty url never starts a thread; the default banner is decoded, blurred and
		// applied right away on the calling thread.
		if (url == null || url.equals("")) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.mipmap.banner_resume);
			Bitmap newBM = BlurUtil.fastblur(this, bmp, 25);
			BitmapDrawable bd = new BitmapDrawable(newBM);
			rly_head_bg.setBackgroundDrawable(bd);
			img_head.setImageResource(R.mipmap.banner_resume);
		} else {
			// Download, decode and blur run off the main thread; only the resulting drawable goes
			// back through the handler.
			new Thread() {
				@Override
				public void run() {
					super.run();
					HttpDownloader httpDownloader = new HttpDownloader();
					InputStream inputStream = null;
					try {
						inputStream = httpDownloader.getInputStream(url);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A null stream covers both a thrown IOException and a downloader that
					// returned nothing; either way the failure message (arg1 1) is sent and the
					// thread stops.
					if (inputStream == null) {
						// 获取图片失败
						android.os.Message msg = new android.os.Message();
						msg.arg1 = 1;
						handler.sendMessage(msg);
						return;
					}
					// Decoding and blurring happen here on the worker thread, so the main thread
					// only has to set the background drawable.
					Bitmap bmImg1 = BitmapFactory.decodeStream(inputStream);
					Bitmap newBM = BlurUtil.fastblur(MyResumeActivity.this, bmImg1, 25);
					BitmapDrawable bd = new BitmapDrawable(newBM);
					android.os.Message msg = new android.os.Message();
					msg.arg1 = 2;
					msg.obj = bd;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	//基本信息
	private void postHttpBase(){
		// Every request follows one pattern: parameters go into a JSONObject, and its string
		// becomes the value of a single form field named "(null)" in mapObj, which is what gets
		// sent.
		Map<String, String> map = new HashMap<>();
		map.put("reqcode", "19006");
		map.put("Userticket", "123");
		// The student id comes from the infoID extra when present, otherwise from the logged-in
		// user; the other sections use the rid extra instead.
		map.put("stu_info_id", getIntent().hasExtra("infoID") ? getIntent().getStringExtra("infoID") : accountInfo.getUserInfo().getId());
				JSONObject jsonObject = new JSONObject(map);
		Map<String, String> mapObj = new HashMap<>();
		mapObj.put("(null)", jsonObject.toString());
		OkHttpUtils<String> OKHttp = new OkHttpUtils<>(
				new BaseCallBack<>(new CallBack() {
					@Override
					public void error(int code) {

					}

					@Override
					public void result(String body, int ret, String code,
							String message) {
						// "000000" is the success code checked by every section except labels; any
						// other code leaves this section's views as they are.
						if(code.equals("000000")){
							Type listType = new TypeToken<BaseInfoRoot>() {}.getType();  
							BaseInfoRoot root = new Gson().fromJson(body, listType);
							// An empty real name is treated as "no basic info yet": baseTag 0 and
							// only the add link is shown, while the filled layout keeps whatever
							// visibility the XML gives it.
							if(root.getData().get(0).getReal_name().equals("")){
								baseTag = 0;
								tv_add_base.setVisibility(View.VISIBLE);
							}else{
								baseTag = 1;
								tv_add_base.setVisibility(View.GONE);
								layout_base.setVisibility(View.VISIBLE);
								img_edit_base.setVisibility(View.VISIBLE);
								baseInfo = root.getData().get(0);
								String name = baseInfo.getReal_name();
								String sex_name = baseInfo.getSex();
								String sexStr=baseInfo.getSex_text();
								String age = baseInfo.getBirthday();
								String email = baseInfo.getEmail();
								String phone = baseInfo.getPhone();
								// Birthday is expected as year-month-...; "1999-07-15" splits into
								// ["1999","07","15"] and displays as "1999年07月". An empty birthday
								// leaves tv_age unchanged.
								if(!age.equals("")){
									String[] ages = age.split("-");
									age = ages[0]+"年"+ages[1]+"月";
										((TextView)findViewById(R.id.tv_age)).setText(age);
									
								}
								String isWorkStr = baseInfo.getIs_current();
								String isWorkShowStr = baseInfo.getIs_current_text();
								// Only the exact string "0" shows 否; any other value, including an
								// empty string, shows 是.
								if(isWorkStr.equals("0")){
									((TextView)findViewById(R.id.tv_isWork)).setText("否");
								}else{
									((TextView)findViewById(R.id.tv_isWork)).setText("是");
								}
								((TextView)findViewById(R.id.tv_name)).setText(name);
								((TextView)findViewById(R.id.tv_email)).setText(email);
								((TextView)findViewById(R.id.tv_phone)).setText(phone);
								((TextView)findViewById(R.id.tv_sex)).setText(sexStr);
							}
						}
					}
		}, MyResumeActivity.this));
	OKHttp.sendAsyncRequest("http://api.example/info/loadBasicInfo", mapObj);
	}
	
	//获取教育经历
	private void postHttpEdu() {
		Map<String, String> map = new HashMap<>();
		map.put("reqcode", "19003");
		map.put("Userticket", "123");
		map.put("resume_id", getIntent().getStringExtra("rid"));
		JSONObject jsonObject = new JSONObject(map);
		Map<String, String> mapObj = new HashMap<>();
		mapObj.put("(null)", jsonObject.toString());
		OkHttpUtils<String> OKHttp = new OkHttpUtils<>(
				new BaseCallBack<>(new CallBack() {
					@Override
					public void error(int code) {

					}

					@Override
					public void result(String body, int ret, String code,
							String message) {
						// On success with an empty list the list view is only hidden and the
						// adapter notified; listEdu is cleared and refilled only when data
						// arrives, then the list is shown again.
						if(code.equals("000000")){
							Type listType = new TypeToken<EduListBean>() {}.getType();  
							EduListBean beans = new Gson().fromJson(body, listType);
							if(beans.getData().size()==0){
								adapterEdu.notifyDataSetChanged();
								lv_edu.setVisibility(View.GONE);
							}else{
								listEdu.clear();
								lv_edu.setVisibility(View.VISIBLE);
								listEdu.addAll(beans.getData());
								adapterEdu.notifyDataSetChanged();
							}
						}
					}
		}, MyResumeActivity.this));
	OKHttp.sendAsyncRequest("http://api.example/education/loadEducationUndergo", mapObj);
	}
	
	//求职意向
	private void postHttpIntention(){
		Map<String, String> map1 = new HashMap<>();
		map1.put("reqcode", "19007");
		map1.put("Userticket", "123");
		map1.put("resume_id", getIntent().getStringExtra("rid"));
		JSONObject jsonObject1 = new JSONObject(map1);
		Map<String, String> mapObj1 = new HashMap<>();
		mapObj1.put("(null)", jsonObject1.toString());
		OkHttpUtils<String> OKHttp1 = new OkHttpUtils<>(
				new BaseCallBack<>(new CallBack() {
					@Override
					public void error(int code) {

					}

					@Override
					public void result(String body, int ret, String code,
							String message) {
						if(code.equals("000000")){
							Type listType = new TypeToken<BaseInfoRoot>() {}.getType();  
							BaseInfoRoot root = new Gson().fromJson(body, listType);
							// Job intention reuses BaseInfoRoot; an empty data list sets
							// intentionTag 0 and shows the add link, otherwise the first row
							// becomes intentionInfo for the edit icon.
							if(root.getData().size()==0){
								intentionTag = 0;
								tv_add_intention.setVisibility(View.VISIBLE);
							}else{
								intentionTag = 1;
								tv_add_intention.setVisibility(View.GONE);
								layout_intention.setVisibility(View.VISIBLE);
								img_edit_intention.setVisibility(View.VISIBLE);
								intentionInfo = root.getData().get(0);
								
								String job = intentionInfo.getJob_id();
								String city = intentionInfo.getCity_id_2();
								String salary = intentionInfo.getSalary();
								String job_text = intentionInfo.getJob_text();
								String city_text = intentionInfo.getCity_id_2_text();
								String salary_text = intentionInfo.getSalary_text();
								((TextView)findViewById(R.id.tv_job)).setText(job_text);
								((TextView)findViewById(R.id.tv_salary)).setText(salary_text);
								// A city_id_2 of "0" shows 不限 instead of the city text; any other
								// value shows the server's city_id_2_text.
								if(intentionInfo.getCity_id_2().equals("0")){
									((TextView)findViewById(R.id.tv_city)).setText("不限");
								}else{
									((TextView)findViewById(R.id.tv_city)).setText(city_text);
								}
								
							}
						}
					}
		}, MyResumeActivity.this));
	OKHttp1.sendAsyncRequest("http://api.example/qzz/job/loadJobIntension", mapObj1);
	}
	
	//获取实习经历
	private void postHttpInternShip(){
		Map<String, String> map1 = new HashMap<>();
		map1.put("reqcode", "19011");
		map1.put("Userticket", "123");
		map1.put("resume_id", getIntent().getStringExtra("rid"));
		JSONObject jsonObject1 = new JSONObject(map1);
		Map<String, String> mapObj1 = new HashMap<>();
		mapObj1.put("(null)", jsonObject1.toString());
		OkHttpUtils<String> OKHttp2 = new OkHttpUtils<>(
				new BaseCallBack<>(new CallBack() {
					@Override
					public void error(int code) {

					}

					@Override
					public void result(String body, int ret, String code,
							String message) {
						if (code.equals("000000")) {
							Type listType = new TypeToken<IntershipListBean>() {}.getType();  
							IntershipListBean beans = new Gson().fromJson(body, listType);
							// With no internships the button text is reset to the collapsed label
							// and the add area shown, keeping it consistent with the text check in
							// onClick.
							if(beans.getData().size()==0){
								adapterIntern.notifyDataSetChanged();
								btn_add_shixi.setText("展开填写实习经历");
								lv_internship.setVisibility(View.GONE);
								ly_add_intern.setVisibility(View.VISIBLE);
							}else{
								// With data the container is expanded and the button set to the
								// collapse label, so the next click collapses it; the list is
								// cleared before addAll so a refetch does not duplicate rows.
								listIntern.clear();
								ly_internship.setVisibility(View.VISIBLE);
								btn_add_shixi.setText("收起实习经历填写");
								lv_internship.setVisibility(View.VISIBLE);
								listIntern.addAll(beans.getData());
								adapterIntern.notifyDataSetChanged();
							}
						}
					}
		}, this));
	OKHttp2.sendAsyncRequest("http://api.example/practice/loadPracticeUndergo", mapObj1);
	}
	
	//获取标签集合
	private void getHttpMyLableList() {
		Map<String, String> map1 = new HashMap<>();
		map1.put("reqcode", "19014");
		map1.put("Userticket", "123");
		map1.put("resume_id", getIntent().getStringExtra("rid"));
		JSONObject jsonObject1 = new JSONObject(map1);
		Map<String, String> mapObj1 = new HashMap<>();
		mapObj1.put("(null)", jsonObject1.toString());
		OkHttpUtils<String> OKHttp2 = new OkHttpUtils<>(
				new BaseCallBack<>(new CallBack() {
					@Override
					public void error(int code) {

					}

					@Override
					public void result(String body, int ret, String code,
							String message) {
						// Labels are cleared before the response is inspected, so a non-zero code
						// or a JSON error leaves the label area empty until the next fetch.
						gv_lale.removeAllViews();
						try {
							JSONObject json = new JSONObject(body);
							// Unlike the other sections this one parses raw JSON and checks an
							// integer "code" of 0, then adds each data item's label_name as a
							// pill.
							if (json.getInt("code") == 0) {
								JSONArray array = json.getJSONArray("data");
								if (array.length() > 0) {
									ly_add_lable.setVisibility(View.GONE);
									gv_lale.setVisibility(View.VISIBLE);
									img_edit_lable.setVisibility(View.VISIBLE);
									for (int i = 0; i < array.length(); i++) {
										JSONObject obs = array.getJSONObject(i);
										String name = obs.getString("label_name");
										addTextViewLable(name, gv_lale);
									}
								} else {
									ly_add_lable.setVisibility(View.VISIBLE);
									gv_lale.setVisibility(View.GONE);
									img_edit_lable.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		}, this));
	OKHttp2.sendAsyncRequest("http://api.example/resume/loadResumeLabel", mapObj1);
	}
	
	//获取简历完成度
	private void getResumePercent() {
		
	}
	//获取技能证书集合
	private void postHttpSkill(){
		Map<String, String> map1 = new HashMap<>();
		// Skill and award requests send only the resume id under "resumeId", with none of the
		// reqcode fields used above.
		map1.put("resumeId", getIntent().getStringExtra("rid"));
		JSONObject jsonObject1 = new JSONObject(map1);
		Map<String, String> mapObj1 = new HashMap<>();
		mapObj1.put("(null)", jsonObject1.toString());
		OkHttpUtils<String> OKHttp2 = new OkHttpUtils<>(
				new BaseCallBack<>(new CallBack() {
					@Override
					public void error(int code) {

					}

					@Override
					public void result(String body, int ret, String code,
							String message) {
						// On failure the server message is shown as a toast; on success beanSkill
						// is replaced even when empty, so the edit icon always carries the latest
						// list.
						if (code.equals("000000")) {
							Type listType = new TypeToken<SkillListBean>() {}.getType();  
							beanSkill = new Gson().fromJson(body, listType);
							if(beanSkill.getData().size()==0){
								skillTag = 0;
								lv_skill.setVisibility(View.GONE);
								ly_add_skill.setVisibility(View.VISIBLE);
								img_edit_skill.setVisibility(View.GONE);
							}else{
								ly_add_skill.setVisibility(View.GONE);
								img_edit_skill.setVisibility(View.VISIBLE);
								skillTag = 1;
								lv_skill.setVisibility(View.VISIBLE);
								// A new adapter is built over the response's own data list on
								// every successful non-empty fetch, rather than refilling a shared
								// list.
								adapterSkill = new SkillListAdapter(MyResumeActivity.this,beanSkill.getData());
								lv_skill.setAdapter(adapterSkill);
							}
						}else{
							ToastManager.getInstance().showToast(MyResumeActivity.this, message);
						}
					}
		}, this));
	OKHttp2.sendAsyncRequest("http://api.example/job/getCertList", mapObj1);
	}
	
	@Override
	public void onEventMainThread(Message message) {
		// A message whose method names a section reloads just that section; the comparison is
		// exact and case-sensitive ("Intention", "Intership"), and unknown names do nothing beyond
		// the base handling.
		super.onEventMainThread(message);
		if(message.getMethod().equals("edu")){
			postHttpEdu();
		}else if(message.getMethod().equals("base")){
			postHttpBase();
		}else if(message.getMethod().equals("Intention")){
			postHttpIntention();
		}else if(message.getMethod().equals("Intership")){
			postHttpInternShip();
		}else if(message.getMethod().equals("lable")){
			getHttpMyLableList();
		}else if(message.getMethod().equals("prize")){
			getHttpMyPrizeList();
		}else if(message.getMethod().equals("skill")){
			postHttpSkill();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views are found first, initData then uses them for the background,
		// adapters and callbacks, and listeners are attached last.
		initUI();
		initData();
		setViewListener();
	}

	//获取用户奖惩信息
	private void getHttpMyPrizeList(){
		Map<String, String> mapObj1 = new HashMap<>();
		mapObj1.put("resumeId", getIntent().getStringExtra("rid"));
		JSONObject jsonObject1 = new JSONObject(mapObj1);
		Map<String, String> map1 = new HashMap<>();
		map1.put("(null)", jsonObject1.toString());
		OkHttpUtils<String> okHttp = new OkHttpUtils<>(
				new BaseCallBack<>(new CallBack() {
					@Override
					public void error(int ret) {}

					@Override
					public void result(String body, int ret, String code, String message) {
						// The award flow layout is emptied before the code check, so a failed
						// request shows the toast over an empty award area.
						gv_prize.removeAllViews();
						if(code.equals("000000")){
							Type listType = new TypeToken<PrizeListBean>() {}.getType();  
							beanPrize = new Gson().fromJson(body, listType);
							// Each award's getGetPrize text becomes one pill through
							// addTextViewLable; an empty list sets prizeTag 0 and shows the add
							// area instead.
							if(beanPrize.getData().size()>0){
								prizeTag = 1;
								ly_add_prize.setVisibility(View.GONE);
								gv_prize.setVisibility(View.VISIBLE);
								img_edit_prize.setVisibility(View.VISIBLE);
								for(int i=0;i<beanPrize.getData().size();i++){
									String name = beanPrize.getData().get(i).getGetPrize();
									addTextViewLable(name, gv_prize);
								}
							}else{
								prizeTag = 0;
								ly_add_prize.setVisibility(View.VISIBLE);
								gv_prize.setVisibility(View.GONE);
								img_edit_prize.setVisibility(View.GONE);
							}
						}else{
							ToastManager.getInstance().showToast(MyResumeActivity.this, message);
						}
					}
					
		}, MyResumeActivity.this));
		okHttp.sendAsyncRequest("http://api.example/resume/getPrizeList",map1);
	}

	@Override
	public void onScrollChanged(ResumeScrollView scrollView, int x, int y, int oldx, int oldy) {
		// The title bar turns white once scrolling hides the header behind it. With a 600px header
		// and a 150px title bar the switch is at y = 450: y = 450 gives white, y = 449 gives
		// title_color.
		if(scrollView==scroll){
			if(y>=(rly_head_bg.getHeight()-title_fram.getHeight())){
				title_fram.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				title_fram.setBackgroundColor(getResources().getColor(R.color.title_color));
			}
		}
	}
}
