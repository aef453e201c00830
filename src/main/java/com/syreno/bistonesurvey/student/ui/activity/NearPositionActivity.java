/*
 * Shows job positions near the student's current location, both as map markers and as a list.
 * onCreate finds the views, then initData starts the location client. The first fix reaches
 * MyLocationListener, which marks the user's spot, centres the map, calls getNearPositionList and
 * stops the client. The response fills positionList, which the list adapter shares, and adds a
 * marker for each position that has coordinates. Tapping a row opens that job's details, and
 * tapping a marker shows its title in a bubble above it.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.callback.PositionDetailCallBack;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class NearPositionActivity extends BaseTitleBarActivity implements View.OnClickListener {
    // 百度地图定位
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Shared with positionListAdapter, so the list refreshes by adding to this list and calling
     * notifyDataSetChanged; row indexes are used directly as indexes into it.
     */
    List<PositionDataBean> positionList = new ArrayList<PositionDataBean>();
    ListView lvNear;
    CarePositionListAdapter positionListAdapter;
    /**
     * Shown in place of the list when the server returns no positions.
     */
    TextView tvNO;
    BaiduMap mBaiduMap = null;
    private MapView mMapView;
    private ImageView imgUp;
    /**
     * Supplies the login id in getNearPositionList, so initData must set it before the first
     * location fix arrives.
     */
    private PreferenceUtil accountInfo;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    /**
     * 加载布局文件
     *
     * @return 正整型值
     */
    @Override
    public int fromLayout() {
        return R.layout.activity_near_fair;
    }

    /**
     * 初始化组件
     */
    public void initUI() {
        // Must run before initData, which calls getMap on this view.
        mMapView = (MapView) findViewById(R.id.map);
        imgUp = (ImageView) findViewById(R.id.img_up);
        lvNear = (ListView) findViewById(R.id.lv_fair);
        tvNO = (TextView) findViewById(R.id.tv_no);
    }

    /**
     * 初始化事件
     */
    public void initData() {
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        setupTitleBar(0, 0, "附近职位");
        // setViewListener adds the marker click handler to this map, so initData has to run before
        // it.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);// 不显示界面上本身的缩放图标
        // 定位初始化
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(myListener);
        // Options are set before start so the client runs with them from its first request.
        initLocation();
        mLocationClient.start();
        positionListAdapter = new CarePositionListAdapter(this, positionList, "stu");
        lvNear.setAdapter(positionListAdapter);
    }

    // 设置相关参数
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        // The listener stops the client after its first result, so despite this interval there is
        // one fix and one nearby request per start.
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 设置开启GPS
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);// 返回周边poi信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 初始化监听事件
     */
    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        imgUp.setOnClickListener(this);
        lvNear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the click while the list is empty; otherwise the row position indexes
                // straight into positionList.
                if (positionList.size() > 0) {
                    Intent intent = new Intent(NearPositionActivity.this, PositionDetailsActivity.class);
                    intent.putExtra("TAG", "normal");
                    // Appending "" turns the job id into a String, whatever its declared type.
                    intent.putExtra("job_id", positionList.get(position).getJob_id() + "");
                    startActivity(intent);
                }
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The title appears both as a toast and in the info window built below.
                Toast.makeText(NearPositionActivity.this, marker.getTitle(), Toast.LENGTH_SHORT).show();
                TextView location = new TextView(getApplicationContext());
                location.setBackgroundResource(R.drawable.location_tips);
                location.setPadding(30, 20, 30, 50);
                location.setText(marker.getTitle());
                location.setTextColor(getResources().getColor(R.color.gray));
                //---设置让信息框显示在Marker上
                LatLng ll = marker.getPosition();
                // Converts the marker position to screen pixels so it can be shifted in pixels
                // rather than degrees.
                Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                // For a marker drawn at screen point (500, 800), the window is anchored at (500,
                // 753), so the bubble sits above the icon instead of over it.
                p.y -= 47;
                // Converts back to a map coordinate because InfoWindow takes a LatLng.
                LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
                //---
                InfoWindow mInfoWindow = new InfoWindow(location, llInfo, 0);
                //---显示信息框
                mBaiduMap.showInfoWindow(mInfoWindow);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_up:

                break;

        }
    }

    /**
     * Posts the given coordinates with the login id. On success it fills the list and adds a
     * marker for each returned position.
     */
    void getNearPositionList(double latitude, double longitude) {
        Map map = new HashMap();
        map.put("Userticket", "123ASD");
        map.put("reqcode", "15008");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        JSONObject json = new JSONObject(map);
        Map<String, String> param = new HashMap<String, String>();
        // The whole JSON request travels as the value of a single form field.
        param.put("(null)", json.toString());
        OkHttpUtils
                .post()
                .url("http://api.example/enterprise/nearbyPositionList")
                .params(param)
                .build()
                .execute(new PositionDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(JobDetailsBean jobDetailsBean, int i) {
                        super.onResponse(jobDetailsBean, i);
                        // A non-empty result shows the list and hides the empty message, and an
                        // empty result does the reverse.
                        if (jobDetailsBean.getData().size() > 0) {
                            lvNear.setVisibility(View.VISIBLE);
                            tvNO.setVisibility(View.GONE);
                            // New results are appended to what the list already holds, and the
                            // loop below walks the whole list.
                            positionList.addAll(jobDetailsBean.getData());
                            positionListAdapter.notifyDataSetChanged();
                            for (int j = 0; j < positionList.size(); j++) {
                                String latitude = positionList.get(j).getLatitude();
                                String longitude = positionList.get(j).getLongitude();
                                // Positions with missing or blank coordinates get no marker, which
                                // also keeps Double.parseDouble from receiving an empty string.
                                if (latitude == null || latitude.trim().isEmpty() || longitude == null || longitude.trim().isEmpty()) {
                                    continue;
                                }
                                String title = positionList.get(j).getTitle();
                                // Null, empty or the literal text "null" all fall back to a
                                // placeholder, so a tapped marker always has a title to show.
                                if (title == null || title.equals("") || title.equals("null")) {
                                    title = "暂未填写";
                                }
                                addMarker(Double.parseDouble(latitude), Double.parseDouble(longitude), title);
                            }
                        } else {
                            lvNear.setVisibility(View.GONE);
                            tvNO.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initUI finds the views, initData uses the map view and starts location,
        // and setViewListener attaches handlers to the views and map that the first two prepared.
        initUI();
        initData();
        setViewListener();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before the map view is destroyed.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle through these forwarded calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    //添加marker
    final void addMarker(double latitude, double longitude, String title) {
        // Each call adds a new overlay and does not remove markers added earlier.
        LatLng cenpt = new LatLng(latitude, longitude);
        //定义Ma点图标
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.dingwei_wenhao);
        //定义Ma点
        OverlayOptions option = new MarkerOptions().icon(mCurrentMarker).position(cenpt);
        // The cast holds because the options passed in are MarkerOptions.
        Marker marker = (Marker) (mBaiduMap.addOverlay(option));
        // The marker click handler shows this title in its toast and info window.
        marker.setTitle(title);
    }

    /**
     * Receives fixes from mLocationClient. In practice only the first fix is handled, because it
     * stops the client.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {// 这个是接收实时定位信息的。
            // 获取到实时地理位置
            LatLng locate = new LatLng(location.getLatitude(), location.getLongitude());
            // 定义Ma点图标
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.dingwei);
            //定义Ma点
            OverlayOptions option = new MarkerOptions().icon(mCurrentMarker).position(locate);
            Marker marker = (Marker) (mBaiduMap.addOverlay(option));
            marker.setTitle("我的位置");
            // 让地图以地理上下文为依据移动地图
            MapStatusUpdate mapstate = MapStatusUpdateFactory.newLatLng(locate);
            mBaiduMap.setMapStatus(mapstate);
            // 按当前位置请求附近职位
            getNearPositionList(location.getLatitude(), location.getLongitude());

            // Stopping here ends the 1000 ms updates, so the map is centred and the query sent
            // only once per start.
            mLocationClient.stop();// 地址刷新完了要停止刷新
        }
    }
}
