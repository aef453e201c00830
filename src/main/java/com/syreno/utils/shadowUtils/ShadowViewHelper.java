package com.syreno.utils.shadowUtils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws a soft shadow around a view: the view's background becomes its old colour inset by the
 * shadow's offset over a blurred shadow, and the view is padded by the offset so its content stays
 * inside. The caller widens the view by the offset (negative margins).
 */
public class ShadowViewHelper {

	public static ShadowViewHelper bindShadowHelper(ShadowProperty property, View view) {
		// Shadow layers on shapes are not drawn by older hardware-accelerated canvases, so this
		// view draws in software.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Only a plain colour background is kept; any other background, or none, becomes opaque
		// white.
		int color = view.getBackground() instanceof ColorDrawable
				? ((ColorDrawable) view.getBackground()).getColor() : 0xffffffff;
		view.setBackground(new ShadowDrawable(property, color));
		int offset = property.getShadowOffset();
		// Padding grows by the offset on every side so the content stays inside the inset
		// rectangle.
		view.setPadding(view.getPaddingLeft() + offset, view.getPaddingTop() + offset,
				view.getPaddingRight() + offset, view.getPaddingBottom() + offset);
		return new ShadowViewHelper();
	}

	private static class ShadowDrawable extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int offset;

		ShadowDrawable(ShadowProperty property, int color) {
			offset = property.getShadowOffset();
			paint.setColor(color);
			// A radius of 0 would remove the shadow layer, so it is at least 1.
			paint.setShadowLayer(Math.max(1, property.getShadowRadius()), 0, 0, property.getShadowColor());
		}

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			// Inset by the offset on each side, leaving room inside the bounds for the blur.
			canvas.drawRect(b.left + offset, b.top + offset, b.right - offset, b.bottom - offset, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
