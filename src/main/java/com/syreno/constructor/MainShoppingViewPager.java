/*
 * A third banner carousel, requesting focus items for location "1". It starts auto-scrolling from
 * the constructor, stops it with shutdownNow on detach, and starts a fresh executor on attach when
 * none exists or the old one is shut down. initViews turns each focus item into a stretched image
 * page with an indicator dot, and gives click listeners only to item types 1 to 3.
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
public class MainShoppingViewPager extends FrameLayout {

	Context context;
	
	List<FocusItem> focusList;
	List<ImageView> imageViews;
	List<ImageView> indicatorViews;
	
	ViewPager viewPager;
	int currentIndex = 0;

	private ScheduledExecutorService scheduler;

	Handler handler = new ShoppingBannerHandler(this);
	
	public MainShoppingViewPager(Context context) {
		this(context, null);
	}

	public MainShoppingViewPager(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public MainShoppingViewPager(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);		
		this.context = context;
		initImageLoader(context);
		initData();
		// Scrolling starts before the request's items have been turned into pages.
		startAutoScroll();
	}
	
	/**
     * 每几秒中切换一张图片实体方法
     */
    private void startAutoScroll() {
        // The old executor is not shut down here. Only the constructor and the attach check call
        // this, and the attach check runs it only when the scheduler is missing or already
        // stopped.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 延迟一秒后，每四秒钟切换一次图片显示
        scheduler.scheduleAtFixedRate(new ShoppingBannerTimerTask(this), 1, 4, TimeUnit.SECONDS);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check covers attachment without a scheduler, and isShutdown covers reattachment
		// after onDetachedFromWindow stopped it.
		if (scheduler == null || scheduler.isShutdown()) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduler != null) {
			// shutdownNow also interrupts a tick that is running, so no timer work continues after
			// detach.
			scheduler.shutdownNow();
		}
		super.onDetachedFromWindow();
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
		// An empty list leaves the view blank and without a ViewPager.
		if(this.focusList == null || this.focusList.size() == 0){
			return;
		}

		LayoutInflater.from(context).inflate(R.layout.layout_mainfragment_second, this, true);
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.layout_motion_indicator);
		indicatorLayout.removeAllViews();

		// Items are processed in list order, so index i matches across focusList, imageViews and
		// indicatorViews.
		for(int i=0; i<focusList.size(); i++){
			ImageView imageView = new ImageView(context);
			imageView.setTag(focusList.get(i).getImageUrl());
			System.out.println("@@@@@===>"+focusList.get(i).getImageUrl());
			ImageDisplayUtil.displayImage(focusList.get(i).getImageUrl(),imageView);
			
			// Types 1 to 3 get distinct listeners; other types get none.
			if(focusList.get(i).getType() == 1){
				imageView.setOnClickListener(new ShoppingBannerClickOne(this));
			}
			if(focusList.get(i).getType() == 2){
				imageView.setOnClickListener(new ShoppingBannerClickTwo(this));
			}
			if(focusList.get(i).getType() == 3){
				imageView.setOnClickListener(new ShoppingBannerClickThree(this));
			}
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);

			ImageView circleIndo = new ImageView(context);
			LinearLayout.LayoutParams circleIndoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins of 12 raw pixels, not dp.
			circleIndoLayoutParams.leftMargin = 12;
			circleIndoLayoutParams.rightMargin = 12;
			indicatorLayout.addView(circleIndo, circleIndoLayoutParams);
			indicatorViews.add(circleIndo);
		}

		viewPager = (ViewPager) findViewById(R.id.ViewPager01);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new ShoppingBannerAdapter(this));
		viewPager.setOnPageChangeListener(new ShoppingBannerPageListener(this));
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

	/**
     * 获取网络数据
     */
    public void getHttpDataWithImageUrl(){
    	Map<String, String> params = new HashMap<String, String>();
 		params.put("uid", AppUtils.getUserInfo(context).uid);
 		// Location "1" picks this banner's items; the other keys match the other two banners.
 		params.put("location", "1");
 		params.put("token", "YOUR_API_TOKEN");
 		params.put("type", "stu_focus_list");
 		
 		JSONObject object = new JSONObject(params);		
 		new ShoppingFocusDataTask(this, object);
 	}	
}
