/*
 * Shows a Baidu map on the home screen, tracks the device position and, on the first usable fix,
 * drops a marker there and asks the server for nearby job fairs. mLocationClient calls
 * MyLocationListener once a second. The first valid fix goes to locHander, which adds the
 * own-position marker and the marker-click info windows, and its coordinates go to
 * getListWithHttp. The reply, tagged with request code 215, fills a summary card from the first
 * fair and adds a titled marker for each fair; the card opens FairDetailsActivity with that fair's
 * id. mBaiduMap (set in onCreateView) and mLocationClient (set in initData) must both exist before
 * onStart, which uses them without null checks.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.framework.project.application.BaseApplication;
import com.syreno.bean.FairInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairDetailsActivity;
import com.syreno.busines.UserBusines;
import com.framework.project.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Description:加载百度地图包含在主页面首页中
 */
@SuppressLint({ "NewApi", "HandlerLeak" }) public class MapLocationFragment extends BaseFragment implements View.OnClickListener {
    // Map view and its controller, both set in InitiMapView and used without null checks by
    // onStart, onStop, locHander and the location listener.
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private MapStatusUpdate msu = null;
    // One marker bitmap shared by the own-position marker and every fair marker; onDestroy
    // recycles it, so no marker may be added after that.
    private BitmapDescriptor mIconMaker;
    MyLocationListener mLocationListener;
    // Starts true; onReceiveLocation sets it false, and nothing in this class sets it back, so
    // stopping and restarting the client in onStop and onStart sends no second fair request.
    private boolean isFirstGetLocation = true;
    // Coordinates of the first usable fix, in the bd09ll system set in InitiMapLocation, kept as
    // text for the request parameters.
    private String latitude;
    private String longitude;
    private LocationClient mLocationClient = null;// 定位
    private MyLocationConfiguration.LocationMode mLocationMode;// 定位模式
    private FairInfo fairInfo;
    // Fairs collected from responses; only initData assigns a new list and onBusinessSucc only
    // appends, so the marker loop draws everything collected so far.
    private List<FairInfo> list;
    private TextView tv_map_location_distance, tv_recruitmentTitle, tv_holdTime, tv_organizers, tv_co_organizers,
            tv_holdAddress, tv_send_fair;
    // Summary card; clickable only after a non-empty fair list arrives, and switched off again
    // when the 215 request fails or returns a message.
    private View layout_position_map;
    // Id of the first fair in the latest response, passed to FairDetailsActivity when the card is
    // clicked; null until a response is parsed.
    private String mfairid;

    // Receives a fix packed under the key "loc" by onReceiveLocation and makes the map changes on
    // the looper this Handler was created on; if anything inside fails, the map stays as it was.
    private Handler locHander = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Null when the message has no "loc" entry; then nothing is drawn.
                BDLocation loc = (BDLocation) msg.getData().getParcelable("loc");
                if (loc != null) {
                    LatLng point = new LatLng(loc.getLatitude(), loc.getLongitude());
                    // 构建Marker图标
                    OverlayOptions option = new MarkerOptions().position(point).icon(mIconMaker);
                    // 在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);
                    // 更新地图状态
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                    // 设置Marker点击事件监听
                    mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                        // Installed again on every fix that reaches the handler, replacing the
                        // earlier listener. The own-position marker has no title while fair
                        // markers carry the fair title from onBusinessSucc, so a null title marks
                        // the own marker and shows "我的位置".
                        @Override public boolean onMarkerClick(Marker marker) {
                            String title = marker.getTitle();
                            // 构建信息窗口显示的文本
                            TextView location = new TextView(getActivity().getApplicationContext());
                            location.setBackgroundResource(R.drawable.location_tips);
                            location.setPadding(30, 20, 30, 50);
                            // Both branches install the same listener: tapping the window only
                            // hides it.
                            InfoWindow.OnInfoWindowClickListener listener = null;
                            if (title != null) {
                                location.setText(title);
                                listener = new InfoWindow.OnInfoWindowClickListener() {
                                    @Override public void onInfoWindowClick() {
                                        mBaiduMap.hideInfoWindow();
                                    }
                                };
                            } else {
                                location.setText("我的位置");
                                listener = new InfoWindow.OnInfoWindowClickListener() {
                                    @Override public void onInfoWindowClick() {
                                        mBaiduMap.hideInfoWindow();
                                    }
                                };
                            }
                            LatLng ll = marker.getPosition();
                            // The y offset of -47 raises the window above the marker point so it
                            // does not cover the marker.
                            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(location), ll, -47,
                                    listener);
                            mBaiduMap.showInfoWindow(mInfoWindow);
                            // Returning true consumes the click so the map does not handle it
                            // further.
                            return true;
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** 初始化地图 */
    private void InitiMapView(View v) {
        // Called from onCreateView with the freshly inflated root, so bmapView must exist in
        // layout_fragment_maplocation.
        mMapView = (MapView) v.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.maker);
        // 设置缩放级别
        msu = MapStatusUpdateFactory.zoomTo(14f);
        // Zoom 14 is set before any fix; later recentering with newLatLng moves the center without
        // changing this level.
        mBaiduMap.setMapStatus(msu);
        // 隐藏百度地图logo
        View child = mMapView.getChildAt(1);
        // Child index 1 is hidden only when it is an ImageView or ZoomControls; any other view
        // there stays visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 隐藏百度地图两个控件
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

    }

