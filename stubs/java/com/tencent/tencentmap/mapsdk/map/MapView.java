package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

/**
 * Stand-in for Tencent map SDK's MapView (not served). No tiles are loaded: it is a plain
 * ViewGroup on a plain background that keeps its overlay items and markers, each as a child view
 * (an item as a blue dot, a marker as its icon, tagged with its {@link Marker}), placed by a
 * linear projection: the last overlay item added (else the first marker) is the middle of the view,
 * and one degree is 256 * 2^zoom / 360 pixels. Tapping a marker tells the controller's marker
 * listener.
 */
public class MapView extends ViewGroup {
    private final MapController controller = new MapController(this);
    private LatLng center;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEC, 0xEA, 0xE4));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEC, 0xEA, 0xE4));
    }

    public MapController getController() {
        return controller;
    }

    public void add(OverlayItem item) {
        LatLng position = new LatLng(item.point.getLatitudeE6() / 1E6, item.point.getLongitudeE6() / 1E6);
        center = position;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.rgb(0x2D, 0x7F, 0xE0));
        dot.setStroke(3, Color.WHITE);
        dot.setSize(28, 28);
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(dot);
        view.setContentDescription(item.title);
        view.setTag(R_POSITION, position);
        addView(view);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        if (center == null) {
            center = options.getPosition();
        }
        ImageView view = new ImageView(getContext());
        if (options.getIcon() != null) {
            view.setImageResource(options.getIcon().getResourceId());
        }
        view.setContentDescription(options.getTitle());
        view.setTag(marker);
        view.setTag(R_POSITION, options.getPosition());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.markerClickListener != null) {
                    controller.markerClickListener.onMarkerClick(marker);
                }
            }
        });
        addView(view);
        return marker;
    }

    /** Removes every overlay item and marker. */
    public void clearAllOverlays() {
        removeAllViews();
        center = null;
    }

    /** A key of the children's tags: where on the map a child stands. */
    private static final int R_POSITION = 0x7f7f0001;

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
        double scale = 256.0 * Math.pow(2.0, controller.zoom) / 360.0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng p = (LatLng) child.getTag(R_POSITION);
            int x = (int) Math.round(getWidth() / 2.0 + (p.getLongitude() - center.getLongitude()) * scale);
            int y = (int) Math.round(getHeight() / 2.0 - (p.getLatitude() - center.getLatitude()) * scale);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
