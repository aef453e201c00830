package com.syreno.activity.diaoyan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** The paper came (0): its first page shows; else (1) the loading text says it failed. */
class LoadHandler extends Handler {
	final Question activity;

	LoadHandler(Question activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showQuestion();
		} else {
			// The loading layout stays visible to show this failure text.
			activity.loadingText.setText("问卷加载失败，请返回重试");
		}
	}
}
