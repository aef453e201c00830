/*
 * Base fragment that receives Message events from the default EventBus on the main thread while
 * its view exists. On resume and pause it passes its simple class name to MobclickAgent.
 * Subclasses override onEventMainThread to handle events.
 */
package com.syreno.bistonesurvey.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syreno.bistonesurvey.bean.Message;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment implements IBaseEventBus {

	/**
	 * Empty by default; called only between onViewCreated and onDestroyView.
	 */
	public void onEventMainThread(Message message) {

	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Registration happens in onViewCreated and unregistration in onDestroyView, so each
		// view registers once.
		EventBus.getDefault().register(this);
	};
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.b(this.getClass().getSimpleName());
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.a(this.getClass().getSimpleName());
	}
}
