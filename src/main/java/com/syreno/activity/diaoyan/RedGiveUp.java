/*
 * Give-up screen whose back-home button is handled by GiveUpBackListener.
 */
package com.syreno.activity.diaoyan;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.syreno.R;
import com.syreno.utils.BaseActivity;

public class RedGiveUp extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.red_give_up);
		Button btn = (Button) findViewById(R.id.wzdc_backHome);
		btn.setOnClickListener(new GiveUpBackListener(this));
	}
	
}
