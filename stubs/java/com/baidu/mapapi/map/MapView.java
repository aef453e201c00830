package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu map SDK's MapView (not served). It is a plain ViewGroup that keeps its
 * {@link BaiduMap} and draws it: a plain background, a dot for the user's position, the marker
 * icons, and the info window as its child view. No tiles are loaded.
 */
public class MapView extends ViewGroup {
    private static final int TOUCH_SLOP_PX = 24;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoView;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEC, 0xEA, 0xE4));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no scale or zoom controls, so there is nothing to show or hide. */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    /** Lifecycle calls; the stand-in holds no rendering thread, so there is nothing to do. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The map changed: lay out the info window again and redraw. */
    void mapChanged() {
        requestLayout();
        invalidate();
    }

    /** Shows the view of the given window as this view's child, or removes it for null. */
    void showInfoWindow(InfoWindow window) {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
        }
        if (window != null) {
            View v = window.view;
            if (v == null && window.bitmap != null) {
                v = window.bitmap.view;
                if (v == null) {
                    ImageView image = new ImageView(getContext());
                    image.setImageResource(window.bitmap.resourceId);
                    v = image;
                }
            }
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            final InfoWindow.OnInfoWindowClickListener listener = window.listener;
            if (listener != null) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onInfoWindowClick();
                    }
                });
            }
            infoView = v;
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mapChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (infoView != null && map.infoWindow != null) {
            Point p = map.getProjection().toScreenLocation(map.infoWindow.position);
            int w = infoView.getMeasuredWidth();
            int h = infoView.getMeasuredHeight();
            int left = p.x - w / 2;
            int bottom = p.y + map.infoWindow.yOffset;
            infoView.layout(left, bottom - h, left + w, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        if (map.myLocationEnabled && map.myLocationData != null) {
            Point p = projection.toScreenLocation(
                    new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            paint.setColor(Color.rgb(0x2D, 0x7F, 0xE0));
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
        for (Marker marker : map.getMarkers()) {
            Rect bounds = markerBounds(projection, marker);
            Drawable icon = iconOf(marker);
            if (icon != null) {
                icon.setBounds(bounds);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.rgb(0xE0, 0x3C, 0x31));
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Marker marker = markerAt((int) event.getX(), (int) event.getY());
            if (marker != null && map.markerClickListener != null) {
                map.markerClickListener.onMarkerClick(marker);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The topmost marker whose icon covers the point, or null. */
    private Marker markerAt(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Rect bounds = markerBounds(projection, markers.get(i));
            bounds.inset(-TOUCH_SLOP_PX / 2, -TOUCH_SLOP_PX / 2);
            if (bounds.contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    /** The icon's rectangle: centered above the marker's point, its bottom on the point. */
    private Rect markerBounds(Projection projection, Marker marker) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Drawable icon = iconOf(marker);
        int w = TOUCH_SLOP_PX;
        int h = TOUCH_SLOP_PX;
        if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
            w = icon.getIntrinsicWidth();
            h = icon.getIntrinsicHeight();
        }
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    private Drawable iconOf(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        if (descriptor == null || descriptor.resourceId == 0) {
            return null;
        }
        try {
            return getContext().getResources().getDrawable(descriptor.resourceId, null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
