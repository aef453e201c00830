/*
 * Shows a banner carousel. On construction it requests focus items for location "0". Once
 * focusList holds items, initViews builds one stretched image page and one indicator dot per item,
 * picks each image's click behaviour from the item's type, and wires up the ViewPager.
 * Auto-scrolling runs on a single-thread scheduled executor that startAutoScroll creates and that
 * attaching and detaching the view resume and stop. The adapter, page listener, timer task and
 * handler are each given this view.
 */
package com.syreno.constructor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syreno.bean.FocusItem;
import com.syreno.bistonesurvey.R;
import com.syreno.image.ImageDisplayUtil;
import com.syreno.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MainFramentViewPager extends FrameLayout {

	Context context;
	
	List<FocusItem> focusList;
	List<ImageView> imageViews;
	List<ImageView> indicatorViews;
	
	ViewPager viewPager;
	int currentIndex = 0;

	/**
	 * Null until startAutoScroll runs. A new executor replaces it on each start, because a
	 * shut-down executor cannot accept tasks again.
	 */
	private ScheduledExecutorService scheduler;

	Handler handler = new FramentBannerHandler(this);
	
	public MainFramentViewPager(Context context) {
		this(context, null);
	}

	public MainFramentViewPager(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	/**
	 * context must be assigned before initData, because initData starts the request and
	 * getHttpDataWithImageUrl reads this.context for the user id.
	 */
	public MainFramentViewPager(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);		
		this.context = context;
		initImageLoader(context);
		initData();
	}

	/**
	 * ImageLoader图片缓存配置信息
	 */
	public static void initImageLoader(Context context) {
		com.b.a.b.h config = new com.b.a.b.j(context)
				.a(3)
				.a()
				.a(new com.b.a.a.a.b.c())
				.a(com.b.a.b.a.j.LIFO)
				.b()
				.c();
		com.b.a.b.g.a().a(config);
	}


	private void initData() {
		focusList = new ArrayList<FocusItem>();
		imageViews = new ArrayList<ImageView>();
		indicatorViews = new ArrayList<ImageView>();		
		getHttpDataWithImageUrl();
	}

	final void initViews(Context context) {
		// Nothing is inflated while there are no items, so with an empty list the view stays blank
		// and has no ViewPager.
		if(this.focusList == null || this.focusList.size() == 0){
			return;
		}

		LayoutInflater.from(context).inflate(R.layout.layout_mainfragment_second, this, true);
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.layout_motion_indicator);
		indicatorLayout.removeAllViews();

		// Items are handled in list order, so entry i of focusList, imageViews and indicatorViews
		// refers to the same page. The image URL is also stored as the view's tag.
		for(int i=0; i<focusList.size(); i++){
			ImageView imageView = new ImageView(context);
			imageView.setTag(focusList.get(i).getImageUrl());
			System.out.println("@@@@@===>"+focusList.get(i).getImageUrl());
			ImageDisplayUtil.displayImage(focusList.get(i).getImageUrl(),imageView);
			
			// Types 1 to 5 each get their own listener. Type 4 carries the item's target id and
			// type 5 carries the context. Any other type leaves the image with no click listener.
			if(focusList.get(i).getType() == 1){
				imageView.setOnClickListener(new FramentBannerClickOne(this));
			}
			if(focusList.get(i).getType() == 2){
				imageView.setOnClickListener(new FramentBannerClickTwo(this));
			}
			if(focusList.get(i).getType() == 3){
				imageView.setOnClickListener(new FramentBannerClickThree(this));
			}
			if(focusList.get(i).getType() == 4){
				String id = focusList.get(i).getTargetId();
				imageView.setOnClickListener(new FramentBannerLinkClick(this, id));
			}
			if(focusList.get(i).getType() == 5){
				imageView.setOnClickListener(new FramentBannerCategoryClick(this, context));
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);

			ImageView circleIndo = new ImageView(context);
			LinearLayout.LayoutParams circleIndoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, not dp, so dot spacing varies with screen density.
			circleIndoLayoutParams.leftMargin = 12;
			circleIndoLayoutParams.rightMargin = 12;
			indicatorLayout.addView(circleIndo, circleIndoLayoutParams);
			indicatorViews.add(circleIndo);
		}

		viewPager = (ViewPager) findViewById(R.id.ViewPager01);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new FramentBannerAdapter(this));
		viewPager.setOnPageChangeListener(new FramentBannerPageListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);	
		if (result) {
			// 已处理的触摸事件不让父容器拦截
			requestDisallowInterceptTouchEvent(true);
		}
		return result;
	}
	
	final void startAutoScroll() {
        // A new call stops the previous executor before it makes a new one.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        // The timer task runs on the executor's background thread, not on the UI thread.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 延迟一秒后，每四秒钟切换一次图片显示
        scheduler.scheduleAtFixedRate(new FramentBannerTimerTask(this), 1, 4, TimeUnit.SECONDS);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only resumes a schedule that detaching stopped. While scheduler is null, attaching
		// starts nothing, so scrolling begins only after startAutoScroll has been called once.
		if (scheduler != null && scheduler.isShutdown()) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// shutdownNow also interrupts a tick that is in progress. The executor is kept so that
		// onAttachedToWindow can see it is shut down and start a new one.
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		super.onDetachedFromWindow();
	}

	 /**
     * 获取网络数据
     */
    public void getHttpDataWithImageUrl(){
    	Map<String, String> params = new HashMap<String, String>();
 		params.put("uid", AppUtils.getUserInfo(context).uid);
 		// Location "0" selects this banner; the quick and shopping banners send "2" and "1" with
 		// the same other keys.
 		params.put("location", "0");
 		params.put("token", "YOUR_API_TOKEN");
 		params.put("type", "stu_focus_list");
 		
 		JSONObject object = new JSONObject(params);		
 		// The task is built with this view and the request but is not stored, so it cannot be
 		// cancelled from here.
 		new FramentFocusDataTask(this, object);
 	}	

}
