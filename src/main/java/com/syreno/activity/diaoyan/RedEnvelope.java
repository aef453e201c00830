/*
 * Shows Question.currentPaper as a single-choice radio question while a one-second timer runs. The
 * choice is matched against the paper's answerValue. A match opens RedSuccess with this activity's
 * own intent, and a mismatch opens RedFail. Either way the timer is cancelled and this screen
 * finishes.
 */
package com.syreno.activity.diaoyan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.paper.Paper;
import com.syreno.paper.PaperOption;
import com.syreno.paper.Style;
import com.syreno.paper.StyleManager;
import com.syreno.utils.BaseActivity;
import com.syreno.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RedEnvelope extends BaseActivity {
	TextView timeView;
	TextView noticeView;
	private LinearLayout contentLayout;
	private ScrollView contentScroll = null; // 问卷滚动
	/**
	 * Drives CountdownTask; cancelled whenever the screen finishes after a choice.
	 */
	Timer timer = new Timer();
	int countdownSeconds = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.red_envelope);
		timeView = (TextView) findViewById(R.id.wzdc_redtimerShow);
		noticeView = (TextView) findViewById(R.id.wzdc_redtimerText);
		TextView titleText = (TextView) this.findViewById(R.id.wzdc_left_name);
		Intent intent = getIntent();
		String projectName = intent.getStringExtra("prname");
		if (projectName != null) {
			titleText.setText(projectName);
		}
		contentLayout = (LinearLayout) findViewById(R.id.redquqstionParentLayout);
		contentScroll = (ScrollView) findViewById(R.id.redquqstionScrollView);
		showPaper();

		// First tick after one second, then one every second.
		timer.schedule(tickTask, 1000, 1000);
	}

	Handler uiHandler = new CountdownHandler(this);
	TimerTask tickTask = new CountdownTask(this);

	/**
	 * Recovers the option index from the button id. For paper id 12, the base is parseInt("1200")
	 * = 1200, so button 1203 gives index 2.
	 */
	void checkAnswer(int checkId) {
		RadioButton radioButton2 = (RadioButton) findViewById(checkId);
		if (radioButton2 != null && radioButton2.isChecked()) {
			int questionId = Integer.parseInt(Question.currentPaper.id + "00");
			int i = checkId - questionId - 1;
			// The option value is turned into a string so it can be compared with answerValue.
			String currResult = (((PaperOption) Question.currentPaper.options.get(i)).value)
					+ "";
			Log.v("test", "checkId: " + checkId + ", i: " + i + ", currResult: "
					+ currResult + ", question.value: "
					+ Question.currentPaper.answerValue);
			if (currResult.equals(Question.currentPaper.answerValue)) {
				// 列表问券发放
				Intent itt = getIntent();
				// Reusing the incoming intent carries every extra this screen was started with
				// over to RedSuccess.
				itt.setClass(this, RedSuccess.class);
				startActivity(itt);
				timer.cancel();
				this.finish();
			} else {
				// 失败
				Intent i_fail = new Intent(this, RedFail.class);
				startActivity(i_fail);
				timer.cancel();
				this.finish();
			}
		}
	}

	private void showPaper() {
		try {
			System.out.print("in show paper");
			// With no current paper the content area is left as it was.
			if (Question.currentPaper != null) {
				LinearLayout layout = buildPaperView(this);
				contentLayout.removeAllViews();// 移除问题容器内所有视图
				contentScroll.scrollTo(0, 0);// 问题容器滚动到顶部
				if (layout != null) {
					System.out.println("in  quest");
					contentLayout.addView(layout);
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	// 构造问题页面
	public LinearLayout buildPaperView(Activity context) {
		// Builds the title, the paper's own content views and a radio group of visible options,
		// all on white backgrounds.
		Style styleBuilder = StyleManager.getStyle();
		LinearLayout layout = new LinearLayout(context);
		layout.setId(Question.currentPaper.id);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(5, 5, 5, 0);
		layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		layout.addView(Question.currentPaper.createTitleView(context));

		Question.currentPaper.addContentViews(context, layout);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(0, 0, 0, 0);
		ll.setBackgroundColor(Color.parseColor("#FFFFFF"));

		layout.addView(ll);
		RadioButton button;
		// 用于放置答案
		RadioGroup group = new RadioGroup(context);
		// The group id appends one zero to the paper id, e.g. 12 becomes 120.
		group.setId(Integer.parseInt(Question.currentPaper.id + "0"));// 十位
		ll.addView(group);

		int layoutMode = StyleManager.layoutMode;

		group.setPadding(18, 0, 18, 0);

		TimeUtils.toPixels(context, context.getResources()
				.getDimension(R.dimen.margin_sides));
		int padTop = TimeUtils.toPixels(context, context.getResources()
				.getDimension(R.dimen.option_padding));
		int padBottom = TimeUtils.toPixels(context, context.getResources()
				.getDimension(R.dimen.option_padding));

		for (int i = 0; i < Question.currentPaper.options.size(); ++i) {

			// Hidden options are skipped, but the ids still use the original index, so checkAnswer
			// maps back into the full options list.
			if ((!((PaperOption) Question.currentPaper.options.get(i)).visible)) {
				continue;
			}
			button = new RadioButton(context);
			group.addView(button);
			button.setId(Integer.parseInt(Question.currentPaper.id + "00")
					+ (i + 1));// 百位

			button.setTextAppearance(context, styleBuilder.getTextAppearance());
			button.setButtonDrawable(styleBuilder.getButtonDrawable());
			button.setText(((PaperOption) Question.currentPaper.options.get(i)).text);
			button.setTag(this);

			button.setWidth(Paper.optionWidth);
			button.setBackgroundResource(R.drawable.green_button);
			LinearLayout.LayoutParams olp = new LinearLayout.LayoutParams(-1, -1);
			olp.setMargins(0, 2, 0, 0);
			button.setLayoutParams(olp);
			button.setPadding(70, padTop, 0, padBottom);

			// Each call replaces the group's listener, so one listener remains; none is attached
			// if no option is visible.
			group.setOnCheckedChangeListener(new AnswerCheckedListener(this));

		}
		return layout;
	}
}
