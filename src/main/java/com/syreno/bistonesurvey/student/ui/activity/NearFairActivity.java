/*
 * Finds the user's position once, asks a server for fairs near it, then shows them both as a list
 * and as map markers. onCreate calls initUI, initData and setViewListener in that order; initData
 * starts the Baidu location client, whose first fix triggers getNearFairList, drops a "我的位置"
 * marker, centres the map and stops the client. The HTTP response fills the shared list, which
 * feeds the adapter, the fair markers and the item-click handler alike. Marker taps show the
 * marker title in a toast and an info window. The activity lifecycle calls are forwarded to the
 * MapView.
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
import com.syreno.bistonesurvey.student.bean.NearFairBean;
import com.syreno.bistonesurvey.student.bean.NearFairListBean;
import com.syreno.bistonesurvey.student.callback.NearFairListCallBack;
import com.syreno.bistonesurvey.student.ui.adapter.NearFairListAdapter;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class NearFairActivity extends BaseTitleBarActivity implements View.OnClickListener {

    // 百度地图定位
    public LocationClient mLocationClient = null;
    /**
     * Created with the activity, registered on the client in initData and unregistered in
     * onDestroy.
     */
    public BDLocationListener myListener = new MyLocationListener();
    BaiduMap mBaiduMap = null;
    NearFairListAdapter adapter;

    /**
     * Shared state: the response callback appends to it and the item-click handler reads it by
     * position, so list order must match the adapter's rows.
     */
    List<NearFairBean> list = new ArrayList<NearFairBean>();
    ListView lvFair;
    private MapView mMapView;
    private ImageView imgUp;
    private PreferenceUtil accountInfo;

    /**
     * Left empty; setup runs from the onCreate override further down.
     */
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
        mMapView = (MapView) findViewById(R.id.map);
        imgUp = (ImageView) findViewById(R.id.img_up);
        lvFair = (ListView) findViewById(R.id.lv_fair);
    }

    /**
     * 初始化事件
     */
    public void initData() {
        // Supplies the user ticket and login id that getNearFairList sends, so it must be set
        // before the first location callback can arrive.
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        // The map must exist before the client starts, because the location callback adds a marker
        // to mBaiduMap.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);// 不显示界面上本身的缩放图标
        // 定位初始化
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(myListener);
        // Options are applied before start() so the first request already uses them.
        initLocation();
        mLocationClient.start();
        setupTitleBar(0, 0, "附近的招聘会");
    }

    // 设置相关参数
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        // Although repeats are requested, the listener stops the client after its first fix, so
        // normally only one fix is delivered per start.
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
        // The first argument handles the title bar's back action by closing the activity.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        imgUp.setOnClickListener(this);
        lvFair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NearFairActivity.this, StuFairDetailActivity.class);
                // The row position indexes straight into list, which is the same list the adapter
                // was built from.
                intent.putExtra("job_fair_id", list.get(position).getJobFairId());
                intent.putExtra("type", list.get(position).getType());
                startActivity(intent);
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Toast.makeText(NearFairActivity.this, marker.getTitle(), Toast.LENGTH_SHORT).show();
                TextView location = new TextView(getApplicationContext());
                location.setBackgroundResource(R.drawable.location_tips);
                location.setPadding(30, 20, 30, 50);
                location.setText(marker.getTitle());
                location.setTextColor(getResources().getColor(R.color.gray));
                //---设置让信息框显示在Marker上
                LatLng ll = marker.getPosition();
                // Converts to screen pixels and lifts the point 47 px: a marker drawn at screen
                // y=600 gets its window anchored at y=553, then converted back to map coordinates
                // so the window sits above the icon.
                Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                p.y -= 47;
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
     * Builds a request from the stored account data and the given coordinates and posts it;
     * results arrive asynchronously in NearFairListCallBack.
     */
    void getNearFairList(double latitude, double longitude) {
        Map map = new HashMap();
        map.put("Userticket", accountInfo.getUserTicket());
        map.put("reqcode", "15505");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        // Coordinates are sent as text, e.g. 39.9 becomes "39.9".
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        // The whole JSON object is serialised into the value of a single form parameter.
        JSONObject json = new JSONObject(map);
        Map<String, String> param = new HashMap<String, String>();
        param.put("(null)", json.toString());
        OkHttpUtils
                .post()
                .url("http://api.example/jobFair/jobFariNearby")
                .params(param)
                .build()
                .execute(new NearFairListCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(NearFairListBean nearFairListBean, int i) {
                        super.onResponse(nearFairListBean, i);
                        // Only a message equal to "成功" updates the screen; any other message
                        // leaves the list and map unchanged.
                        if (nearFairListBean.getMsg().equals("成功")) {
                            // An empty result hides the list and shows the tv_no view instead.
                            if (nearFairListBean.getData().size() == 0) {
                                lvFair.setVisibility(View.GONE);
                                findViewById(R.id.tv_no).setVisibility(View.VISIBLE);
                            } else {
                                lvFair.setVisibility(View.VISIBLE);
                                findViewById(R.id.tv_no).setVisibility(View.GONE);
                                // Results are appended to the existing list, and a new adapter is
                                // created over it on every successful response.
                                list.addAll(nearFairListBean.getData());
                                adapter = new NearFairListAdapter(NearFairActivity.this, list);
                                lvFair.setAdapter(adapter);
                                for (int j = 0; j < list.size(); j++) {
                                    NearFairBean nearFairBean = list.get(j);
                                    // Each fair's coordinates arrive as strings; a value that is
                                    // not a number makes Double.parseDouble throw
                                    // NumberFormatException.
                                    addMarker(Double.parseDouble(nearFairBean.getLatitude()), Double.parseDouble(nearFairBean.getLongitude()), nearFairBean.getTitle());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData uses the map view, and setViewListener uses imgUp, lvFair and
        // the mBaiduMap set in initData.
        initUI();
        initData();
        setViewListener();
    }

    @Override
    protected void onDestroy() {
        // The listener is detached and the client stopped before teardown, so no callback can
        // touch the map after it is destroyed.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause so it can start and stop its own
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    //添加marker
    final void addMarker(double latitude, double longitude, String title) {
        // Each call adds a new overlay; the title set on it is what the marker-click handler
        // displays.
        LatLng cenpt = new LatLng(latitude, longitude);
        //定义Ma点图标
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.dingwei_wenhao);
        //定义Ma点
        OverlayOptions option = new MarkerOptions().icon(mCurrentMarker).position(cenpt);
        // addOverlay returns an Overlay, cast to Marker so a title can be attached.
        Marker marker = (Marker) (mBaiduMap.addOverlay(option));
        marker.setTitle(title);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {// 这个是接收实时定位信息的。
            // 获取到实时地理位置
            LatLng locate = new LatLng(location.getLatitude(), location.getLongitude());
            // The server request goes out with the same fix that positions the own-location
            // marker.
            getNearFairList(location.getLatitude(), location.getLongitude());
            // 定义Ma点图标
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.dingwei);
            //定义Ma点
            OverlayOptions option = new MarkerOptions().icon(mCurrentMarker).position(locate);
            Marker marker = (Marker) (mBaiduMap.addOverlay(option));
            // This title is what a tap on the user's own marker displays.
            marker.setTitle("我的位置");
            // 让地图以地理上下文为依据移动地图
            MapStatusUpdate mapstate = MapStatusUpdateFactory.newLatLng(locate);
            mBaiduMap.setMapStatus(mapstate);
            // Stopping after the first fix means one request and one own-position marker for each
            // start of the client.
            mLocationClient.stop();// 地址刷新完了要停止刷新
        }
    }
}
