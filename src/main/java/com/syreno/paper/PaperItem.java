package com.syreno.paper;

import java.util.ArrayList;
import java.util.List;

/** One page of the paper: the questions shown together. */
public class PaperItem {
	final List<Paper> papers = new ArrayList<Paper>();

	/** Clears the answers given on this page. */
	public void reset() {
		// The questions stay and only their answers go, so a rebuilt page shows nothing chosen.
		for (Paper paper : papers) {
			paper.answers.clear();
		}
	}
}
