/*
 * Edits the free text of one internship: it opens with the text from the "des" extra and, on save,
 * returns it as "practice_content" with RESULT_OK. One listener serves both the back and save
 * buttons, and checkContent rejects text that is blank or only spaces.
 */
package com.syreno.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.utils.AppUtils;

/**
 * 实习经历描述编辑
 */
public class PracticeDescribeActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private Button saveButton;
    EditText contentEdit;
    String description;
    Context context;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_describe);
		
		context = this;
		
		initViews();
		initData();
		bindListeners();
	}
	private void initViews(){
		backButton=(ImageView)findViewById(R.id.iv_back);
		titleView=(TextView)findViewById(R.id.tv_title);
		saveButton=(Button)findViewById(R.id.btn_save);
		contentEdit=(EditText)findViewById(R.id.et_content);
	}
	
	private void initData() {
		titleView.setText("实习经历描述");
		contentEdit.setText(getIntent().getStringExtra("des"));
	}
	private void bindListeners(){
		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
	}  
//	返回按钮和保存按钮点击事件
	View.OnClickListener clickListener= new DescribeClickListener(this);
	
	/**
	 * Only spaces are removed before the check, so "   " counts as empty and shows a toast, while
	 * text with only tabs or newlines passes.
	 */
	final boolean checkContent() {
		if ("".equals(contentEdit.getText().toString().replaceAll(" ", ""))) {
			AppUtils.showToast(PracticeDescribeActivity.this, "请输入实习内容");
			return false;
		}
		return true;
	}
	
	// 返回数据
	void returnResult(String content) {
		Intent intent = new Intent();
		// Callers read the edited text back from this key.
		intent.putExtra("practice_content", content);
		setResult(RESULT_OK, intent);
		this.finish();
	}

}
