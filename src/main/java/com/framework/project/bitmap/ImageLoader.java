/*
 * Loads images into ImageViews and bitmaps through Picasso with the application context, and keeps
 * a shared drawable cache for resource ids. URL variants do nothing for an empty URL. Otherwise
 * they use the default id as placeholder and error image and may resize, fit, or apply a
 * square-crop or circle transformation. File variants first read only the image bounds, then
 * compute a target size within a fixed box before Picasso resizes.
 */
package com.framework.project.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.framework.project.application.BaseApplication;
import com.framework.project.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader
{
	/**
	 * Static, so every ImageLoader shares one cache; with weak keys an entry may disappear, and
	 * the drawable is then loaded again.
	 */
	private static Map<Integer, Drawable> defaultDrawables = Collections.synchronizedMap(new WeakHashMap<Integer, Drawable>());

	// 取本地的drawable,存储起来，不要每次都从本地取，在多个imageview时消耗大
	public Drawable getDrawable(int id)
	{
		Drawable d = null;
		if (defaultDrawables.containsKey(id))
		{
			d = defaultDrawables.get(id);
		}
		else if (id > 0)
		{
			// Only reached for positive ids not in the cache; any other id returns null.
			d = BaseApplication.getApplication().getResources().getDrawable(id);
			defaultDrawables.put(id, d);
		}
		return d;
	}

	// 取本地的bitmap
	public Bitmap getBitmap(int id)
	{
		Bitmap bitmap = null;
		try
		{
			// Picasso's get() loads synchronously and throws on the main thread, so callers must
			// use a background thread; an IOException gives null.
			bitmap = Picasso.with(BaseApplication.getContext()).load(id).get();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	public void displayImage(String imgUrl, ImageView iv, int defaultId)
	{
		// An empty URL leaves the ImageView untouched, without even the placeholder.
		if (!StringUtil.isEmpty(imgUrl))
		{
			Picasso.with(BaseApplication.getContext()).load(imgUrl).placeholder(defaultId).error(defaultId).into(iv);
		}
	}

	public void displayImage(String imgUrl, ImageView iv, int defaultId, int w, int h)
	{
		if (!StringUtil.isEmpty(imgUrl))
		{
			Picasso.with(BaseApplication.getContext()).load(imgUrl).placeholder(defaultId).error(defaultId).resize(w, h).into(iv);
		}
	}

	public void displayThumbImage(String imgUrl, ImageView iv, int defaultId)
	{
		if (!StringUtil.isEmpty(imgUrl))
		{
			// The suffix is added to the URL before loading, so a different address is requested.
			imgUrl = imgUrl + "!thumb50";
			Picasso.with(BaseApplication.getContext()).load(imgUrl).placeholder(defaultId).error(defaultId).transform(new CropSquareTransformation()).into(iv);
		}
	}

	public void displayCricleImage(String imgUrl, ImageView iv, int defaultId)
	{
		if (!StringUtil.isEmpty(imgUrl))
		{
			// fit() waits for the view's measured size, so the view must be laid out before the
			// image is sized.
			Picasso.with(BaseApplication.getContext()).load(imgUrl).placeholder(defaultId).error(defaultId).fit().transform(new CricleTransformation()).into(iv);
		}
	}

	public void displayThumbCricleImage(String imgUrl, ImageView iv, int defaultId)
	{
		if (!StringUtil.isEmpty(imgUrl))
		{
			imgUrl = imgUrl + "!thumb50";
			Picasso.with(BaseApplication.getContext()).load(imgUrl).placeholder(defaultId).error(defaultId).fit().transform(new CricleTransformation()).into(iv);
		}
	}

	public void displayImage(int id, ImageView iv)
	{
		Picasso.with(BaseApplication.getContext()).load(id).error(id).fit().into(iv);
	}

	public void displayImage(File file, ImageView iv, int defaultId)
	{
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
		// kept.
		BitmapFactory.decodeFile(file.getPath(), newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		//目标显示的最大高和宽
		float hh = 960f;
		float ww = 640f;
		//缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		float be = 1;
		if (w >= h && w > ww)
		{//如果宽度大的话根据宽度固定大小缩放
			// be keeps its fraction. Example: 1500x1000 gives a resize to 640x426, keeping the
			// aspect ratio.
			be = w / ww;
			hh = (h / be);
		}
		else if (w < h && h > hh)
		{//如果高度高的话根据高度固定大小缩放
			be = h / hh;
			// Square images are scaled by width above; images within the limit keep their own
			// size.
			ww = (w / be);
		}
		else if (w > 0 && h > 0)
		{
			ww = w;
			hh = h;
		}
		// When no positive size was read, no branch runs and the target stays 640x960.
		Picasso.with(BaseApplication.getContext()).load(file).resize((int) ww, (int) hh).placeholder(defaultId).error(defaultId).into(iv);
	}

	public void displayThumbImage(File file, ImageView iv, int defaultId)
	{
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		//缩略图的最大高和宽
		float hh = 200f;
		float ww = 200f;
		//缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;
		if (w > h && w > ww)
		{//如果宽度大的话根据宽度固定大小缩放
			// be is truncated to an integer; for 500x300, be = 2 and hh = 150, giving a 200x150
			// resize.
			be = (int) (w / ww);
			hh = (h / be);
		}
		else if (w < h && h > hh)
		{//如果高度高的话根据高度固定大小缩放
			be = (int) (h / hh);
			ww = (w / be);
		}
		// Square images, images within 200 on their long side, and unreadable files skip both
		// branches and resize to 200x200.
		Picasso.with(BaseApplication.getContext()).load(file).resize((int) ww, (int) hh).placeholder(defaultId).error(defaultId).
				transform(new CropSquareTransformation()).centerInside().into(iv);
	}
}
