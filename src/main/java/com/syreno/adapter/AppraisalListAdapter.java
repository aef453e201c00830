/*
 * Lists the answer options of one question, prefixing the first five with the letters A to E and
 * marking the chosen row with an icon and a highlight colour. The chosen index starts from the
 * question's stored answer and changes through updateIndex, which AppraisalAdapter calls when a
 * row is tapped.
 */
package com.syreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.AppraisalBean;
import com.syreno.bistonesurvey.student.bean.AppraisalOptionsBean;

import java.util.ArrayList;

public class AppraisalListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Zero-based index of the highlighted row; -1 highlights none.
	 */
	private int selected = -1;// 默认值

	private LayoutInflater inflater;

	private ArrayList<AppraisalOptionsBean> dataItems;

	private AppraisalBean bean;

	/**
	 * 内部类
	 */
	static class ViewHolder {
		TextView text;

		ImageView image;

		View bg;
	}

	ViewHolder holder = null;

	String number = null;

	/**
	 * option_history must parse as an integer: "0" gives -1, so nothing is selected, and "3"
	 * selects index 2, the third row.
	 */
	public AppraisalListAdapter(ArrayList<AppraisalOptionsBean> arrayList, Context context, AppraisalBean bean) {
		this.dataItems = arrayList;
		this.context = context;
		this.bean = bean;

		// 拿到之前选择的值
		selected = Integer.parseInt(bean.getOption_history()) - 1;

		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return dataItems == null ? 0 : dataItems.size();
	}

	@Override
	public Object getItem(int position) {
		return dataItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.appraisal_listview_item, null);

			holder.text = (TextView) convertView.findViewById(R.id.tv_option_content);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_pitch_on);
			holder.bg = convertView.findViewById(R.id.rl_bg);

			// The same tag is what AppraisalAdapter's row listener checks before accepting a tap
			// as a selection.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 斑马纹
		if (position % 2 != 0) {
			// Only odd rows get the alternate background; even rows keep the layout's own.
			holder.bg.setBackgroundColor(context.getResources().getColor(R.color.appraisal_list_item_bg));
		}

		// Selection state is applied on every bind, since a recycled row may have shown another
		// option's state.
		if (position == selected) { // 选中状态
			holder.image.setVisibility(View.VISIBLE);
			holder.text.setTextColor(context.getResources().getColor(R.color.title_bar));
		} else {
			holder.image.setVisibility(View.GONE);
			holder.text.setTextColor(context.getResources().getColor(R.color.appraisal_title_balck));
		}

		// 为选项设置前缀序号A、B、C、D、E
		switch (position) {
		case 0:
			number = "A、";
			break;
		case 1:
			number = "B、";
			break;
		case 2:
			number = "C、";
			break;
		case 3:
			number = "D、";
			break;
		case 4:
			number = "E、";
			break;
		default:
			break;
		}

		holder.text.setText(number + dataItems.get(position).getOption_name());

		return convertView;
	}

	/**
	 * 改变状态
	 */
	public void updateIndex(int position) {
		// notifyDataSetChanged rebinds the visible rows, so the earlier choice loses its mark.
		selected = position;
		notifyDataSetChanged();
	}

}
