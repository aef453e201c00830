/*
 * Shows a Tencent map with job markers around the device's location. onCreate creates the search
 * map and shows a progress dialog, wires the buttons and spinners and sets the zoom to 13. It then
 * starts location updates delivered to NearLocationListener and binds the marker and info-window
 * click listeners. loadNearbyJobs sends coordinates, range and limit through NearbyJobRequest
 * under the type "stu_job_lbs". addCurrentMarker and addMarker place items on the map. onDestroy
 * removes the location updates once they have been requested.
 */
package com.syreno.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syreno.utils.AppUtils;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class NearByActivity extends MapActivity {
	Marker centerMarker;
	double currentLongitude;
	double currentLatitude;
	MapController mapController;
	private int zoomLevel = 13;
	MapView mapView;
	private Spinner rangeSpinner;
	private Spinner limitSpinner;
	/**
	 * Default request values, kept as strings because they go straight into the request
	 * parameters.
	 */
	String range = "3";
	String limit = "20";
	NearLocationListener locationListener;
	ProgressDialog progressDialog;
	private ImageView backButton;
	private ImageView locateButton;
	private TextView titleText;
	TencentLocationRequest locationRequest;
	TencentLocationManager locationManager;
	Map searchParams;
	private LinearLayout listLayout;
	String longitude;// 经度
	String latitude;// 纬度

	public void initViews() {
		locateButton = (ImageView) findViewById(R.id.locate_btn);
		locateButton.setOnClickListener(new NearLocateClickListener(this));
		titleText = (TextView) findViewById(R.id.nav_title_text);
		titleText.setText("附近职位");
		backButton = (ImageView) findViewById(R.id.nav_left_button);
		backButton.setOnClickListener(new NearBackClickListener(this));
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		listLayout.setOnClickListener(new NearListClickListener(this));
		mapView = (MapView) this.findViewById(R.id.map_view);
		rangeSpinner = (Spinner) this.findViewById(R.id.distance_spinner);
		limitSpinner = (Spinner) this.findViewById(R.id.count_spinner);
		// The second entry of each spinner is selected before its selection listener is attached.
		rangeSpinner.setSelection(1, true);
		limitSpinner.setSelection(1, true);
		rangeSpinner.setOnItemSelectedListener(new RangeSelectedListener(this));
		limitSpinner.setOnItemSelectedListener(new LimitSelectedListener(this));
	}

	public void addCurrentMarker(double latitude, double longitude) {
		// GeoPoint takes integer microdegrees, so latitude 39.908823 becomes 39908823; the cast
		// drops any digits beyond the sixth decimal.
		GeoPoint gp2 = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		OverlayItem item = new OverlayItem(gp2, "当前位置", null);
		item.setDragable(false);

		mapView.add(item);
	}

	// 添加marker
	public void addMarker(double latitude, double longitude, String jobId,
			String companyName) {
		LatLng latLng = new LatLng(latitude, longitude);
		// jobId becomes the marker title, and centerMarker keeps only the most recently added
		// marker.
		centerMarker = mapView.addMarker(new MarkerOptions().title(jobId)
				.position(latLng).anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_mark)));
	}

	public void loadNearbyJobs(String longitude, String latitude, String range,
			String limit) {
		
		// searchParams is emptied on every load, while the request itself is built from a fresh
		// local map.
		searchParams.clear();
		Map params = new HashMap();
		
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("range", range);
		params.put("limit", limit);
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_job_lbs");
		JSONObject jsonObject = new JSONObject(params);
		new NearbyJobRequest(this, jsonObject);
	}

	public void bindMapListeners() {
		mapController.setOnMarkerClickListener(new MarkerClickListener(this));
		mapController
				.setOnInforWindowClickListener(new InfoWindowClickListener(this));
	}

	public void requestLocationUpdates() {
		locationRequest = TencentLocationRequest.create();
		// The interval is in milliseconds, so 100000 means one update every 100 seconds;
		// setAllowCache(true) lets a cached fix be delivered.
		locationRequest.setInterval(100000);
		// 填入申请的level
		locationRequest.setRequestLevel(3);
		locationRequest.setAllowCache(true);
		locationRequest.setQQ(null);
		locationManager.requestLocationUpdates(locationRequest, locationListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_near_by);
		searchParams = new HashMap();
		progressDialog = AppUtils.createProgressDialog(this);
		progressDialog.show();
		initViews();
		//得到管理器
		locationManager = TencentLocationManager.getInstance(this);
		// mapView is only assigned in initViews, so the controller can be fetched only after that
		// call.
		mapController = mapView.getController();
		mapController.setZoom(zoomLevel);//地图缩放级别
		locationListener = new NearLocationListener(this);
		//请求定位更新
		requestLocationUpdates();
		bindMapListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationRequest is non-null only once requestLocationUpdates has run, so updates are
		// removed only if they were requested.
		if (locationRequest != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
