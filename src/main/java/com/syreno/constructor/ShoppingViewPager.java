/*
 * A carousel built from an array of image URLs that the caller supplies through setImageUrls,
 * instead of from a network request. Storing the array starts a ShoppingImageUrlsTask for this
 * view. initViews makes one stretched image per URL with a shared click listener plus an indicator
 * dot. openImagePager starts ImagePagerActivity at a chosen index. Auto-scrolling runs on a
 * scheduled executor from construction, is stopped on detach and is restarted on attach.
 */
package com.syreno.constructor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syreno.bistonesurvey.R;
import com.syreno.photoview.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class ShoppingViewPager extends FrameLayout {

	Context context;
	/**
	 * Null until setImageUrls is called; initViews builds nothing while it is null or empty.
	 */
	String[] imageUrls;
	
	/**
	 * Field initializers run before the constructor body, so this instance is fetched before the
	 * constructor calls initImageLoader.
	 */
	com.b.a.b.g imageLoader = com.b.a.b.g.a();
	List<ImageView> imageViews;
	List<ImageView> indicatorViews;
	
	ViewPager viewPager;
	int currentIndex = 0;

	/**
	 * 用于每四秒钟循环刷新图片
	 */
	private ScheduledExecutorService scheduler;

	Handler handler = new ShoppingViewHandler(this);
	
	public ShoppingViewPager(Context context) {
		this(context, null);
	}

	public ShoppingViewPager(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public ShoppingViewPager(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);		
		this.context = context;
		initImageLoader(context);
		initData();
		// The timer starts before any URLs are set, so it ticks while there are still no pages.
		startAutoScroll();
	}
	/**
     * 每几秒中切换一张图片实体方法
     */
    private void startAutoScroll() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 延迟一秒后，每四秒钟切换一次图片显示
        scheduler.scheduleAtFixedRate(new ShoppingViewTimerTask(this), 1, 4, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts a new executor when none exists or the last one was shut down on detach.
        if (scheduler == null || scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduler != null) {
            // shutdownNow also interrupts a running tick.
            scheduler.shutdownNow();
        }
        super.onDetachedFromWindow();
    }
	
	/**
     * 打开大图
     */
    final void openImagePager(int position, String[] urls) {
    	Intent intent = new Intent(context, ImagePagerActivity.class);
		// This local copy shadows the field, so the extras use the urls argument rather than this
		// view's imageUrls.
		String[] imageUrls = urls;		
		intent.putExtra("image_urls", imageUrls);
		// 点击的是第几个,启动的时候就显示的是第几个
		intent.putExtra("image_index", position);
		// Starts the activity from the stored context; the extras pass the URL list and the index
		// of the page to show first.
		context.startActivity(intent);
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
		// Unlike the banner views, this makes no request; pages come only from setImageUrls.
		imageViews = new ArrayList<ImageView>();
		indicatorViews = new ArrayList<ImageView>();
	}

	final void initViews(Context context) {
		if(this.imageUrls == null || this.imageUrls.length == 0){
			return;
		}

		LayoutInflater.from(context).inflate(R.layout.layout_mainfragment_second, this, true);
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.layout_motion_indicator);
		indicatorLayout.removeAllViews();

		// Images are only tagged with their URL here; nothing in this loop loads them. Every image
		// shares the same listener class, and index i lines up across imageUrls, imageViews and
		// indicatorViews.
		for(int i=0; i<imageUrls.length; i++){
			ImageView imageView = new ImageView(context);
			imageView.setTag(imageUrls[i]);
			imageView.setOnClickListener(new ShoppingViewClickListener(this));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);

			ImageView circleIndo = new ImageView(context);
			LinearLayout.LayoutParams circleIndoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Dots are spaced 4 raw pixels on each side, tighter than the 12 used by the banners.
			circleIndoLayoutParams.leftMargin = 4;
			circleIndoLayoutParams.rightMargin = 4;
			indicatorLayout.addView(circleIndo, circleIndoLayoutParams);
			indicatorViews.add(circleIndo);
		}

		viewPager = (ViewPager) findViewById(R.id.ViewPager01);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new ShoppingViewAdapter(this));
		viewPager.setOnPageChangeListener(new ShoppingViewPageListener(this));
	}
	
	public String[] getImageUrls() {
		return this.imageUrls;
	}

	public void setImageUrls(String[] imageUrls) {
		// The array is stored before the task starts, so the task, which receives this view, sees
		// the new URLs through the field or getImageUrls.
		this.imageUrls = imageUrls;
		new ShoppingImageUrlsTask(this).execute("");
	}
	
}
