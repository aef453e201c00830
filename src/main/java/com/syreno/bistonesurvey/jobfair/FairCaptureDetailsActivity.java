/*
 * Shows the positions one company offers at a fair, with the company header above them. Those
 * positions are fetched by request 210 using the ent_user_id and fair_id from the intent extras.
 * Replies come back through onBusinessSucc and onBusinessMsg keyed by request code: 210 fills the
 * header and list, 211 confirms a résumé application and 212 a favourite. Row buttons arrive as
 * event-bus messages "postFair" and "collectFair". The handler stores the row index in
 * positionPost or positionCollect before sending, so the reply updates that same row.
 */
package com.syreno.bistonesurvey.jobfair;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.adapter.PositionListViewAdapter;
import com.framework.project.application.BaseApplication;
import com.syreno.bean.CaptureDetailsJson;
import com.syreno.bean.DataEntity;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;
import com.syreno.busines.UserBusines;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.view.ScrollListView;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫-列表详情页
 * 
 */
public class FairCaptureDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private View back;
	// 头布局
	private ImageView companyfair_log;
	private TextView companyposition_count;
	private TextView companyname;
	private TextView companytype;
	private TextView companyindustry;
	private TextView companyaddress;
	private TextView tv_title_content;
	private TextView foraddress_fair;
	private TextView sendresum_fair;

	private ScrollListView lv_positionlist;
	private PositionListViewAdapter adapter;
	private List<PositionInfo> list;
	private String ent_user_id, fairTile, fair_id;
	private ImageView img_listview_hot, img_listview_map;
	private String TAG;
	/**
	 * Only one pending index each is kept. A second tap before the first reply overwrites it, and
	 * the reply then marks the later row.
	 */
	private int positionPost, positionCollect;
	
	@Override
	public void initUI() {
		super.initUI();
		super.setContentView(R.layout.activity_capture_fairdetails);
		back = findViewById(R.id.rly_title_left);
		// 头部
		companyfair_log = (ImageView) findViewById(R.id.img_companyfair_logo);
		companyposition_count = (TextView) findViewById(R.id.tv_company_positioncount);
		companyname = (TextView) findViewById(R.id.tv_companyname_fair);
		companytype = (TextView) findViewById(R.id.tv_companytype_fair);
		companyindustry = (TextView) findViewById(R.id.tv_companyindustry_fair);
		companyaddress = (TextView) findViewById(R.id.tv_companyaddress_fair);
		tv_title_content = (TextView) findViewById(R.id.tv_title_content);
		foraddress_fair = (TextView) findViewById(R.id.tv_foraddress_fair);
		sendresum_fair = (TextView) findViewById(R.id.tv_sendresum_companyfair);
		// 列表
		lv_positionlist = (ScrollListView) findViewById(R.id.lv_capture_positionlist);
		// 热门标志
		img_listview_hot = (ImageView) findViewById(R.id.img_listview_hot);
		// 地图标志
		img_listview_map = (ImageView) findViewById(R.id.img_listview_map);

	}

	@Override
	public void initData() {
		super.initData();
		super.setBarLayot(findViewById(R.id.detail_title_bar));
		list = new ArrayList<PositionInfo>();
		adapter = new PositionListViewAdapter(this, list);
		lv_positionlist.setAdapter(adapter);

		Bundle bundle = getIntent().getExtras();
		// With no TAG the "m"-prefixed keys are read; with TAG "ONE" the "n"-prefixed keys are
		// read. Any other TAG sends no request and leaves fairTile null for the title.
		if (getIntent() != null) {
			TAG = bundle.getString("TAG");
			if (TAG == null) {
				ent_user_id = bundle.getString("ment_user_id");
				fair_id = bundle.getString("mfair_id");
				fairTile = bundle.getString("mtitle");
				// 请求列表的参数
				getDataDetailWithHttp(ent_user_id, fair_id);
			} else if (TAG.equals("ONE")) {
				ent_user_id = bundle.getString("nent_user_id");
				fair_id = bundle.getString("nfair_id");
				fairTile = bundle.getString("ntitle");
				getDataDetailWithHttp(ent_user_id, fair_id);
			}
		}

		tv_title_content.setText(fairTile);

	}

	/**
	 * 申请投递按钮 --- 申请简历
	 */
	public void getPostWithHttp(String jobid, String fair_id, String applytype) {
		UserBusines business = new UserBusines(this);
		Map<String, String> data = new HashMap<String, String>();
		data.put("jid", jobid);// 职位ID
		data.put("rid", SystemInfo.getCurrentUser(this).rID);// 简历ID
		data.put("applytype", applytype);// 申请类型
		data.put("fair_id", fair_id);
		data.put("type", "stu_resume_apply");
		business.setRequestCode(211);
		business.setMap(data);
		business.startRequest();
	}

	/**
	 * 收藏职位
	 */
	public void getCollectWithHttp(String ent_job_id) {
		UserBusines business = new UserBusines(this);
		Map<String, String> data = new HashMap<String, String>();
		data.put("ent_job_id", ent_job_id);// 企业招收岗位ID
		data.put("dofav", "do");
		data.put("fair_id", fair_id);
		data.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);
		data.put("type", "stu_job_favorites");
		business.setRequestCode(212);
		business.setMap(data);
		business.startRequest();
	}

	/**
	 * 职位列表
	 * 
	 * 返回收藏状态、申请投递状态
	 */
	private void getDataDetailWithHttp(String ent_user_id, String fair_id) {
		UserBusines business = new UserBusines(this);
		Map<String, String> data = new HashMap<String, String>();
		data.put("ent_user_id", ent_user_id);// 企业ID
		data.put("fair_id", fair_id);// 招聘会信息表ID
		data.put("rid", SystemInfo.getCurrentUser(this).rID);// 学生简历ID
		data.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);// 学生ID
		data.put("type", "stu_fair_qrcode_job_list");
		business.setRequestCode(210);
		business.setMap(data);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int requestCode, Object data) {
		super.onBusinessSucc(requestCode, data);
		switch (requestCode) {

		case 210:
			Gson gson = new Gson();
			CaptureDetailsJson json = gson.fromJson(data.toString(),
					CaptureDetailsJson.class);
			companyposition_count
					.setText(json.getJobcount() + "" + "" + "个职位");
			List<DataEntity> mdata = json.getData();
			if (mdata.size() > 0) {
				// 头部
				for (DataEntity dataEntity : mdata) {
					companyname.setText(dataEntity.getName());
					companytype.setText(dataEntity.getNature_type());
					companyaddress.setText(dataEntity.getAddress());

					if (dataEntity.getSys_industry_id() != null) {
						companyindustry.setText(dataEntity
								.getSys_industry_id());
					}
					else {
						companyindustry.setVisibility(View.GONE);
					}
					String logoImg = dataEntity.getLogo_url();
					// The literal text "null" is treated the same as a missing logo.
					if (logoImg != null && !logoImg.equals("null")) {
						ImageLoader.getInstance().displayImage(logoImg,
								companyfair_log);
					}
					if (!(dataEntity.getFair_ent_position() == null || dataEntity
							.getFair_ent_position().equals(""))) {
						foraddress_fair.setText(dataEntity
								.getFair_ent_position());
					} else
						foraddress_fair.setVisibility(View.GONE);

					// is_hot, imgcount and resumeapplystatus must be integer text for parseInt.
					// The hot and map icons are only set when the value is above 0 and are never
					// cleared.
					int hot = Integer.parseInt(dataEntity.getIs_hot());
					if (hot > 0) {
						img_listview_hot.setImageResource(R.drawable.hot_min);
					}
					int imgS = Integer.parseInt(dataEntity.getImgcount());
					if (imgS > 0) {
						img_listview_map.setImageResource(R.drawable.img_min);

					}
					// 简历投递按钮状态
					int sendresum = Integer.parseInt(dataEntity
							.getResumeapplystatus());

					if (sendresum == 0) {
						sendresum_fair.setText("简历停止投递");
						sendresum_fair
								.setCompoundDrawablesWithIntrinsicBounds(
										BaseApplication.getContext()
												.getResources()
												.getDrawable(
														R.drawable.resum_send_company0),
										null, null, null);
					} else if (sendresum == 1) {
						sendresum_fair.setText("简历预投递");
						sendresum_fair
								.setCompoundDrawablesWithIntrinsicBounds(
										BaseApplication.getContext()
												.getResources()
												.getDrawable(
														R.drawable.resum_send_company1),
										null, null, null);
					} else if (sendresum == 2) {
						sendresum_fair.setText("简历现场投递");
						sendresum_fair
								.setCompoundDrawablesWithIntrinsicBounds(
										BaseApplication.getContext()
												.getResources()
												.getDrawable(
														R.drawable.resum_send_company2),
										null, null, null);
					} else if (sendresum == 3) {
						sendresum_fair.setText("简历仍可投递");
						sendresum_fair
								.setCompoundDrawablesWithIntrinsicBounds(
										BaseApplication.getContext()
												.getResources()
												.getDrawable(
														R.drawable.resum_send_company3),
										null, null, null);
					}
					// 列表填充数据
					PositionInfo positionInfo = new PositionInfo();
					positionInfo.setIdP(dataEntity.getId());// 岗位ID
					positionInfo.setFairId(dataEntity.getFair_id());// the row's apply names the fair
					positionInfo.setCity(dataEntity.getCity_id_2());// 城市
					positionInfo.setPosition_title(dataEntity.getTitle());// 标题
					positionInfo.setSalary(dataEntity.getSalary());// 薪资
					positionInfo.setFull_time(dataEntity.getWork_type());// 工作性质
					positionInfo
							.setEducation(dataEntity.getEducation_id());// 学历
					positionInfo.setFair_resum_status(dataEntity
							.getResumeapplystatus());// 简历投递

					positionInfo.setCollect(dataEntity.getFavstatus());// 收藏
					positionInfo.setIshot(dataEntity.getIs_hot());// 热门
					positionInfo.setImgcount(dataEntity.getImgcount());// 地图
					positionInfo.setSend_position_status(dataEntity.getApply());// 投递(岗位）
					positionInfo.setPosinsureList(dataEntity.getBenefit());// 福利五险
					positionInfo.setFair_status(dataEntity
							.getFair_ent_position());

					list.add(positionInfo);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 211:
			// Marks the applied row with send status "1" so the adapter redraws it as sent.
			list.get(positionPost).setSend_position_status("1");

			adapter.notifyDataSetChanged();
			
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "投递成功!",
					findViewById(R.id.ly_capture_position));
			break;
		case 212:
			// A successful favourite sets the row's collect state to "1".
			list.get(positionCollect).setCollect("1");

			adapter.notifyDataSetChanged();
			
			AlertDialogUtils dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "收藏成功!",
					findViewById(R.id.ly_capture_position));

			break;
		default:
			break;
		}

	}

	private AlertDialogUtils dialog_utils ;
	
	
	@Override
	public void onBusinessMsg(int requestCode, String msg) {
		super.onBusinessMsg(requestCode, msg);
		if (requestCode == 212) {
			// A message reply to request 212 is shown as an unfavourite: the row's collect state
			// becomes "-1".
			list.get(positionCollect).setCollect("-1");

			adapter.notifyDataSetChanged();
			AlertDialogUtils dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "取消收藏!",
					findViewById(R.id.ly_capture_position));
		} 
		else if (requestCode == 210) {

			// A message reply to the list request closes the screen.
			finish();
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		back.setOnClickListener(this);
	}

	@Override
	public void onEventMainThread(Message message) {
		super.onEventMainThread(message);
		// 针对列表的事件监听
		if (message.getMethod().equals("postFair")) {
			// Applying is allowed only when the current user's completeness text is exactly "100";
			// otherwise the résumé prompt opens instead.
			if (SystemInfo.getCurrentUser(this).uPercent.equals("100")) {
				// The row bundle supplies "position", "id", "fairId" and "applyType".
				Bundle b = (Bundle) message.getObject();
				positionPost = b.getInt("position");
				getPostWithHttp(b.getString("id"), b.getString("fairId"),
						b.getString("applyType"));
			} else
				creatDialog();
		}
		// Checked separately rather than as an else branch, so each message is tested against both
		// names.
		if (message.getMethod().equals("collectFair")) {
			Bundle b = (Bundle) message.getObject();
			positionCollect = b.getInt("position");
			getCollectWithHttp(b.getString("id"));
		}
	}

	public interface CallBack {
		public void error();

		public void handleErrorInfo();

		public void success();
	}

	/**
	 * Prompts the user to complete the résumé. "再逛逛" only dismisses the dialog, while "完善简历"
	 * dismisses it and opens MyResumeActivity with the current user's rid and infoID.
	 */
	private void creatDialog() {
		new CustomDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("同学，您的简历还不够完善哦~~")
				.setPositiveButton("再逛逛",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})

				.setNegativeButton("完善简历",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent loginIntent = new Intent(
										FairCaptureDetailsActivity.this,
										MyResumeActivity.class);
								loginIntent.putExtra("rid", SystemInfo.getCurrentUser(FairCaptureDetailsActivity.this).rID);
								loginIntent.putExtra("infoID", SystemInfo.getCurrentUser(FairCaptureDetailsActivity.this).infoID);
								startActivity(loginIntent);
							}
						}).create().show();

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.rly_title_left:
			finish();
			break;

		default:
			break;
		}

	}
}
