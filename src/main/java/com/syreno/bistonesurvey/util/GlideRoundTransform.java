/*
 * Glide transformation for images with rounded corners. transform hands a pooled bitmap to
 * centerCrop and returns it to the pool if unused. roundCrop then paints the crop through a
 * clamped shader into a rounded rectangle on a second bitmap, which also comes from the pool when
 * possible.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 图片圆角：先居中裁剪到目标大小，再切成圆角矩形
 */
public class GlideRoundTransform extends BitmapTransformation {

    /** Corner radius in pixels (4dp). */
    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // Uses the system display density, so at a density of 2 the corners are 8 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap source = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // When centerCrop did not draw into the pooled bitmap, that bitmap goes back to the pool,
        // or is recycled if the pool refuses it.
        if (recycled != null && recycled != source && !pool.put(recycled)) {
            recycled.recycle();
        }
        return roundCrop(pool, source);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the id, so screens with different densities get different
        // cache keys, for example the class name followed by 8.
        return getClass().getName() + Math.round(radius);
    }
}
