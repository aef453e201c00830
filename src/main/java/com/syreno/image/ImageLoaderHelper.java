package com.syreno.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows a picture from its address, through the app's Universal Image Loader. */
public class ImageLoaderHelper {

	/**
	 * Goes through the loader's one shared instance, so its app-wide configuration applies.
	 */
	public static void loadImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}
}
