/*
 * Shows a scrollable list of messages built from an in-memory list of string maps. initData fills
 * the list with five identical entries and attaches an adapter, and the adapter copies each map's
 * msg_time, msg_title and msg_des values into a recycled row. Tapping any row opens
 * MessageDetailsActivity, and the title bar's left area closes the screen.
 */
package com.syreno.bistonesurvey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.view.RefreshListView;
import com.framework.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表界面
 * 
 */
public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;// 标题
	private RelativeLayout rly_title_left;// 顶部标题左边
	/**
	 * Rows backing the adapter; each map must hold the keys msg_time, msg_title and msg_des that
	 * getView reads.
	 */
	private List<Map<String, String>> list;
	private RefreshListView lv;
	private MessageListAdapter adapter;

	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_message_list);
		tv_title = (TextView) findViewById(R.id.tv_title_content);
		tv_title.setText(getResources().getString(R.string.message));
		rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
		lv = (RefreshListView) findViewById(R.id.lv_message_list);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		// The list has to exist before getListWithHttp adds to it and before the adapter is
		// attached, because getCount reads its size; lv used below comes from initUI, which must
		// already have run.
		list = new ArrayList<Map<String, String>>();
		getListWithHttp();//填充示例数据
		adapter = new MessageListAdapter();
		lv.setAdapter(adapter);
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_title_left.setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent carries no extras, so the details screen is not told which row was
				// tapped.
				Intent intent = new Intent(MessageListActivity.this,
						MessageDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 生成固定的示例消息数据，并不发起网络请求
	 */
	private void getListWithHttp() {
		// Five maps with the same three values are added, so getCount reports 5 and every row
		// shows identical text.
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("msg_time", "11月22日 10:30");
			map.put("msg_title", "某公司查看了您的简历了，请注意查看哦！");
			map.put("msg_des", "急哦is大姐夫哥好快然后给就是范德萨 煽风点火隔离霜的覆了 案例一");
			list.add(map);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rly_title_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 消息列表的adapter
	 * 
	 */
	private class MessageListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Inflation and the four findViewById lookups happen only when no recycled view is
			// passed in; the holder is kept as the view's tag so reused rows skip the lookups.
			ViewHolder holder = null;
			if (v == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(MessageListActivity.this).inflate(
						R.layout.listview_item_messagelist, null);
				holder.tv_time = (TextView) v
						.findViewById(R.id.tv_messagelist_time);
				holder.tv_click = (TextView) v
						.findViewById(R.id.tv_messagelist_click);
				holder.tv_title = (TextView) v
						.findViewById(R.id.tv_messagelist_title);
				holder.tv_des = (TextView) v
						.findViewById(R.id.tv_messagelist_des);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// The click label is routed to the activity's onClick, whose switch has a case only
			// for the title-bar back area, so a tap here falls through to default.
			holder.tv_click.setOnClickListener(MessageListActivity.this);
			holder.tv_time.setText(list.get(position).get("msg_time"));
			holder.tv_title.setText(list.get(position).get("msg_title"));
			holder.tv_des.setText(list.get(position).get("msg_des"));
			return v;
		}

		class ViewHolder {
			TextView tv_time;
			TextView tv_click;
			TextView tv_title;
			TextView tv_des;
		}
	}

}
