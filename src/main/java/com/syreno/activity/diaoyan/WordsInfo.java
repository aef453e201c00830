package com.syreno.activity.diaoyan;

/** One of the user's survey projects as the list shows it, with the codes that open its paper. */
public class WordsInfo {
	public String prcode;
	public String scodes;
	public String isSFProject;
	public String proName;
	/** Papers finished so far. */
	public int sampleFinishedCount;
	/** Papers the project wants. */
	public int finishCount;
	public String weekDate;
	public String prEndTime;
}
