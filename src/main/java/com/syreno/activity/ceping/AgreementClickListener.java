package com.syreno.activity.ceping;

import android.view.View;

import com.syreno.R;
import com.syreno.utils.AppUtils;

/** The two tabs, ability and interest: the tab tapped is shown, and its list loads from its first page. */
class AgreementClickListener implements View.OnClickListener {
	private final CePingList outer;

	AgreementClickListener(CePingList outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the left button selects the interest tab.
		outer.ability_selected = v.getId() == R.id.menu_left_btn;
		outer.findViewById(R.id.menu_left_btn).setSelected(outer.ability_selected);
		outer.findViewById(R.id.menu_right_btn).setSelected(!outer.ability_selected);
		// The new tab's rows are redrawn at once, before its reload finishes.
		outer.adapter.notifyDataSetChanged();
		outer.load_startTime = System.currentTimeMillis();
		outer.progressDialog = AppUtils.createProgressDialog(outer, "正在加载...");
		outer.progressDialog.show();
		outer.refreshList();
	}
}
