package com.syreno.activity.ceping;

import android.content.Intent;
import android.view.View;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An option of the question shown (button id 1000 + k is option k + 1): the answer is stored
 * with stu_eval_answer, then the next question shows; after the last one the result opens.
 */
class OptionClickListener extends RpcRequest implements View.OnClickListener {
	private final CePingQuestionsPage outer;
	private int number;

	OptionClickListener(CePingQuestionsPage outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Kept in a field so that onSuccess knows which question this answer was for.
		number = outer.currentItem + 1;
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", outer.user.uid);
		map.put("sid", String.valueOf(outer.question.id));
		map.put("sno", String.valueOf(number));
		// Button ids start at 1000, so id 1002 sends option 3.
		map.put("option", String.valueOf(v.getId() - 1000 + 1));
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_eval_answer");
		send(new JSONObject(map));
	}

	@Override
	protected void onSuccess(String data) {
		// The max keeps progress from dropping when an earlier question is answered again.
		outer.question.progress = Math.max(outer.question.progress, number);
		// Answering the last question opens the result, even when it was reached by going back.
		if (number >= outer.question.total) {
			Intent intent = new Intent(outer, CepingResult.class);
			intent.putExtra("QId", String.valueOf(outer.question.id));
			outer.startActivity(intent);
			outer.finish();
		} else if (number == outer.currentItem + 1) {
			outer.showItem(number + 1, 1);
		}
	}

	@Override
	protected void onFailure(String message) {
		AppUtils.showToast(outer, message);
	}
}
