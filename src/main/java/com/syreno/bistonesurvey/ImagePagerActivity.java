/*
 * Builds a ViewPager whose pages are made on demand: each is a new PhotoView that the image loader
 * fills from its URL and that is removed when the pager drops it. A page listener and the start
 * index keep the "n/total" text in step.
 */
package com.syreno.bistonesurvey;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览: the images of extra "image_urls" full screen, one a page, zoomable, starting at extra
 * "image_index", with "n/total" below.
 */
public class ImagePagerActivity extends FragmentActivity {

	private String[] urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		urls = getIntent().getStringArrayExtra("image_urls");
		// A missing extra becomes an empty array, so the adapter gives zero pages instead of
		// failing on null.
		if (urls == null) {
			urls = new String[0];
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vp_image_pager);
		indicator = (TextView) findViewById(R.id.tv_image_indicator);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is returned as its own key, so the view and the key are compared by
				// identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView view = new PhotoView(container.getContext());
				ImageLoader.getInstance().displayImage(urls[position], view);
				container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Setting the item the pager already shows fires no page change, so the indicator is set
		// by hand. Index 2 with five URLs reads 3/5.
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		showIndex(index);
	}

	private void showIndex(int position) {
		indicator.setText((position + 1) + "/" + urls.length);
	}
}
