/*
 * Base list adapter that serves rows from a shared List and leaves row creation and binding to
 * three subclass hooks. getView builds a layout and holder only when no recycled view is given,
 * stores the holder as the view's tag, then binds on every call, so bindData must reset every
 * field it shows.
 */
package com.syreno.bistonesurvey.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseEzzAdapter extends BaseAdapter {
	public Context mContext;
	public List<?> mList;

	private LayoutInflater mInflater;

	public BaseEzzAdapter(Context context, List<?> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	public BaseEzzAdapter(Context context) {
		// createList always returns null, so this constructor leaves mList null; getCount then
		// gives 0 and getItem gives null until mList is set.
		this(context, createList());
	}

	private static List<?> createList(){
		return null;
	}

	@Override
	public int getCount() {
		return (mList != null) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mList != null) ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IHolder holder;
		if (null == convertView) {
			convertView = getListItemLayout(convertView, parent, mInflater);
			holder = initHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (IHolder) convertView.getTag();
		}

		bindData(holder, position, convertView);

		return convertView;
	}

	/* 用于布局转换 */
	protected abstract View getListItemLayout(View convertView,
			ViewGroup parent, LayoutInflater mInflater);

	/* 初使化Holder */
	protected abstract IHolder initHolder(View view, int position);

	/* 用于绑定数据 */
	protected abstract void bindData(IHolder holder, int position,
			View convertView);

	/**
	 * Empty marker; getView only stores and passes it, so bindData must cast it back to the holder
	 * initHolder made.
	 */
	public interface IHolder {
	}

}
