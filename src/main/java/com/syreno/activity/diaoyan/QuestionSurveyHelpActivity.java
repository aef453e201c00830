/*
 * Help screen whose only control is a close button handled by HelpCloseListener.
 */
package com.syreno.activity.diaoyan;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.syreno.R;

public class QuestionSurveyHelpActivity extends Activity {
	private Button closeButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questionsurveyhelpactivity);

		closeButton = (Button) findViewById(R.id.wzdc_help_closeBtn);
		closeButton.setOnClickListener(new HelpCloseListener(this));
	}

}
