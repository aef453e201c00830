/*
 * Shows the signed-in user's received messages, one row per entry, and on a tap opens a message
 * screen chosen by sender type and user type. onResume fetches the list each time the tab comes
 * back, parses the reply with Gson and sets a fresh adapter. onCreateView must have run first,
 * since the callback uses the list view. TYPES and ICONS are indexed by the sender type number, so
 * entry 0 is unused and sender types must run from 1 to 5.
 */
package com.syreno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syreno.bean.UserInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.ui.activity.EntMsgListActivity;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;
import com.syreno.bistonesurvey.teacher.ui.activity.MAMessageActivity;
import com.syreno.bistonesurvey.teacher.ui.activity.MsgListActivity;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The message tab of the oldest main screen (activity.FragmentMainActivity): the user's inbox, one
 * row per sender type, fetched and shown as the current app's StuMessageListActivity does; a row
 * opens what it opens there, or for staff what it opens in teacher's ReceiveMsgFragment.
 */
public class MessageFragment extends Fragment {
	private static final String[] TYPES = {"", "学生消息", "企业消息", "校内消息", "省厅消息", "系统消息"};
	private static final int[] ICONS = {0, R.drawable.icon_system, R.drawable.qiye_icon, R.drawable.xn_icon, R.drawable.hc_icon, R.drawable.xitong_icon};
	private ListView lv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		lv = (ListView) view.findViewById(R.id.lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				ReceiveMsgBean msg = (ReceiveMsgBean) parent.getItemAtPosition(position);
				String type = msg.getSenderType();
				UserInfo user = AppUtils.getUser(getActivity());
				// Sender type "2" opens EntMsgListActivity for users of type "1" and
				// MsgListActivity for everyone else; any other sender type opens
				// MAMessageActivity.
				Class<?> screen = !"2".equals(type) ? MAMessageActivity.class : "1".equals(user.type) ? EntMsgListActivity.class : MsgListActivity.class;
				// The id extra is empty when the row's title is the empty-inbox placeholder text,
				// else it is the sender type; the type extra is the type's label from TYPES.
				startActivity(new Intent(getActivity(), screen).putExtra("type", TYPES[Integer.parseInt(type)]).putExtra("flag", "1")
						.putExtra("receiveName", msg.getReceiveLoginName()).putExtra("replyLoginName", user.phone)
						.putExtra("messageId", msg.getAnnouncementMessageId()).putExtra("id", "暂无消息内容".equals(msg.getTitle()) ? "" : type));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		UserInfo user = AppUtils.getUser(getActivity());
		Map<String, String> map = new HashMap<String, String>();
		map.put("receiveName", user.phone);
		map.put("loginType", user.type);
		Map<String, String> reqParams = new HashMap<String, String>();
		// The whole query goes as one JSON string under a single parameter key.
		reqParams.put("(null)", new JSONObject(map).toString());
		new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
			@Override
			public void result(String json, int resultFlag, String ret, String err_msg) {
				// The reply can arrive after the fragment has left its activity, when getActivity
				// would no longer give a usable context.
				if (!isAdded()) {
					return;
				}
				// Only this ret value counts as success; any other value shows err_msg as a toast.
				if ("000000".equals(ret)) {
					Commonbean<List<ReceiveMsgBean>> beans = new Gson().fromJson(json,
							new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {}.getType());
					// Resource id 0 is passed because getView inflates listitem_message itself, or
					// reuses a recycled row when it is given one.
					lv.setAdapter(new ArrayAdapter<ReceiveMsgBean>(getActivity(), 0, beans.getData()) {
						@Override
						public View getView(int position, View row, ViewGroup parent) {
							row = row != null ? row : LayoutInflater.from(getContext()).inflate(R.layout.listitem_message, parent, false);
							ReceiveMsgBean msg = getItem(position);
							int type = Integer.parseInt(msg.getSenderType());
							((ImageView) row.findViewById(R.id.img_msg)).setImageResource(ICONS[type]);
							((TextView) row.findViewById(R.id.tv_type)).setText(TYPES[type]);
							// The red dot shows unless the message's new flag is "0". The time
							// line below keeps the first 10 characters of the send time, so any
							// non-empty time must be at least that long.
							row.findViewById(R.id.point).setVisibility("0".equals(msg.getNewMessage()) ? View.GONE : View.VISIBLE);
							((TextView) row.findViewById(R.id.tv_title)).setText(msg.getTitle());
							((TextView) row.findViewById(R.id.tv_time)).setText(TextUtils.isEmpty(msg.getSendTime()) ? "" : msg.getSendTime().substring(0, 10));
							return row;
						}
					});
				} else {
					Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
				}
			}

			// Transport errors are ignored, and the list keeps whatever adapter it had.
			@Override
			public void error(int errorNo) {
			}
		}, getActivity())).sendAsyncRequest("http://api.example/message/getReceiveMessageList", reqParams);
	}
}
