/*
 * Shows a fixed list of five entries for areas to improve, each a title and a description, in a
 * ListView. onCreateView inflates the layout, initUI looks up the ListView in that root, and
 * initData builds the entries and binds them through an adapter. initData reads listview, so
 * initUI must run first. initUI goes through getView(), so it also needs onCreateView to have
 * returned.
 */
package com.syreno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syreno.adapter.AppraisalWeakListAdapter;
import com.syreno.bean.AppraisalPersonBean;
import com.syreno.bistonesurvey.R;
import com.framework.project.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *需要改进的界面
 */
public class AppraisalWeakFragment extends BaseFragment {

	/**
	 * Found in this fragment's inflated root by initUI.
	 */
	private ListView listview;
	private AppraisalWeakListAdapter adapter;
	private AppraisalPersonBean bean;
	private AppraisalPersonBean bean1;
	private AppraisalPersonBean bean2;
	private AppraisalPersonBean bean3;
	private AppraisalPersonBean bean4;
	private List<AppraisalPersonBean> beans;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the fragment's view to the container,
		// not this method.
		ViewGroup rootView=(ViewGroup) inflater.inflate(R.layout.layout_fragment_weak, container, false);
		return rootView;
	}

	@Override
	public void initUI() {
		super.initUI();
		listview = (ListView) getView().findViewById(R.id.listview);
	}
	
	@Override
	public void initData() {
		super.initData();
		
		// initData builds a new list on every call, so running it again replaces the entries
		// rather than doubling them.
		beans = new ArrayList<AppraisalPersonBean>();
		
		bean = new AppraisalPersonBean();
		bean.setTitle("联系");
		bean.setContent("喜欢探究事物的概念，并且执着于做出清晰和合理的解释");
		
		bean1 = new AppraisalPersonBean();
		bean1.setTitle("调整");
		bean1.setContent("能够容忍身边人的缺点，尊重他们的个性和不同，并且说服其他人予以理解和接纳");
		
		bean2 = new AppraisalPersonBean();
		bean2.setTitle("远见");
		bean2.setContent("喜欢探究事物的概念，并且执着于做出清晰和合理的解释");
		
		bean3 = new AppraisalPersonBean();
		bean3.setTitle("卓越");
		bean3.setContent("能够容忍身边人的缺点，尊重他们的个性和不同，并且说服其他人予以理解和接纳");
		
		bean4 = new AppraisalPersonBean();
		bean4.setTitle("引领");
		bean4.setContent("喜欢探究事物的概念，并且执着于做出清晰和合理的解释");
		
		// The list holds the entries in this order, 联系 first and 引领 last, and is handed to the
		// adapter as is.
		beans.add(bean);
		beans.add(bean1);
		beans.add(bean2);
		beans.add(bean3);
		beans.add(bean4);
		
		listview.setFocusable(false);//ListView不获取焦点
		
		adapter = new AppraisalWeakListAdapter(getActivity(), beans);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
