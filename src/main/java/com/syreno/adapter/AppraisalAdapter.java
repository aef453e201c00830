/*
 * Binds pre-built question pages to a ViewPager and drives the survey forward and back. Each page
 * is paired by index with an AppraisalBean: instantiateItem fills it in, gives its option list an
 * AppraisalListAdapter and wires three listeners. The option listener records the tapped choice in
 * fields shared by all pages. The next-question listener reads those fields, posts the answer
 * through the hosting AppraisalActivity, then moves the pager on or, after the last question,
 * opens a follow-up screen. The context must be an AppraisalActivity, since every listener casts
 * it.
 */
package com.syreno.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.appraisal.AppraisalActivity;
import com.syreno.bistonesurvey.appraisal.OccupationDetailsActivity;
import com.syreno.bistonesurvey.student.bean.AppraisalBean;
import com.syreno.bistonesurvey.student.ui.activity.assessment.PersonnalDetailsActivity;

import java.util.List;

/**
 * 适配器
 */
public class AppraisalAdapter extends PagerAdapter {

	/**
	 * instantiateItem reads dataItems at each page index, so dataItems needs at least as many
	 * entries as this list.
	 */
	private List<View> viewItems;
	private List<AppraisalBean> dataItems;

	/**
	 * Reassigned by every instantiateItem, so it holds only the latest page's adapter; each option
	 * listener keeps its own reference instead.
	 */
	private AppraisalListAdapter adapter;
	private Context context;
	private View convertView;
	/**
	 * Zero-based row of the last tapped option, posted as OptionPosition + 1: tapping the third
	 * row sends 3.
	 */
	private int OptionPosition;// 被选定选项的position
	/**
	 * Passed on under the key "sid" to whichever screen opens after the last question.
	 */
	private String sid;
	/**
	 * "0" opens OccupationDetailsActivity after the last question; any other value, null included,
	 * opens PersonnalDetailsActivity.
	 */
	private String flag;

	/**
	 * 当前页面是否已点选选项 当转到下一题时会判断tag是否为true true则直接提交所选选项 false 则重新获取题目
	 * 转到下一题后会重置为false
	 */
	private boolean tag;

	/** 点选选项所在页的ListView */
	private View tagListView;

	ViewHolder holder = null;

	static class ViewHolder {
		/** 题目 */
		TextView question;
		/** 进度条 */
		SeekBar seekbar;
		/** 当前几题 */
		TextView current_number;
		/** 共几题 */
		TextView sum;
		/** 返回值 题目选项 */
		ListView listview;
		/** 返回上一题 */
		TextView on_topic;
		/** 下一题 */
		TextView next_question;
	}

