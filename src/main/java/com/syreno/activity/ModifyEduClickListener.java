package com.syreno.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.view.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The education form's buttons: back; edit, which opens the fields (and the pickers) for
 * changes; save, once the fields pass the checks; delete. The start and end months come from a
 * date picker; the school (request 0), the major (1) and the degree (2) from lists of the app's
 * data, handed to the form's onActivityResult with the keys it reads.
 */
class ModifyEduClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
		DialogInterface.OnClickListener {
	private final ModifyEduExperienceActivity outer;
	/** The month field the open date picker fills. */
	private TextView dateField;
	/** The open list's request code, and its choices as {id, name}. */
	private int request;
	/**
	 * This list is rebuilt each time a list opens. The dialog's which indexes into it.
	 */
	private final List<String[]> choices = new ArrayList<String[]>();

	ModifyEduClickListener(ModifyEduExperienceActivity outer) {
		this.outer = outer;
	}

	/** Opens the fields for changes; delete only for an education that is stored. */
	void startEditing() {
		outer.collegeEdit.setEnabled(true);
		outer.saveButton.setVisibility(View.VISIBLE);
		if (outer.getIntent().getStringExtra("id") != null) {
			outer.deleteButton.setVisibility(View.VISIBLE);
		}
		// The picker rows get this listener only here, so they open once editing starts.
		outer.layoutStartTime.setOnClickListener(this);
		outer.layoutEndTime.setOnClickListener(this);
		outer.layoutSchool.setOnClickListener(this);
		outer.layoutMajor.setOnClickListener(this);
		outer.layoutDegree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nav_left_button) {
			outer.finish();
		} else if (id == R.id.nav_right_text_button) {
			startEditing();
		} else if (id == R.id.save_btn) {
			if (outer.validateInput()) {
				// For a new entry the id is null and is passed on as null.
				outer.saveEducation(outer.getIntent().getStringExtra("id"));
			}
		} else if (id == R.id.delete_btn) {
			outer.deleteEducation();
		} else if (id == R.id.start_time_layout || id == R.id.end_time_layout) {
			// onDateSet gets no field of its own, so the target field is remembered here.
			dateField = id == R.id.start_time_layout ? outer.startTimeText : outer.endTimeText;
			// The picker starts at the form's year, month and day. Its month is zero-based.
			new DatePickerDialog(outer, this, outer.year, outer.month, outer.day).show();
		} else if (id == R.id.edu_school_layout) {
			MyDatabase db = new MyDatabase(outer);
			pick(0, "学校", db.getSchoolsList());
			// The database closes only after pick has copied the rows and closed the cursor.
			db.close();
		} else if (id == R.id.major_layout) {
			MyDatabase db = new MyDatabase(outer);
			pick(1, "专业", db.getMajorAll(""));
			db.close();
		} else if (id == R.id.degree_layout) {
			String[] degrees = outer.getResources().getStringArray(R.array.a_degrees);
			choices.clear();
			for (int i = 0; i < degrees.length; i++) {
				// Degree ids are one-based positions in a_degrees: the first degree gets id "1".
				choices.add(new String[] { String.valueOf(i + 1), degrees[i] });
			}
			request = 2;
			show("学历");
		}
	}

	/** A list of (id, name) rows, the cursor already on its first row. */
	private void pick(int code, String title, Cursor cursor) {
		choices.clear();
		// The loop is guarded by getCount, not moveToFirst, so the cursor must already be on its
		// first row.
		if (cursor.getCount() > 0) {
			do {
				// Column 0 is the id and column 1 is the name.
				choices.add(new String[] { cursor.getString(0), cursor.getString(1) });
			} while (cursor.moveToNext());
		}
		cursor.close();
		// request and choices must belong to the same list when the dialog answers.
		request = code;
		show(title);
	}

	private void show(String title) {
		String[] names = new String[choices.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = choices.get(i)[1];
		}
		new AlertDialogBuilder(outer).setTitle("选择" + title).setItems(names, this).create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index in choices, so choices must not change while the dialog
		// is open.
		String[] choice = choices.get(which);
		Intent data = new Intent();
		if (request == 0) {
			data.putExtra("schoolId", choice[0]).putExtra("schoolName", choice[1]);
		} else if (request == 1) {
			data.putExtra("majorId", choice[0]).putExtra("majorName", choice[1]);
		} else {
			// The degree name goes out under both "degreeName" and "degree".
			data.putExtra("degreeId", choice[0]).putExtra("degreeName", choice[1]).putExtra("degree", choice[1]);
		}
		dialog.dismiss();
		// This is called directly, not through the framework, with the list's request code, as if
		// a screen had returned.
		outer.onActivityResult(request, Activity.RESULT_OK, data);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Months arrive zero-based, so month 8 is written as 09 after the year. The day is
		// dropped.
		dateField.setText(String.format("%d-%02d", year, month + 1));
	}
}
