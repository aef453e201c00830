/*
 * Message details screen with a title bar, a charm text and a circular progress view. Tapping the
 * title bar's left area closes it.
 */
package com.syreno.bistonesurvey;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.view.ProgressCircle;
import com.framework.project.base.BaseActivity;

/*
 *消息详情页面
 */
public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_title,tv_charm,tv_complete;
	private RelativeLayout rly_title_left;
	private ProgressCircle view_pro;
	
	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_message_details);
		tv_title =(TextView)findViewById(R.id.tv_title_content);
		tv_title.setText(getResources().getString(R.string.message_details));
		rly_title_left=(RelativeLayout)findViewById(R.id.rly_title_left);
		view_pro=(ProgressCircle)findViewById(R.id.view_progress);
		tv_charm=(TextView)findViewById(R.id.tv_message_details_charm);
		tv_complete=(TextView)findViewById(R.id.tv_message_details_complete);
		
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		final TextView tvo = (TextView)findViewById(R.id.tv_message_ok);
		// Fake bold thickens the text by drawing rather than by using a bold typeface.
		tvo.getPaint().setFakeBoldText(true);
		getListWithHttp();
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_title_left.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
	}
	
	/**
	 * Sets fixed values and fetches nothing: the text shows a charm of 75 while the circle is set
	 * to 65.
	 */
	private void getListWithHttp(){
		tv_charm.setText("您的魅力值为75");
		view_pro.setProgress(65);

	}
	@Override
	public void onClick(View v) {
		// Only the title bar's left area has an action; any other id, tv_complete included, falls
		// through to default.
		switch (v.getId()) {
		case R.id.rly_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
