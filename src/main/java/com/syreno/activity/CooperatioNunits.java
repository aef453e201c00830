/*
 * Displays a static partners page. Its title bar back button is wired to a listener that receives
 * this activity, and its action button is hidden.
 */
package com.syreno.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CooperatioNunits extends BaseActivity {

	private Button actionButton;
	private ImageView backButton;
	private TextView titleText;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.httitle_back);
		titleText = (TextView) findViewById(R.id.httitle_title);
		actionButton = (Button) findViewById(R.id.httitle_actionbutton);

		titleText.setText("合作伙伴");
	}

	private void hideButton() {
		actionButton.setVisibility(View.GONE);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new CooperationBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooperation_units);
		bindViews();
		bindListeners();
		// Runs after bindViews, which assigns actionButton.
		hideButton();
	}

}