	/**
	 * 
	 * @param context
	 * @param viewItems
	 *            VIEW
	 * @param dataItems
	 *            数据
	 */
	public AppraisalAdapter(Context context, List<View> viewItems, List<AppraisalBean> dataItems, String flag,
			String sid) {
		super();
		this.context = context;
		this.viewItems = viewItems;
		this.dataItems = dataItems;
		this.flag = flag;
		this.sid = sid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewItems.get(position));
	}

	@Override
	public int getCount() {
		return viewItems == null ? 0 : viewItems.size();
	}

	/**
	 * Returns the page view itself, which isViewFromObject matches by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		holder = new ViewHolder();

		// 一个布局视图
		convertView = viewItems.get(position);
		// 题目
		holder.question = (TextView) convertView.findViewById(R.id.tv_question);
		// 进度条
		holder.seekbar = (SeekBar) convertView.findViewById(R.id.progresss);
		// 当前几题
		holder.current_number = (TextView) convertView.findViewById(R.id.tv_current_number);
		// 共几题
		holder.sum = (TextView) convertView.findViewById(R.id.tv_sum);
		// 题目ListView
		holder.listview = (ListView) convertView.findViewById(R.id.appraisal_listview);
		// 上一题
		holder.on_topic = (TextView) convertView.findViewById(R.id.on_topic_button);
		// 下一题
		holder.next_question = (TextView) convertView.findViewById(R.id.next_question_button);

		// 适配器
		adapter = new AppraisalListAdapter(dataItems.get(position).getOptions(), context, dataItems.get(position));

		// 题目 显示
		holder.question.setText(dataItems.get(position).getSubject());

		// 选项listview 适配器 绑定
		holder.listview.setAdapter(adapter);

		// listview事件
		holder.listview.setOnItemClickListener(new ListViewOnClickListener(adapter));
		// 下一题
		holder.next_question.setOnClickListener(new NextOnClickListener(position + 1));

		// 上一题
		holder.on_topic.setOnClickListener(new OnTopicClickListener(position - 1));

		// 显示当前 第几题
		holder.seekbar.setMax(dataItems.size());
		// 显示进度条
		holder.seekbar.setProgress((position + 1));
		// 进度条为不可滑动
		holder.seekbar.setEnabled(false);
		// 设置当前页
		holder.current_number.setText((position + 1) + "");
		// 共几页
		holder.sum.setText("   /" + dataItems.size());

		// Views are reused from viewItems rather than inflated, so destroyItem only detaches them
		// and a later instantiateItem binds them again.
		container.addView(viewItems.get(position));
		return viewItems.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/** 上一题的点击事件 */
	class OnTopicClickListener implements View.OnClickListener {
		private int mPosition;

		public OnTopicClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// 跳转到上一题
			((AppraisalActivity) context).setCurrentView(mPosition);
		}
	}

	/** 下一题的点击事件 */
	class NextOnClickListener implements View.OnClickListener {
		private int mPosition;

		/**
		 * Receives position + 1, so mPosition - 1 is this button's own page and mPosition is the
		 * target; with ten pages the last button gets 10, equal to viewItems.size(), which marks
		 * the end.
		 */
		public NextOnClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// The tag is shared by all pages and is cleared only after a successful move forward,
			// so the list that was tapped is compared with this page's list as well.
			if (tag && tagListView == viewItems.get(mPosition - 1).findViewById(R.id.appraisal_listview)) {// 已经点过选项了

				((AppraisalActivity) context).postEvalAnswer(dataItems.get(mPosition - 1).getOrder_no(),
						OptionPosition + 1, new AppraisalActivity.CallBack() {

							// After a confirmed post, the last page leaves for a result screen;
							// otherwise the pager moves on and tag is cleared so the next page
							// needs its own selection.
							@Override
							public void success() {

								// 已经是最后一题了
								if (mPosition == viewItems.size()) {

									// 判断求职状态 , 0是意向职业
									if ("0".equals(flag)) {// 意向职业

										Bundle b = new Bundle();
										b.putString("sid", sid);
										context.startActivity(
												new Intent(context, OccupationDetailsActivity.class).putExtras(b));

									} else {// 个人信息
										Bundle b = new Bundle();
										b.putString("sid", sid);
										context.startActivity(
												new Intent(context, PersonnalDetailsActivity.class).putExtras(b));
									}

								} else {// 未达到最后一题

									((AppraisalActivity) context).setCurrentView(mPosition);

									tag = false;
								}

							}

							@Override
							public void handleErrorInfo(String arg0, String arg1) {
								// Both failure callbacks leave the page and tag unchanged, so
								// pressing next again retries the same post.
								Toast.makeText(context,"服务器连接超时,请稍后再试", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void error(int errorCode) {
								Toast.makeText(context,"服务器连接超时,请稍后再试", Toast.LENGTH_SHORT).show();
							}
						});

			} else {// 未点过选项

				// 判断是不是第一次进入未回答
				((AppraisalActivity) context).postEvalSubject(new AppraisalActivity.ListCallBack() {

					// Without a fresh tap on this page, the questions are fetched again and this
					// page's stored option_history decides whether it was already answered.
					@Override
					public void success(List<AppraisalBean> ab) {
						// 判断是否进入过
						if ("0".equals(ab.get(mPosition - 1).getOption_history())) {// 0是没选答案
							// "0" means no answer is on record, so the user stays on the page.
							Toast toast = Toast.makeText(context, "请选择答案", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 50);
							toast.show();
						} else {// 直接下一题

							// 已经是最后一题了
							if (mPosition == viewItems.size()) {

								// 判断求职状态 , 0是意向职业
								if ("0".equals(flag)) {// 意向职业

									// On the last page with an answer on record, the result screen
									// opens without posting again.
									Bundle b = new Bundle();
									b.putString("sid", sid);
									context.startActivity(
											new Intent(context, OccupationDetailsActivity.class).putExtras(b));

								} else {// 个人信息
									Bundle b = new Bundle();
									b.putString("sid", sid);
									context.startActivity(
											new Intent(context, PersonnalDetailsActivity.class).putExtras(b));
								}
							} else {

								// 不是最后一题

								// 提交之前的选择
								((AppraisalActivity) context).postEvalAnswer(ab.get(mPosition - 1).getOrder_no(),
										Integer.parseInt(ab.get(mPosition - 1).getOption_history()), new AppraisalActivity.CallBack() {

											// The earlier answer is posted again before moving on;
											// option_history holds the 1-based option number, the
											// same form as OptionPosition + 1.
											@Override
											public void success() {

												// 跳转到下一题
												((AppraisalActivity) context).setCurrentView(mPosition);

												// 初始化tag
												tag = false;
											}

											@Override
											public void handleErrorInfo(String arg0, String arg1) {
												Toast.makeText(context,"服务器连接超时,请稍后再试", Toast.LENGTH_SHORT).show();
											}

											@Override
											public void error(int errorCode) {
												Toast.makeText(context,"服务器连接超时,请稍后再试", Toast.LENGTH_SHORT).show();
											}
										});

							}
						}
					}

					// Failures while fetching the questions leave the page as it is.
					@Override
					public void handleErrorInfo(String arg0, String arg1) {
					}

					@Override
					public void error(int errorCode) {
					}
				});
			}
		}
	}

	/** 选项ListView点击事件 */
	class ListViewOnClickListener implements AdapterView.OnItemClickListener {

		/**
		 * This page's own options adapter, so a tap highlights rows on the tapped page rather than
		 * the page built last.
		 */
		private AppraisalListAdapter adapter;

		public ListViewOnClickListener(AppraisalListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rows from AppraisalListAdapter carry their ViewHolder as a tag, so a row without a
			// tag clears the selection instead of recording it.
			if (view.getTag() == null) {
				tag = false;
			} else {
				tag = true;
				// Kept so the next-question listener can confirm the selection came from its own
				// page.
				tagListView = parent;
				OptionPosition = position;
				adapter.updateIndex(position);
			}
		}
	}
}