    /** 定位相关 */
    private void InitiMapLocation() {
        // 定位初始化
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationListener = new MyLocationListener();
        // The listener is registered here, but fixes only start when onStart calls start.
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        LocationClientOption optionLocation = new LocationClientOption();
        optionLocation.setCoorType("bd09ll");// 设置定位结果类行
        // 1000 ms gives one fix per second; each refreshes the my-location layer, and only the
        // first usable one triggers the fair request.
        optionLocation.setScanSpan(1000);// 设置1S发起一次定位请求
        optionLocation.setIsNeedAddress(true);// 需要地址信息
        optionLocation.setOpenGps(true);// 打开GPS
        optionLocation.setPriority(1);
        mLocationClient.setLocOption(optionLocation);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_fragment_maplocation, container, false);
        // The map is set up here so mBaiduMap exists before onStart enables its location layer.
        InitiMapView(rootView);
        return rootView;
    }

    // Creates the fair list and the location client; onBusinessSucc needs the list and onStart
    // needs the client.
    @Override public void initData() {
        super.initData();
        list = new ArrayList<FairInfo>();
        InitiMapLocation();
    }

    @Override public void initUI() {
        super.initUI();
        // Card views are looked up in the host activity, not in rootView, so the activity's layout
        // must hold these ids by the time initUI runs.
        tv_recruitmentTitle = (TextView) getActivity().findViewById(R.id.tv_map_recruitmentTitle);
        tv_holdTime = (TextView) getActivity().findViewById(R.id.tv_map_holdTime);
        tv_organizers = (TextView) getActivity().findViewById(R.id.tv_map_organizers);
        tv_co_organizers = (TextView) getActivity().findViewById(R.id.tv_map_co_organizers);
        tv_holdAddress = (TextView) getActivity().findViewById(R.id.tv_map_holdAddress);
        tv_map_location_distance = (TextView) getActivity().findViewById(R.id.tv_map_location_distance);
        tv_send_fair = (TextView) getActivity().findViewById(R.id.tv_send_mapfair);
        layout_position_map = getActivity().findViewById(R.id.layout_position_map);

    }

    @Override public void setViewListener() {
        super.setViewListener();
        // The fragment handles the click itself, choosing by view id in onClick.
        layout_position_map.setOnClickListener(this);
    }

    // isStarted keeps a second start off a client that is already running.
    @Override public void onStart() {
        super.onStart();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted()) {
            // 开启定位
            mLocationClient.start();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The map view is only forwarded lifecycle calls when it exists.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    // Stops fixes while the fragment is stopped; onStart turns them back on, and because
    // isFirstGetLocation stays false, later fixes only move the location layer.
    @Override public void onStop() {
        super.onStop();
        // 停止定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 停止定位
        mLocationClient.stop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed first and the shared marker bitmap recycled after it.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // 回收bitmap资源
        mIconMaker.recycle();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_position_map:
                // mfairid comes from the first fair of the last response; the card only becomes
                // clickable once a non-empty response has set it.
                Intent intent = new Intent(getActivity(), FairDetailsActivity.class);
                intent.putExtra("TAG", "MAP");
                intent.putExtra("mfairid", mfairid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // Callback for each fix from mLocationClient; the my-location layer is refreshed on every
    // call.
    public class MyLocationListener implements BDLocationListener {
        @Override public void onReceiveLocation(BDLocation location) {
            // 设置定位数据
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
            MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode, true, null);
            // Direction display is allowed and the icon is null, so the map's default location
            // icon is used.
            mBaiduMap.setMyLocationConfigeration(config);
            LatLng ll = null;
            // Only the first callback recenters the map, drops the marker and requests the fair
            // list. Later callbacks at the 1 s scan span only refresh the my-location layer. The
            // flag is cleared only after a fix whose location type passed the check, so a failed
            // first fix is retried on the next callback.
            if (isFirstGetLocation) { // 将地图移到到当前的位置
                // Accepted types are GPS, network and offline; any other result type skips
                // everything below.
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation)) { // 通过LOC对象，获取到Bundle，并用Handler发送到主线程
                    BDLocation loc = location;
                    // obtainMessage takes a pooled Message aimed at locHander; the key "loc" must
                    // match the one read in handleMessage.
                    Message locMsg = locHander.obtainMessage();
                    Bundle locData1;
                    locData1 = new Bundle();
                    locData1.putParcelable("loc", loc);
                    locMsg.setData(locData1);
                    locHander.sendMessage(locMsg);
                    // This runs only when the type check above passed, so a failed fix neither
                    // recenters the map nor sends its coordinates to the server.
                    ll = new LatLng(location.getLatitude(), location.getLongitude());
                // Animates to the fix, while locHander also centers there without animation.
                MapStatusUpdate msuLoc = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(msuLoc);
                // Kept as text because the request map only holds String values.
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                // 发送请求
                getListWithHttp(latitude, longitude);
                isFirstGetLocation = false;
                }
            }
        }
    }

    /**
     * 最新招聘会模块根据经纬度获取展会列表
     */
    public void getListWithHttp(String latitude, String longitude) {
        // Request code 215 ties this call to the 215 branches in onBusinessSucc, onBusinessFail
        // and onBusinessMsg.
        showProgressDialog(true);
        Map<String, String> map = new HashMap<String, String>();
        UserBusines business = new UserBusines(this);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // The type value names the server operation; latitude and longitude come from the first
        // fix.
        map.put("type", "stu_fair_map_list");
        business.setRequestCode(215);
        business.setMap(map);
        business.startRequest();
    }

    @Override public void onBusinessSucc(int requestCode, Object result) {
        super.onBusinessSucc(requestCode, result);
        switch (requestCode) {
            case 215: // 根据获取的经纬度的展会信息
                // The card becomes clickable only after data arrives, so FairDetailsActivity is
                // never opened without an id. An empty array leaves the card unclickable.
                try {
                    // The result is parsed as JSON array text; a parse failure goes to the
                    // JSONException handler and leaves card and markers unchanged.
                    JSONArray array = new JSONArray(result.toString());
                    layout_position_map.setClickable(array.length() > 0);
                    for (int i = 0; i < array.length(); i++) {
                        fairInfo = new FairInfo();
                        // Card fields read index 0 on every pass, so the card always shows the
                        // first fair; only the FairInfo below reads index i.
                        mfairid = array.getJSONObject(0).getString("id");
                        tv_recruitmentTitle.setText(array.getJSONObject(0).getString("title"));
                        // Times are split at the space into date and time, then at "-" and ":";
                        // for example "Y-M-D h:m:s" becomes "Y年M月D日h:m" with the seconds dropped,
                        // and begin and end are joined by "—".
                        String bgstring = array.getJSONObject(0).getString("begin_time");
                        String[] bgstrings = bgstring.split(" ");
                        String[] bgdate1 = bgstrings[0].split("-");
                        String[] bgdate2 = bgstrings[1].split(":");
                        String edstring = array.getJSONObject(0).getString("end_time");
                        String[] edstrings = edstring.split(" ");
                        String[] eddate1 = edstrings[0].split("-");
                        String[] eddate2 = edstrings[1].split(":");
                        tv_holdTime.setText(bgdate1[0] + "年" + bgdate1[1] + "月" + bgdate1[2] + "日" + bgdate2[0] + ":"
                                + bgdate2[1] + "—" + eddate1[0] + "年" + eddate1[1] + "月" + eddate1[2] + "日"
                                + eddate2[0] + ":" + eddate2[1]);
                        tv_organizers.setText(array.getJSONObject(0).getString("organizers"));
                        // The literal string "NULL" counts as no co-organizer and shows "暂未填写".
                        if (!array.getJSONObject(0).getString("co_organizer").equals("NULL")) {
                            tv_co_organizers.setText(array.getJSONObject(0).getString("co_organizer"));
                        } else {
                            tv_co_organizers.setText("暂未填写");
                        }
                        tv_holdAddress.setText(array.getJSONObject(0).getString("address"));
                        tv_map_location_distance.setText(array.getJSONObject(0).getString("distance"));
                        String resumeapplystatus = array.getJSONObject(0).getString("resumeapplystatus");
                        // Status values 0 to 3 pick both the label and the left icon; any other
                        // value leaves the previous text and icon.
                        if ("0".equals(resumeapplystatus)) {
                            tv_send_fair.setText("简历停止投递");
                            tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                    .getResources().getDrawable(R.drawable.resum_send_fair0), null, null, null);
                        } else if ("1".equals(resumeapplystatus)) {
                            tv_send_fair.setText("简历预投递");
                            tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                    .getResources().getDrawable(R.drawable.resum_send_fair1), null, null, null);
                        } else if ("2".equals(resumeapplystatus)) {
                            tv_send_fair.setText("简历现场投递");
                            tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                    .getResources().getDrawable(R.drawable.resum_send_fair2), null, null, null);
                        } else if ("3".equals(resumeapplystatus)) {
                            tv_send_fair.setText("简历仍可投递");
                            tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext()
                                    .getResources().getDrawable(R.drawable.resum_send_fair3), null, null, null);
                        }
                        fairInfo.setFair_id(array.getJSONObject(i).getString("id"));
                        fairInfo.setRecruitmentTitle(array.getJSONObject(i).getString("title"));
                        // FairInfo keeps the raw begin and end times joined by "—", not the
                        // formatted card text.
                        fairInfo.setHoldTime(array.getJSONObject(i).getString("begin_time") + "—"
                                + array.getJSONObject(i).getString("end_time"));
                        fairInfo.setCareerObject(array.getJSONObject(i).getString("recruitment_targets"));
                        fairInfo.setOrganizers(array.getJSONObject(i).getString("organizers"));
                        fairInfo.setCorganizers(array.getJSONObject(i).getString("co_organizer"));
                        fairInfo.setHoldAddress(array.getJSONObject(i).getString("address"));
                        fairInfo.setSelectDistance(array.getJSONObject(i).getString("distance"));
                        fairInfo.setLatitude(array.getJSONObject(i).getString("latitude"));
                        fairInfo.setLongitude(array.getJSONObject(i).getString("longitude"));
                        list.add(fairInfo);
                        // Each fair in list gets a marker titled with its fair title, which is
                        // what the marker-click listener shows in the info window.
                        for (FairInfo fairInfo2 : list) {
                            Double latitude = Double.parseDouble(fairInfo2.getLatitude());
                            Double longitude = Double.parseDouble(fairInfo2.getLongitude());
                            LatLng point = new LatLng(latitude, longitude);
                            // 构建Marker图标
                            OverlayOptions option = new MarkerOptions().position(point).icon(mIconMaker)
                                    .title(fairInfo2.getRecruitmentTitle());
                            // 在地图上添加Marker，并显示
                            mBaiduMap.addOverlay(option);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override public void setNetWork() {
        super.setNetWork();
        // Disables the card whenever the base class calls setNetWork.
        layout_position_map.setClickable(false);
    }

    @Override public void onBusinessFail(int requestCode, Object result) {
        super.onBusinessFail(requestCode, result);
        // Only the fair request, code 215, disables the card on failure; other codes only get the
        // base handling.
        if (215 == requestCode) {
            layout_position_map.setClickable(false);
        }
    }

    @Override public void onBusinessMsg(int respCode, String result) {
        super.onBusinessMsg(respCode, result);
        // A message reply to the fair request also disables the card.
        if (215 == respCode) {
            layout_position_map.setClickable(false);
        }
    }

}
