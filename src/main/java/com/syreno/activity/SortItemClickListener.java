package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A class chosen from the industry or position class list. An industry class opens its industries
 * for a result; a position type is handed back at once (row 0, "不限", with no id), since its list
 * shows the database rows one place down.
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
	private IndustrySortActivity industrySort;
	private PositionSortActivity positionSort;

	SortItemClickListener(IndustrySortActivity outer) {
		this.industrySort = outer;
	}

	SortItemClickListener(PositionSortActivity outer) {
		this.positionSort = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Exactly one of the two fields is set, depending on which constructor was used.
		if (industrySort != null) {
			industrySort.selectedIndustry = industrySort.sortData[position][1];
			Intent intent = new Intent(industrySort.context, IndustryListActivity.class);
			// sortData rows are {id, name}, and request code 1 brings the industry back.
			intent.putExtra("industryid", industrySort.sortData[position][0]);
			intent.putExtra("industryname", industrySort.selectedIndustry);
			industrySort.startActivityForResult(intent, 1);
			return;
		}
		// Row 0 is "不限". It gets an empty id, and its text is read from the list itself.
		if (position == 0) {
			positionSort.positionId = "";
			positionSort.returnResult((String) parent.getItemAtPosition(0));
		} else {
			// Other rows sit one place down: row 3 reads positionData[2].
			positionSort.positionId = positionSort.positionData[position - 1][0];
			positionSort.selectedName = positionSort.positionData[position - 1][1];
			positionSort.returnResult(positionSort.selectedName);
		}
	}
}
