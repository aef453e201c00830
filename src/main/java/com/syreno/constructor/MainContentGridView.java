/*
 * A GridView whose height is measured from all of its rows, so every row is laid out instead of
 * the grid scrolling inside a fixed height.
 */
package com.syreno.constructor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MainContentGridView extends GridView{

	public MainContentGridView(Context context) {
		super(context);
	}
	
	public MainContentGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public MainContentGridView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按全部内容测量高度，使所有行都能显示
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because a measure spec keeps its mode in the top two
		// bits. AT_MOST with this large bound lets the grid take whatever height its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
