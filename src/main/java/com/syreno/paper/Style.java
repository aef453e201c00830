package com.syreno.paper;

/** How the survey's option buttons look: their text appearance and their check mark. */
public class Style {

	/**
	 * A framework text style, which Paper sets on every option button.
	 */
	public int getTextAppearance() {
		return android.R.style.TextAppearance_Medium;
	}

	public int getButtonDrawable() {
		return android.R.drawable.btn_radio;
	}
}
