/*
 * Runs the job-fair screen: a title bar with scan, search and toggle buttons, above a container
 * that switches between a school-fair child fragment and a map-location child fragment. When the
 * view is created, the fragment binds its views, registers itself as the click listener for all of
 * them, pads the title bar for a translucent status bar and adds the default child. The toggle
 * clicks call showFragment, which hides every child that exists and then shows or adds the chosen
 * one in a single transaction. The two child fields record which children exist, and
 * onHiddenChanged puts the title bar back into the school-fair state each time the fragment
 * becomes visible again.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairFindActivity;
import com.syreno.bistonesurvey.login.LoginActivity;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.zxing.activity.CaptureActivity;

/**
 * 双选会界面
 *
 */
public class JobFairFragment extends Fragment implements View.OnClickListener {
	private ImageView img_fair_saoma;
	private ImageView img_fair_search;
	private ImageView img_netfair_search;
	private RadioButton rbt_school_fair,rbt_netwrok_fair,rb_change_fair,rb_map_fair;
	private TextView tv_fair_maptitle;
	private RadioGroup fair_title_rg;
	// 碎片布局
	private FragmentTransaction ft;
	/**
	 * Null until that child has been added or restored. hideFragments and showFragment treat null
	 * as "not yet in the container".
	 */
	private SchoolFairFragment schoolFairFragment;
	private MapLocationFragment mapLocationFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.layout_fragment_fair, container, false);

		return rootView;
	}

	/**
	 * initUI must run first, because setViewListener and initData use the fields it fills.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
		setViewListener();
		initData(savedInstanceState);
	}

	/**
	 * From API 19 on, the status bar is made translucent, so content draws beneath it. Padding the
	 * given view by the status bar height moves the title bar content back below it. On older
	 * versions nothing changes.
	 */
	@SuppressLint("InlinedApi")
	public void setBarLayot(View view) {
		//判断Android的版本系统
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//获取状态栏高度
			int statusBarHeight = getStatusBarHeight(getActivity().getBaseContext());
			//重新设置标题栏的Padding部分
			view.setPadding(0, statusBarHeight, 0, 0);
		}
	}
	
	/**
	 * 获取状态栏的高度
	 *
	 * @param context
	 * @return
	 */
	public int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the platform has no dimen with this name. In that case 0 is
		// returned and the title bar gets no extra padding.
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(
					resourceId);
		}
		return statusBarHeight;
	}

	private void setViewListener() {
		img_fair_saoma.setOnClickListener(this);
		img_fair_search.setOnClickListener(this);
		img_netfair_search.setOnClickListener(this);
		rbt_school_fair.setOnClickListener(this);
		rbt_netwrok_fair.setOnClickListener(this);
		rb_change_fair.setOnClickListener(this);
		rb_map_fair.setOnClickListener(this);
	}

	private void initData(Bundle savedInstanceState) {

		// The title bar is looked up in the activity's view hierarchy rather than in this
		// fragment's root view.
		setBarLayot(getActivity().findViewById(R.id.fair_title_bar));
		// The default child is added only on a fresh start; after a restore the fragment manager
		// re-adds the children itself, and the fields are looked up again by tag.
		if (savedInstanceState == null) {
			// 添加默认展示
			schoolFairFragment = new SchoolFairFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.et_resume_fl, schoolFairFragment, "school_fair").commit();
		} else {
			// On restore the children are found again by their tags. The map field stays null if
			// that child was never added.
			schoolFairFragment = (SchoolFairFragment) getActivity().getSupportFragmentManager()
					.findFragmentByTag("school_fair");
			mapLocationFragment = (MapLocationFragment) getFragmentManager()
					.findFragmentByTag("map_location");
		}

	}

	private void initUI() {
		// Every view here is found through the activity's hierarchy, so these ids must be present
		// in the activity's window.
		img_fair_saoma = (ImageView) getActivity().findViewById(
				R.id.img_fair_saoma);
		img_fair_search=(ImageView) getActivity().findViewById(
				R.id.img_fair_search);
		img_netfair_search=(ImageView) getActivity().findViewById(
				R.id.img_netfair_search);
		rbt_school_fair=(RadioButton) getActivity().findViewById(
				R.id.rbt_school_fair);
		rbt_netwrok_fair=(RadioButton) getActivity().findViewById(
				R.id.rbt_netwrok_fair);
		rb_change_fair=(RadioButton) getActivity().findViewById(
				R.id.rb_change_fair);
		rb_map_fair=(RadioButton) getActivity().findViewById(
				R.id.rb_map_fair);
		tv_fair_maptitle=(TextView) getActivity().findViewById(
				R.id.tv_fair_maptitle);
		
		fair_title_rg=(RadioGroup) getActivity().findViewById(
				R.id.fair_title_rg);
		
		/**
		 * 进入默认的显示界面
		 */
		img_netfair_search.setVisibility(View.GONE);
		tv_fair_maptitle.setVisibility(View.VISIBLE);
		fair_title_rg.setVisibility(View.GONE);
		img_fair_search.setVisibility(View.GONE);
		
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fair_saoma:
			// Scanning needs a logged-in user; otherwise a login prompt is shown.
			if (SystemInfo.getLoginStatue(getActivity())) {
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				startActivity(intent);
			} else {
				AlertDialogUtils.showLoginDialog(getActivity());
			}
			break;
		case R.id.img_fair_search:
			Intent intent=new Intent(getActivity(),FairFindActivity.class);
			startActivity(intent);
			break;
		case R.id.rbt_school_fair:
			rbt_school_fair.isChecked();
			
			break;
		case R.id.rbt_netwrok_fair:
			rbt_netwrok_fair.isChecked();
			break;
		// This button and rb_map_fair are kept mutually exclusive by hand: each branch unchecks
		// the other one.
		case  R.id.rb_change_fair:
			//校园招聘会
			if(rb_change_fair.isChecked()){
				showFragment(1);
				img_fair_search.setVisibility(View.GONE);
				img_netfair_search.setVisibility(View.GONE);
				tv_fair_maptitle.setVisibility(View.VISIBLE);
				fair_title_rg.setVisibility(View.GONE);
				rb_map_fair.setChecked(false);
				
			}
			break;
		case R.id.rb_map_fair:
			// Unlike the school-fair branch, this branch leaves the search icons as they were.
			if(rb_map_fair.isChecked()){
				showFragment(2);
				tv_fair_maptitle.setVisibility(View.VISIBLE);
				fair_title_rg.setVisibility(View.GONE);
				rb_change_fair.setChecked(false);
			}
			break;
		}
	}

	/**
	 * The positive button only dismisses the dialog. The negative button dismisses it and then
	 * starts LoginActivity from the given context.
	 */
	public static void showLoginDialog(final Context context) {
		new CustomDialog.Builder(context).setTitle("温馨提示")
				.setMessage("同学目前你还没有登录哦~")
				.setPositiveButton("在逛逛", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("我要登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent loginIntent = new Intent(context,
								LoginActivity.class);
						context.startActivity(loginIntent);
					}
				}).create().show();

	}
	
	
	

	// 显示碎片Fragment
	private void showFragment(int index) {
		// Index 1 selects the school-fair child and 2 the map child. Any other index builds a
		// transaction that is never committed, so nothing changes. For example, the first call
		// with 2 hides the school child, adds a new map child tagged "map_location" and stores it
		// in the field. A later call with 1 hides both children and shows the school child.
		ft = getFragmentManager().beginTransaction();
		// 先隐藏所有Fragment
		hideFragments(ft);
		switch (index) {
		case 1:
			if (schoolFairFragment != null) {
				ft.show(schoolFairFragment).commit();
			} else {
				schoolFairFragment = new SchoolFairFragment();
				ft.add(R.id.et_resume_fl, schoolFairFragment, "school_fair").commit();
			}
			break;
		case 2:
			if (mapLocationFragment != null)
				ft.show(mapLocationFragment).commit();
			else {
				mapLocationFragment = new MapLocationFragment();
				ft.add(R.id.et_resume_fl, mapLocationFragment, "map_location").commit();
			}
			break;
		}
	}

	/**
	 * Only queues the hides; the caller's commit applies them together with the show or add.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (schoolFairFragment != null) {
			transaction.hide(schoolFairFragment);
		}
		if (mapLocationFragment != null) {
			transaction.hide(mapLocationFragment);
		}
	}
	

	/**
	 * Called when a transaction on the parent hides or shows this fragment. On each show, it
	 * returns to the school-fair child and resets the checked radio buttons, the visibilities and
	 * the two text colours: white for the network button, the title_bar colour for the school
	 * button.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showFragment(1);
			rbt_school_fair.setChecked(true);
			rb_change_fair.setChecked(true);
			tv_fair_maptitle.setVisibility(View.VISIBLE);
			fair_title_rg.setVisibility(View.GONE);
			img_fair_saoma.setVisibility(View.VISIBLE);
			rb_map_fair.setVisibility(View.VISIBLE);
			rb_change_fair.setVisibility(View.VISIBLE);
			img_fair_search.setVisibility(View.GONE);
			img_netfair_search.setVisibility(View.GONE);
			rbt_netwrok_fair.setTextColor(0xffffffff);
			rbt_school_fair.setTextColor(getResources().getColor(R.color.title_bar));
			rb_map_fair.setChecked(false);
			rbt_netwrok_fair.setChecked(false);
			
		}
	}
	
}
