/*
 * A WebView that runs JavaScript, keeps followed links inside itself and decides which view
 * scrolls. It asks its parent and grandparent not to intercept touches. On a move of more than 50
 * pixels from the touch-down point, it keeps vertical drags but lets the grandparent intercept
 * horizontal ones. onScrollChanged records the current vertical scroll offset in scrollY.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebView4Scroll extends WebView {

	private int scrollY;
	public float oldY;
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;
	
	public WebView4Scroll(Context context) {
		super(context);
		init();
	}

	public WebView4Scroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WebView4Scroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	// Loading the URL in this view and returning true keeps each followed link inside
		    	// this WebView.
		    	view.loadUrl(url);
		        return true;
		    }
		 });

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollY = t;
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 getParent().getParent().requestDisallowInterceptTouchEvent(true); // 这句话的作用 告诉父view，我的事件我自行处理
	        switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				oldY = event.getY();
				x1 = event.getX();
				y1 = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Vertical drags stay here; horizontal drags go to the grandparent
				x2 = event.getX();
				y2 = event.getY();
				// The vertical checks come first, so a diagonal drag past 50 on both axes, such as
				// 60 down and 80 sideways, stays with this view.
				if (y1 - y2 > 50) {
					 getParent().getParent().requestDisallowInterceptTouchEvent(true);
				} else if (y2 - y1 > 50) {
					
					 getParent().getParent().requestDisallowInterceptTouchEvent(true);
				} else if (x1 - x2 > 50) {
					
					getParent().getParent().requestDisallowInterceptTouchEvent(false);
				} else if (x2 - x1 > 50) {
					
					getParent().getParent().requestDisallowInterceptTouchEvent(false);
				}
				
				break;

			default:
				break;
			}
	        
		return super.onTouchEvent(event);
	}
	
}
