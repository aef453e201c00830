/*
 * Shows one job position's details and handles the post, collect, share and back actions. initUI
 * looks up the views into fields. initData reads the "TAG" extra, fills the text views and the
 * welfare-tag grid from literal values, and sets which action views are enabled. setViewListener
 * wires the clicks and reads TAG again to decide whether the company row opens
 * CompanyDetailsActivity. onClick only changes the local views and shows toasts or dialogs;
 * posting and collecting send no request.
 */
package com.syreno.bistonesurvey;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.HotFindAdapter;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.view.RushBuyCountDownTimerView;
import com.syreno.constructor.MainContentGridView;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位详情（投递、收藏、分享）
 * 
 */
public class QuickPositionDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rly_title_left;// 返回按钮
	private ImageView img_title_right;// 分享按钮
	private ImageView img_company_right_arrow;// 公司信息箭头提示

	private MainContentGridView grv_welfare;// 职位标签

	private TextView tv_quick_tilte;// 职位名称
	private TextView tv_quick_salary;// 薪资
	private TextView tv_quick_edu;// 学历
	private TextView tv_quick_city;// 城市
	private TextView tv_quick_count;// 人数

	private TextView tv_quick_type;// 工作性质
	private TextView tv_quick_duty;// 工作职责
	private TextView tv_quick_require;// 能力要求
	private TextView tv_quick_address;// 公司地址

	private TextView tv_quick_company_name;// 公司名称
	private TextView tv_quick_company_type;// 公司类型
	private TextView tv_quick_company_net; // 公司网址

	private LinearLayout ly_companyInfo;// 点击后进入企业信息

	private ImageView img_quick_collect;// 收藏
	private Button btn_quick_post;// 投递简历

	private RushBuyCountDownTimerView tv_timer; // 剩余时间
	private List<Map<String, String>> list_welfare;// 职位标签数据
	private HotFindAdapter adapter;// 职位标签适配器
	private AlertDialogUtils dialog_utils;// 职位投递、收藏dialog提示
	
	/**
	 * Taken from the launching Intent's "TAG" extra. setViewListener also checks it for "COMPANY".
	 * It is null when the extra is absent, and initData treats null like NORMAL.
	 */
	private String TAG;// (OVERDUE过期NORMAL没过期REFUSE被拒绝ACCEPT公司感兴趣COLLECT收藏)

	@Override
	public void initUI() {
		super.initUI();
		this.setContentView(R.layout.activity_quick_position_details);

		TextView title = (TextView) findViewById(R.id.tv_title_content);
		title.setText(getResources().getString(R.string.position_details));

		rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
		img_title_right = (ImageView) findViewById(R.id.img_title_right);

		img_company_right_arrow = (ImageView) findViewById(R.id.img_company_right_arrow);
		
		grv_welfare = (MainContentGridView) findViewById(R.id.grv_quick_welfare);

		tv_quick_tilte = (TextView) findViewById(R.id.tv_quick_title);
		tv_quick_salary = (TextView) findViewById(R.id.tv_quick_salary);
		tv_quick_edu = (TextView) findViewById(R.id.tv_quick_edu);
		tv_quick_city = (TextView) findViewById(R.id.tv_quick_city);
		tv_quick_count = (TextView) findViewById(R.id.tv_quick_count);

		tv_quick_type = (TextView) findViewById(R.id.tv_quick_type);
		tv_quick_duty = (TextView) findViewById(R.id.tv_quick_duty);
		tv_quick_require = (TextView) findViewById(R.id.tv_quick_require);
		tv_quick_address = (TextView) findViewById(R.id.tv_quick_address);

		tv_quick_company_name = (TextView) findViewById(R.id.tv_quick_company_name);// 公司名称
		tv_quick_company_type = (TextView) findViewById(R.id.tv_quick_company_type);// 公司类型
		tv_quick_company_net = (TextView) findViewById(R.id.tv_quick_company_net);// 公司网址

		img_quick_collect = (ImageView) findViewById(R.id.img_quick_collect);
		btn_quick_post = (Button) findViewById(R.id.btn_quick_post);

		tv_timer = (RushBuyCountDownTimerView) findViewById(R.id.tv_timer);

		ly_companyInfo = (LinearLayout) findViewById(R.id.ly_quick_company);
	}

	@Override
	public void initData() {
		super.initData();

		setBarLayot(findViewById(R.id.layout_title_bar));

		img_title_right.setImageResource(R.drawable.share_img);

		TAG = getIntent().getStringExtra("TAG");
		// The list must exist before getPositionInfoWithHttp runs below, because that method adds
		// to it rather than creating it.
		list_welfare = new ArrayList<Map<String, String>>();

		// The title's Paint is changed in place, so the fake-bold setting also applies to any text
		// set on the title later.
		TextPaint tp = tv_quick_tilte.getPaint(); 
		tp.setFakeBoldText(true);// 设置加粗
		
		getPositionInfoWithHttp();

		// The timer gets fixed values on every initData call and starts at once; it does not
		// depend on TAG or on the position data.
		tv_timer.setTime(10, 0, 10);
		tv_timer.start();

		// These are three separate ifs, not else-ifs, and each sets only the views it names. For
		// example, TAG "OVERDUE" skips this block and disables both post and collect. TAG
		// "COLLECT" enables post and disables collect. Any other non-null value, such as
		// "COMPANY", touches neither view, so both keep the layout's state.
		if (null == TAG || TAG.equals("NORMAL") || TAG.equals("REFUSE")
				|| TAG.equals("ACCEPT")) {
			btn_quick_post.setEnabled(true);
		} 
		 if ("OVERDUE".equals(TAG)) {// 职位已过期
			btn_quick_post.setEnabled(false);
			img_quick_collect.setEnabled(false);
		}
		 if ("COLLECT".equals(TAG)) {// 已收藏 显示已投递按钮
			btn_quick_post.setEnabled(true);
			img_quick_collect.setEnabled(false);
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();

		rly_title_left.setOnClickListener(this);
		img_title_right.setOnClickListener(this);

		btn_quick_post.setOnClickListener(this);
		img_quick_collect.setOnClickListener(this);
		
		// TAG must already hold the Intent extra here. When it is "COMPANY", the company row gets
		// no click listener and its arrow keeps the visibility set in the layout.
		if(!"COMPANY".equals(TAG)){// 非企业信息进入时可查看企业详情
			ly_companyInfo.setOnClickListener(this);
			img_company_right_arrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 填充职位信息（示例数据）
	 */
	private void getPositionInfoWithHttp() {
		tv_quick_tilte.setText("UI设计师");
		tv_quick_salary.setText("7K-8K");
		tv_quick_edu.setText("本科");
		tv_quick_city.setText("河北 石家庄");
		tv_quick_count.setText("10人");

		tv_quick_type.setText("全职");
		tv_quick_duty.setText("胡卡拉和路飞奶粉就啊哈后发酵后发酵阿飞教案设计防晒服哈佛和阿红的发货后发发的风景好双方均阿卡发送卡缴费静安寺富含是否按说发货费金卡和风景看沙发沙发是否发方式房间号");
		tv_quick_require.setText("胡卡拉和路飞奶粉就啊哈后发酵后发酵阿飞教案设计防晒服哈佛和阿红的发货后发发的风景好双方均阿卡发送卡缴费静安寺富含是否按说发货费金卡和风景看沙发沙发是否发方式房间号");
		tv_quick_address.setText("示例市示例路1号");

		tv_quick_company_name.setText("示例企业");
		tv_quick_company_type.setText("股份制");
		tv_quick_company_net.setText("www.company.example");

		// Each welfare tag is a single-entry map under the key "position_welfare". The grid
		// receives the six maps in the order they are added below.
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("position_welfare", "五险一金");
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("position_welfare", "交通补助");
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("position_welfare", "餐补");
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("position_welfare", "股票期权");
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("position_welfare", "上市公司");
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("position_welfare", "公司气氛好");

		list_welfare.add(map1);
		list_welfare.add(map2);
		list_welfare.add(map3);
		list_welfare.add(map4);
		list_welfare.add(map5);
		list_welfare.add(map6);

		// The adapter is built only after the list is complete. The list is never cleared, so
		// calling this method a second time would append another six tags to it.
		adapter = new HotFindAdapter(this, list_welfare, 1);
		grv_welfare.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_quick_company:// 进入企业详情
			// The intent carries no extras, so the company page gets no identifier from this
			// screen.
			Intent intent = new Intent(this,CompanyDetailsActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_quick_post:// 职位投递，由可投递转向已投递
			// Disabling the button at once stops further taps from raising more dialogs. The "已投递"
			// label is kept only in the view, so a new launch sets the state from TAG again.
			btn_quick_post.setEnabled(false);// 置灰-假设已被投递
			btn_quick_post.setText("已投递");
			ToastManager.getInstance().showToast(this, "投递成功", 0);
			// 弹出的提示框
			dialog_utils = new AlertDialogUtils();// 实例化
			dialog_utils.creatDialog(this, "投递成功!",
					findViewById(R.id.ly_quick_details));
			break;

		case R.id.img_quick_collect:// 收藏
			// Only the collect icon is disabled and the post button is left as it was, which
			// matches what initData does for TAG "COLLECT".
			img_quick_collect.setEnabled(false);// 置灰-假设已收藏
		
			dialog_utils = new AlertDialogUtils();
			dialog_utils.creatDialog(this, "收藏成功!",
					findViewById(R.id.ly_quick_details));
			break;

		case R.id.rly_title_left:// 返回
			finish();
			break;

		case R.id.img_title_right:// 分享
			// Sharing does nothing beyond showing this toast.
			ToastManager.getInstance().showToast(this, "正在开发中，敬请期待!", 0);
			break;

		default:
			break;
		}
	}
}
