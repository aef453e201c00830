/*
 * Shows the second guide page by inflating its layout and, in initData, passing the activity's
 * rel_p2 view to setBarLayot; the other hooks only defer to BaseFragment.
 */
package com.syreno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syreno.bistonesurvey.R;
import com.framework.project.base.BaseFragment;

/**守护区 引导页面
 * 
 * @ClassName: GuideTwoFragment
 */
public class GuideTwoFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup mLayout = (ViewGroup) inflater.inflate(
				R.layout.fragment_guide_two, container, false);
		return mLayout;
	}
	
	@Override
	public void initUI() {
		super.initUI();
	}

	@Override
	public void initData() {
		super.initData();
		// The view is looked up on the activity, not on the inflated layout, so it must exist in
		// the activity's current view hierarchy.
		setBarLayot(getActivity().findViewById(R.id.rel_p2));
	}

	/*
	 * 设置监听器
	 */
	@Override
	public void setViewListener() {
		super.setViewListener();
	}
}
