/*
 * Shows one pin on a Baidu map at the latitude and longitude passed as Intent extras, using fixed
 * coordinates when they are absent. The map is centred at zoom level 16 with its scale and zoom
 * controls hidden. onCreate runs initUI, then initData, which creates mBaiduMap and the marker,
 * then setViewListener, which attaches the marker and back handlers. That order must hold because
 * the listeners need mBaiduMap. The lifecycle overrides forward to the MapView.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;

public class MapDetailActivity extends BaseTitleBarActivity {
    private MapView mMapView;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_map_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        initData();
        setViewListener();
    }

    /**
     * Null until initData runs. setViewListener dereferences it, so it must run after initData.
     */
    BaiduMap mBaiduMap = null;

    public void initUI() {
        mMapView = ((MapView) findViewById(R.id.bmap_view));
    }

    public void initData() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        double lat = getIntent().getDoubleExtra("latitude", 39.912697);
        double lon = getIntent().getDoubleExtra("longitude", 116.201431);
        LatLng point = new LatLng(lat, lon);
        BitmapDescriptor bitmap0 = BitmapDescriptorFactory.fromResource(R.drawable.release_position_map_pin);
        OverlayOptions OverlayOptions = new MarkerOptions().icon(bitmap0).position(point);
        Marker marker1 = (Marker) this.mBaiduMap.addOverlay(OverlayOptions);

        // This title is what a marker tap shows in both the toast and the info window.
        marker1.setTitle("招聘会1");

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        setupTitleBar(0, 0, "招聘会地址");
    }

    public void setViewListener() {

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Toast.makeText(MapDetailActivity.this, marker.getTitle(), Toast.LENGTH_SHORT).show();

                TextView tv = new TextView(getApplicationContext());
                tv.setBackgroundResource(R.drawable.text_info_bg);
                tv.setPadding(30, 20, 30, 50);
                tv.setText(marker.getTitle());
                tv.setTextColor(getResources().getColor(R.color.primary_text));

                final LatLng latLng = marker.getPosition();
                // Converts the pin to screen pixels, moves 47 pixels up and converts back to map
                // coordinates. This anchors the info window above the pin rather than on top of
                // it.
                Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
                p.y -= 47;
                LatLng ll = mBaiduMap.getProjection().fromScreenLocation(p);

                InfoWindow mInfoWindow = new InfoWindow(tv, ll, 0);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                return false;
            }
        });

        // The title-bar back button simply closes the map.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }

    private void addMarker() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView must receive the activity's destroy, resume and pause calls to release and
        // restart its rendering.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}
