package com.syreno.sortlist;

import android.content.Context;
import android.util.AttributeSet;

import com.syreno.view.ClearEditText;

/** The hot-city screen's search field (see ClearEditText). */
public class MyClearEditText extends ClearEditText {

	/**
	 * The two-argument constructor, which layout inflation calls when the field is declared in
	 * XML.
	 */
	public MyClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
