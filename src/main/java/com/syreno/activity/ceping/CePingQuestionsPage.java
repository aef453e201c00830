/*
 * Runs the answering screen for one assessment. initData reads the QuestionBean extra and starts
 * currentItem and initialItem at its saved progress. It then calls loadSubject, which shows a
 * progress dialog and posts a stu_eval_subject request. The answers map holds QuestionDetail
 * entries keyed by question number, and showItem turns one entry into the visible question:
 * progress text, seek bar, content and one button per option. Both the back button and the back
 * key lead to the exit confirmation dialog.
 */
package com.syreno.activity.ceping;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.activity.BaseActivity2;
import com.syreno.bean.QuestionBean;
import com.syreno.bean.QuestionDetail;
import com.syreno.bean.UserInfo;
import com.syreno.utils.AppUtils;
import com.syreno.view.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 测评答题页
 *
 */
public class CePingQuestionsPage extends BaseActivity2 {
	private Button button_back;
	private TextView title;
	SeekBar progressBar;
	private Button prevButton;
	private Button nextButton;
	private TextView questionText;
	private LinearLayout optionContainer;
	private LinearLayout touchLayout;
	private TextView indexText;
	TextView progressText;
	RadioGroup radioGroup;
	private List<Button> optionButtons;
	/**
	 * Ten labels, so an option key from "1" to "10" maps to "A" to "J"; a larger key would overrun
	 * this array in showItem.
	 */
	private final String [] optionLabels = new String[]{"A","B","C","D","E","F","G","H","I","J"};
	
	QuestionBean question;
	/**
	 * Keys are question numbers written as decimal strings ("1", "2", …), because showItem looks
	 * them up with id+"".
	 */
	Map answers;

	private final int msgNext = 1, msgPrev = 2, msgSubmit = 3;
	boolean firstLoad = true;
	UserInfo user;
	ProgressDialog progressDialog;
	long startTime;		
	
	int currentItem;
	int initialItem;
	private final int msgNone = -1;
	private final int msgLoadSubject = 1;
	private final int msgIdle = 0;
	Handler handler = new Handler(new QuestionsHandlerCallback(this));

	private void initViews() {
		button_back = (Button) findViewById(R.id.button_back);
		title = (TextView) findViewById(R.id.tv_base_title);
		
		// 进度条
		progressBar = (SeekBar) findViewById(R.id.seekBar);
		
		// 上一题按钮 下一题按钮
		prevButton = (Button) findViewById(R.id.button_prev);
		nextButton = (Button) findViewById(R.id.button_next);
		
		// 题目内容
		questionText = (TextView) findViewById(R.id.textView_excerise_content);
		
		// 选项容器
		optionContainer = (LinearLayout) findViewById(R.id.option_container);
		
		// 题目序号
		indexText = (TextView) findViewById(R.id.textView_index);
		
		// 进度文字
		progressText = (TextView) findViewById(R.id.textView_progress);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_Ce);
		touchLayout = (LinearLayout) findViewById(R.id.contentView);
		
	}

	private void initData() {
		// INVISIBLE hides the group but keeps its space in the layout.
		radioGroup.setVisibility(View.INVISIBLE);
		
		answers = new HashMap();
		user = AppUtils.getUserInfo(this);
		question = (QuestionBean)getIntent().getExtras().getSerializable("QuestionBean");
		Log.e("CePingQuestionPage", "question:"+question);
		title.setText(question.title);
		// Both start at the saved progress; currentItem moves as questions are shown, while
		// initialItem keeps the starting point.
		currentItem = question.progress;
		initialItem = question.progress;

		loadSubject(question.id);
	}

	private void initListeners() {
		button_back.setOnClickListener(new ExitClickListener(this));
		PrevNextClickListener pre_nextClickListener = new PrevNextClickListener(this);
		prevButton.setOnClickListener(pre_nextClickListener);
		nextButton.setOnClickListener(pre_nextClickListener);
		touchLayout.setOnTouchListener(new TouchLayoutListener(this));
	}

	// 获取答题进度
	private void loadSubject(int qid)
	{
		// When offline it only shows a toast: no dialog appears, no request is sent, and no
		// question is rendered.
		if(!AppUtils.isNetworkAvailable(this))
		{
			AppUtils.showToast(this, "请检查网络");
			return;
		}
		
		progressDialog = AppUtils.createProgressDialog(this, "正在获取答题进度,请稍等...");
		progressDialog.show();
		startTime = System.currentTimeMillis();		
		
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("uid", user.uid);
		map.put("id", qid+"");
		map.put("token", "YOUR_API_TOKEN");		
		map.put("type", "stu_eval_subject");
		
		JSONObject object = new JSONObject(map);
		new LoadSubjectRequest(this, object);		
	}
	
	//显示问题
	final void showItem(int id,int direction){
		// Accepts ids from 0 to question.total inclusive; anything outside that range leaves the
		// screen as it is.
		if(id>question.total||id<0) return;
		optionButtons = new ArrayList<Button>();
		optionContainer.removeAllViews();
		progressText.setText("答题进度"+id+"/"+question.total);
		progressBar.setProgress(id);
		// From here, the name question refers to this QuestionDetail and hides the QuestionBean
		// field, so question.total above reads the bean.
		QuestionDetail question = (QuestionDetail)answers.get(id+"");
		Map<String,String> options = question.options;
		indexText.setText(id+".");
		questionText.setText(question.content);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		params.setMargins(0, 15, 0, 15);
		//生成本题选项对应的按钮
		for (int i = 0; i < options.size(); i++) {
			Button button = new Button(this);
			button.setLayoutParams(params);
			button.setBackgroundResource(R.drawable.option_btn);
			button.setTextSize(13);
			button.setPadding(0,5,5,0);
			optionContainer.addView(button);
			optionButtons.add(button);
		};
		//填充数据，并设置为可选
		for(String s:options.keySet())
		{
			// Option keys are 1-based. For key "3": index 2, text "C:" plus the option, view id
			// 1002. Keys must run from 1 to options.size(), or the list lookup fails.
			int key = Integer.parseInt(s)-1;
			String value = options.get(s);	
			Button button = optionButtons.get(key);
			button.setText(optionLabels[key]+":"+value);
			 button.setId(1000+key);
			 button.setOnClickListener(new OptionClickListener(this));
		}
		// direction 1 moves currentItem forward and 0 moves it back; any other value leaves it
		// unchanged. This step runs after rendering, so it does not depend on the id that was
		// passed in.
		if (direction == 1)
			currentItem++;
		else if (direction == 0)
			currentItem--;
		Log.e("CePingQuestionPage.showItemById", "currItem=" + currentItem);
	}

	public void showExitDialog() {
		new AlertDialogBuilder(this).setTitle("退出").setMessage("正在答题中,确定退出吗?").setPositiveButton("确定", new ConfirmExitClickListener(this))
				.setNegativeButton("取消", new CancelExitClickListener(this)).create().show();
	}

	@Override
	public void onBackPressed() {

		// super is not called, so the back key never closes the screen directly; leaving goes
		// through the dialog.
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_ceping);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_base_top);
		relativeLayout.setBackgroundColor(Color.parseColor("#FF701A"));
		
		initViews();
		initListeners();
		initData();
	}

}
