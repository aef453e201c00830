package com.syreno.activity;

import android.content.Intent;
import android.view.View;

import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;
import com.syreno.utils.AppUtils;

/** Back closes the preview; edit opens the résumé's edit screen, the current app's, on the same résumé. */
class PreviewClickListener implements View.OnClickListener {
	private final PreviewMyInfoActivity outer;

	PreviewClickListener(PreviewMyInfoActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			outer.finish();
		} else if (v.getId() == R.id.btn_save) {
			Intent intent = new Intent(outer, MyResumeActivity.class);
			// The résumé id comes from the stored user info, not from the preview's answers.
			intent.putExtra("rid", AppUtils.getUserInfo(outer).resumeId);
			outer.startActivity(intent);
		}
	}
}
