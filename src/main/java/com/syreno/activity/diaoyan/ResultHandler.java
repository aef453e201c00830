package com.syreno.activity.diaoyan;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/** Shows the amount the packet gave, or that it could not be had. */
class ResultHandler extends Handler {
	final RedSuccess activity;

	ResultHandler(RedSuccess activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Map result = (Map) msg.obj;
		// "1" means the packet was paid. Any other or missing message shows the failure text.
		if ("1".equals(result.get("message"))) {
			activity.resultView.setText("恭喜您答对了！获得红包 " + result.get("amount") + " 元");
		} else {
			activity.resultView.setText("答对了，但红包领取失败，请稍后再试");
		}
	}
}
