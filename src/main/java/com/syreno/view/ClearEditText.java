package com.syreno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The search fields of the oldest screens (city search, job keywords): a plain EditText. */
public class ClearEditText extends EditText {

	/**
	 * The only constructor is the one layout inflation calls.
	 */
	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
