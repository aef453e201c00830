package com.syreno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syreno.bistonesurvey.view.ScrollListView;

/** The lists of the oldest résumé preview: the app's full-height list, inside the page's scroll view. */
public class ResumeListView extends ScrollListView {

	public ResumeListView(Context context, AttributeSet attrs) {
		// Measuring and scrolling are left to ScrollListView.
		super(context, attrs);
	}
}
