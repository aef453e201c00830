/*
 * Shows one job posting loaded from the server and lets the signed-in student favourite it or
 * apply to it. initData reads the job id and a source TAG from the launching Intent and sends
 * request 1001. The shared onBusinessSucc callback fills the views for 1001, marks the job
 * favourited for 1002 and marks it applied for 1003, while onBusinessMsg treats a 1002 reply as an
 * un-favourite. TAG decides whether the apply button is locked (OVERDUE) and whether the company
 * block links to CompanyDetailsActivity (any value but COMPANY). Applying needs a login and a
 * resume completion of exactly "100"; otherwise a login or resume prompt is shown.
 */
package com.syreno.bistonesurvey;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import org.json.JSONObject;

/**
 * 职位详情界面
 * 
 */
public class PositionDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rly_title_left;// 顶部标题左边
	private ImageView img_title_right;// 右上角分享
	
	private FlowLayout gv_welfare;// 福利
	
	private TextView tv_position_tilte,// 职位名称
			tv_position_salary,// 工资范围
			tv_position_edu,	//学历要求
			tv_position_city,// 工作地点
			tv_position_count,// 招聘人数
			tv_position_type,// 全职/兼职
			tv_position_duty,	//岗位职责
			tv_position_address,// 工作地址
			tv_position_company_name,// 公司名称
			tv_position_company_type,// 公司规模,性质,行业
			tv_position_company_net;//官网
	private ImageView img_position_collect,// 收藏
			img_company_logo,// 公司图标
			img_company_right_arrow;//跳转到公司详情
	private Button btn_position_post;//投递简历
	private LinearLayout ly_companyInfo;//底层公司布局
	
	/**
	 * Sent as ent_job_id or jid in all three requests, and handed back in the login-jump bundle.
	 */
	private String idPosition;//职位id
	/**
	 * Starts empty, so the company screen receives "" if the company block is tapped before the
	 * 1001 reply has set it.
	 */
	private String idCompany = "";//公司id
	
	private AlertDialogUtils dialog_utils;//弹出dialog

	/**
	 * Both initData and setViewListener call equals on it, so every launcher must pass a TAG
	 * extra.
	 */
	private String TAG;//判断参数

	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_position_details);
		TextView title = (TextView) findViewById(R.id.tv_title_content);
		title.setText(getResources().getString(R.string.position_details));
		rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
		img_title_right = (ImageView) findViewById(R.id.img_title_right);
		img_company_right_arrow = (ImageView) findViewById(R.id.img_company_right_arrow);
		
		gv_welfare = (FlowLayout) findViewById(R.id.gv_position_welfare);
		
		tv_position_tilte = (TextView) findViewById(R.id.tv_position_title);
		tv_position_salary = (TextView) findViewById(R.id.tv_position_salary);
		tv_position_edu = (TextView) findViewById(R.id.tv_position_edu);
		tv_position_city = (TextView) findViewById(R.id.tv_position_city);
		tv_position_count = (TextView) findViewById(R.id.tv_position_count);
		tv_position_type = (TextView) findViewById(R.id.tv_position_type);
		tv_position_duty = (TextView) findViewById(R.id.tv_position_duty);
		tv_position_address = (TextView) findViewById(R.id.tv_position_address);
		tv_position_company_name = (TextView) findViewById(R.id.tv_position_company_name);
		tv_position_company_type = (TextView) findViewById(R.id.tv_position_company_type);
		tv_position_company_net = (TextView) findViewById(R.id.tv_position_company_net);
		img_position_collect = (ImageView) findViewById(R.id.img_position_collect);
		img_company_logo = (ImageView) findViewById(R.id.img_position_company_logo);
		btn_position_post = (Button) findViewById(R.id.btn_position_post);
		ly_companyInfo = (LinearLayout) findViewById(R.id.ly_position_company);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		Intent intent = getIntent();
		idPosition = intent.getStringExtra("id");
		img_title_right.setImageResource(R.drawable.share_img);//分享图标
		img_title_right.setVisibility(View.GONE);//隐藏分享
		
		TAG = getIntent().getStringExtra("TAG");//来源标记
		
		getHttpPositionData();//这里获取职位数据
		// The request is only sent at this point; the 1001 handler skips the apply-state update
		// when TAG is OVERDUE, so this locked text survives the reply.
		if (TAG.equals("OVERDUE")) {//从过期界面过来后把立即投递按钮变成‘停止投递’
			btn_position_post.setText("停止投递");
			btn_position_post.setEnabled(false);
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_title_left.setOnClickListener(this);
		img_title_right.setOnClickListener(this);
		btn_position_post.setOnClickListener(this);
		img_position_collect.setOnClickListener(this);
		
		// Reads TAG, so this depends on initData having run first.
		if (!TAG.equals("COMPANY")) {//如果是从公司详情跳转过来就不再有跳转
			ly_companyInfo.setOnClickListener(this);
			img_company_right_arrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取职位详情数据
	 */
	public void getHttpPositionData() {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("ent_job_id", idPosition);
		requestMap.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);
		requestMap.put("rid", SystemInfo.getCurrentUser(this).rID);
		requestMap.put("type", "stu_fair_job_view");

		// Request code 1001 routes the reply to the detail-filling branch of onBusinessSucc.
		business.setRequestCode(1001);
		business.setMap(requestMap);
		business.startRequest();
	}

	/**
	 * 收藏或取消收藏职位的接口
	 */
	public void postHttpCollectStatus() {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("ent_job_id", idPosition);
		requestMap.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);
		// dofav is always "do"; whether the server added or removed the favourite is told apart
		// only by the callback the reply arrives on, onBusinessSucc or onBusinessMsg.
		requestMap.put("dofav", "do");
		requestMap.put("fair_id", "0");
		requestMap.put("type", "stu_job_favorites");

		business.setRequestCode(1002);
		business.setMap(requestMap);
		business.startRequest();
	}
	
	/**
	 * 职位投递的接口
	 */
	public void postHttpPostStatus() {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		// The apply request identifies the job as jid and the student by resume id rID, not uID.
		requestMap.put("jid", idPosition);
		requestMap.put("rid", SystemInfo.getCurrentUser(this).rID);
		requestMap.put("applytype", "0");
		requestMap.put("fair_id", "0");
		requestMap.put("type", "stu_resume_apply");

		business.setRequestCode(1003);
		business.setMap(requestMap);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int requestCode, Object obj) {
		super.onBusinessSucc(requestCode, obj);
		switch (requestCode) {
		case 1001://职位详情数据接口
			try {
				// The reply is a JSON array whose first object is the job; getString throws for a
				// missing key, which jumps to the catch and leaves every later view unset.
				JSONArray array = new JSONArray(obj.toString());
				JSONObject json = array.getJSONObject(0);
				tv_position_tilte.setText(json.getString("title"));
				tv_position_salary.setText(json.getString("salary"));
				tv_position_edu.setText(json.getString("education_id"));
				
				String city1 = json.getString("city_id_1");
				String city2 = json.getString("city_id_2");
				String city3 = json.getString("city_id_3");
				//放置行业类型
				String industry=json.optString("sys_industry_id").toString();
				if(industry!=null){
					if(!"".equals(industry)&&!industry.equals("null")){
						tv_position_company_type.setText(json.getString("nature_type")+" | "+json.getString("sys_industry_id"));
					}else{
						tv_position_company_type.setText(json.getString("nature_type"));
					}
				}else{
					tv_position_company_type.setText("暂无");
				}
				
				
				tv_position_company_net.setText(json.getString("address"));

				// With cities "X", "Y", "Z" the city line shows "X Y" while the address below
				// joins all three as "XYZ".
				tv_position_city.setText(city1 + " " + city2);//城市只显示两级
				tv_position_count.setText(json.getString("need_count"));
				tv_position_duty.setText(json.getString("job_description"));
				tv_position_address.setText(city1 + city2 + city3);
				tv_position_company_name.setText(json.getString("name"));
				// A work_type of "null" leaves the type view with its layout text.
				if ((json.getString("work_type") != null)
						&& (!json.getString("work_type").equals("null"))) {
					tv_position_type.setText(json.getString("work_type"));
				}
				if (json.getString("ent_info_id") != null) {
					idCompany = json.getString("ent_info_id");
				}
				// Blank benefit strings are skipped; each other one becomes a label through
				// addTextViewLable.
				JSONArray arr = json.getJSONArray("benefit");
				for (int i = 0; i < arr.length(); i++) {// 福利
					String fuli = arr.getString(i);
					if (!fuli.equals("")) {
						String name = arr.getString(i);
						addTextViewLable(name, gv_welfare);
					}
				}
				String logoUrl = json.getString("logo_url");
				if (logoUrl != null && !logoUrl.equals("null")) {
					ImageLoader.getInstance().displayImage(logoUrl,
							img_company_logo);
				}
				// favstatus above 0 sets collect_no, the same image the 1002 success branch sets,
				// so collect_no marks a favourited job and collect_yes one that is not.
				int favstatus = json.getInt("favstatus");
				if (favstatus > 0) {// 判断收藏状态
					img_position_collect.setBackgroundResource(R.drawable.collect_no);
				} else {
					img_position_collect.setBackgroundResource(R.drawable.collect_yes);
				}
				if (!TAG.equals("OVERDUE")) {
					int apply = json.getInt("apply");// 获取投递状态
					// For example apply 1 locks the button as applied, while 0 enables it.
					if (apply > 0) {// 大于0表示已投递
						btn_position_post.setEnabled(false);
						btn_position_post.setText("已投递");
					} else {
						btn_position_post.setEnabled(true);
						btn_position_post.setText("立即投递");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1002://收藏的接口，取消收藏在onBusinessMsg处理
			img_position_collect.setBackgroundResource(R.drawable.collect_no);
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "收藏成功!",
					findViewById(R.id.ly_poaition_details));
			break;
		case 1003://简历投递接口
			// Posts a "mypost" event on the default EventBus for any registered subscriber, then
			// locks the button the same way an apply value above 0 does.
			Message msg=new Message("mypost","mypost");
			EventBus.getDefault().post(msg);
			btn_position_post.setEnabled(false);
			btn_position_post.setText("已投递");
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "投递成功!",
					findViewById(R.id.ly_poaition_details));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBusinessMsg(int requestCode, String msg) {
		super.onBusinessMsg(requestCode, msg);
		switch (requestCode) {
		case 1002:// 这里对取消收藏单独拎出来处理
			// Posts a "mycollect" event and switches the icon back to collect_yes, the
			// not-favourited image.
			Message msgCollect = new Message("mycollect", "mycollect");
			EventBus.getDefault().post(msgCollect);
			img_position_collect.setBackgroundResource(R.drawable.collect_yes);
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "取消收藏!",
					findViewById(R.id.ly_poaition_details));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rly_title_left:
			finish();
			break;
		case R.id.img_title_right://分享
			ToastManager.getInstance().showToast(PositionDetailsActivity.this, "正在开发中，敬请期待!", 0);
			break;
		case R.id.btn_position_post://立即投递
			if(SystemInfo.getLoginStatue(PositionDetailsActivity.this)){//判断是否登陆 
				//判断简历完成度
				String percnet=SystemInfo.getCurrentUser(PositionDetailsActivity.this).uPercent;
				// Only the exact string "100" counts as complete; any other value, such as "90",
				// opens the resume prompt instead of applying.
				if (percnet.equals("100")) {
					postHttpPostStatus();//投递简历
				}else {
					creatDialog();//弹出dialog
				}
			}else {
				// The bundle is passed with this class to showLoginJumpDialog and carries the id
				// and TAG extras that initData reads; TAG NORMAL means neither OVERDUE nor
				// COMPANY.
				Bundle b=new Bundle();
				b.putString("id", idPosition);
				b.putString("TAG", "NORMAL");
				AlertDialogUtils.showLoginJumpDialog(PositionDetailsActivity.this,
						PositionDetailsActivity.this, PositionDetailsActivity.class,b,true);

			}
			break;
		case R.id.img_position_collect://收藏职位
			if(SystemInfo.getLoginStatue(this)){//判断登陆
				postHttpCollectStatus();
			}else {
				Bundle b=new Bundle();
				b.putString("id", idPosition);
				b.putString("TAG", "NORMAL");
				AlertDialogUtils.showLoginJumpDialog(PositionDetailsActivity.this,
				PositionDetailsActivity.this, PositionDetailsActivity.class,b,true);

			}
			break;
		case R.id.ly_position_company://跳转到公司详情
			Intent intent = new Intent(PositionDetailsActivity.this,
					CompanyDetailsActivity.class);
			// idCompany is "" until a 1001 reply has supplied ent_info_id.
			intent.putExtra("id", idCompany);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 弹出dialog，提示简历完成度
	 */
	private void creatDialog() {
		// The positive button only dismisses; the negative one opens MyResumeActivity with the
		// current user's rID and infoID so the resume can be finished.
		new CustomDialog.Builder(PositionDetailsActivity.this).setTitle("温馨提示")
		.setMessage("同学，您的简历还不够完善哦~~")
		.setPositiveButton("再逛逛", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setNegativeButton("完善简历",
				new android.content.DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent loginIntent = new Intent(PositionDetailsActivity.this, 
								MyResumeActivity.class);
						loginIntent.putExtra("rid", SystemInfo.getCurrentUser(PositionDetailsActivity.this).rID);
						loginIntent.putExtra("infoID", SystemInfo.getCurrentUser(PositionDetailsActivity.this).infoID);
						startActivity(loginIntent);
					}
				}).create().show();
	}

	/**
	 * 添加 flowlayout 下面的tv
	 * 
	 * @param name
	 * @param fl
	 */
	private void addTextViewLable(String name, FlowLayout fl) {
		// Builds a 12dip gray label on the shape_tv background with 10dip horizontal and 2dip
		// vertical padding, and margins of 5dip left, 15dip right and 2dip top and bottom.
		TextView tv = new TextView(this);
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		int textPaddingV = PixelUtils.dip2px(PositionDetailsActivity.this, 2);
		int textPaddingH = PixelUtils.dip2px(PositionDetailsActivity.this, 10);
		int textPaddingL = PixelUtils.dip2px(PositionDetailsActivity.this, 5);
		int textPaddingR = PixelUtils.dip2px(PositionDetailsActivity.this,
				15);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
		tv.setBackgroundResource(R.drawable.shape_tv);
		tv.setTextColor(getResources().getColor(R.color.gray_edit_hint));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(textPaddingL, textPaddingV, textPaddingR,
				textPaddingV);
		// When the layout already has children the label is inserted before the last one instead
		// of appended, so a trailing child stays at the end; with 3 children the new label goes to
		// index 2.
		if(fl.getChildCount()>0){
			fl.addView(tv, fl.getChildCount()-1,params);
		}else{
			fl.addView(tv, params);
		}
	}

}
