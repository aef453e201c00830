package com.syreno.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.syreno.bistonesurvey.EZZApp;

/**
 * The oldest screens' Volley queue and image cache. The app's Application is EZZApp, so this is a
 * plain singleton over its context.
 */
public class SyrenoApplication {
	private static SyrenoApplication instance;
	private RequestQueue requestQueue;
	/**
	 * Both the queue and the cache are created lazily, once, under the instance's lock.
	 */
	private ImageLoader.ImageCache imageCache;

	public static synchronized SyrenoApplication getInstance() {
		if (instance == null) {
			instance = new SyrenoApplication();
		}
		return instance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Built on the application context, so the queue outlives any single screen.
			requestQueue = Volley.newRequestQueue(EZZApp.getInstance());
		}
		return requestQueue;
	}

	/** Bitmaps kept in memory, up to an eighth of the heap. */
	public synchronized ImageLoader.ImageCache getImageCache() {
		if (imageCache == null) {
			// The limit is in bytes: an eighth of the maximum heap. For example, a 256 MB heap
			// gives a 32 MB cache.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Counts bytes to match that limit; without this override the cache would
					// count entries instead.
					return value.getByteCount();
				}
			};
			imageCache = new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			};
		}
		return imageCache;
	}
}
