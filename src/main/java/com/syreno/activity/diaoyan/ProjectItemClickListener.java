/*
 * Turns a tapped row of the project list into a Question activity, passing the project's codes and
 * name and the user's survey codes as extras.
 */
package com.syreno.activity.diaoyan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Opens the chosen project's paper. */
class ProjectItemClickListener implements AdapterView.OnItemClickListener {
	final SurveyQuestionList activity;

	ProjectItemClickListener(SurveyQuestionList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is used as an index into projectList, so that list has to hold the
		// projects in the order they are shown.
		WordsInfo project = (WordsInfo) activity.projectList.get(position);
		Intent intent = new Intent(activity, Question.class);
		intent.putExtra("prcode", project.prcode);
		intent.putExtra("scodes", project.scodes);
		intent.putExtra("prname", project.proName);
		intent.putExtra("type", 0);
		intent.putExtra("isSFProject", project.isSFProject);
		intent.putExtra("sfIPAddr", activity.currentUser.sfIPAddr);
		intent.putExtra("ssoSFUid", activity.currentUser.ssoSFUid);
		activity.startActivity(intent);
	}
}
