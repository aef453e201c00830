/*
 * Screen shown after a wrong red-envelope answer; its finish button is handled by
 * FailFinishListener.
 */
package com.syreno.activity.diaoyan;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.syreno.R;
import com.syreno.utils.BaseActivity;

/**
 * 红包列表调研分发失败
 */
public class RedFail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.red_fail);
		Button btnFinish = (Button) findViewById(R.id.wzdc_red_finishBtn);
		btnFinish.setOnClickListener(new FailFinishListener(this));
	}

}
