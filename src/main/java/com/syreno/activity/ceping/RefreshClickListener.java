/*
 * Attached to the retry button that the result page shows after a failed load; pressing it
 * requests the result again.
 */
package com.syreno.activity.ceping;

import android.view.View;

/** "刷新页面": the result again. */
class RefreshClickListener implements View.OnClickListener {
	private final CepingResult outer;

	RefreshClickListener(CepingResult outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.loadResult();
	}
}
