package com.syreno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * The date picker the profile form opens (ISBACK 1: close once a date is chosen). The date goes
 * back as "date" (yyyy-MM-dd) to a caller that asked for a result.
 */
public class ActivityDateTest extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_test);
		((TextView) findViewById(R.id.tv_title)).setText("选择日期");
		final DatePicker picker = (DatePicker) findViewById(R.id.date_picker);
		Button confirm = (Button) findViewById(R.id.btn_save);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// DatePicker's month is 0-based, hence +1; month index 0 with day 5 gives
				// "-01-05". Locale.ROOT keeps the digits ASCII.
				data.putExtra("date", String.format(Locale.ROOT, "%04d-%02d-%02d", picker.getYear(),
						picker.getMonth() + 1, picker.getDayOfMonth()));
				setResult(RESULT_OK, data);
				// Without ISBACK 1 the screen stays open after the result is set, so another
				// confirm replaces it; the last one set is returned.
				if (getIntent().getIntExtra("ISBACK", 0) == 1) {
					finish();
				}
			}
		});
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back after a confirm still returns that result; back alone gives
				// RESULT_CANCELED.
				finish();
			}
		});
	}
}
