/*
 * Binds resume beans into list rows that show a title, an update time and a delete control. A
 * title tap posts a "resumeTitle" event carrying the row position. A delete tap opens a confirm
 * dialog, then POSTs a JSON payload with the resume and other ids. On a "000000" response code,
 * the callback drops the row from the shared list, refreshes, shows a result dialog and toggles
 * the caller-supplied tv. Both tv and view come from the constructor and belong to the caller's
 * screen.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.base.BaseEzzAdapter.IHolder;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.student.bean.ResumeBean;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历列表Adapter
 */

public class ResumeListAdapter extends BaseEzzAdapter {
	/**
	 * Holder of the row most recently bound; every bindData call overwrites it, so the click
	 * listeners rely on their captured bean and position instead.
	 */
	private ViewHolder mHolder;
	/**
	 * Shown while the list has fewer than five items and hidden at five or more, re-evaluated only
	 * after a successful server response.
	 */
	TextView tv;
	/**
	 * Passed to AlertDialogUtils.creatDialog each time a result message is shown.
	 */
	View view;
	private Context context;
	public ResumeListAdapter(Context context, List<?> list,TextView tv,View view) {
		super(context, list);
		this.context=context;
		this.tv=tv;
		this.view=view;
	}

	@Override
	protected View getListItemLayout(View convertView, ViewGroup parent, LayoutInflater inflater) {
		// Inflating with a null root means the item layout's own layout_ parameters are not
		// applied against the parent.
		return inflater.inflate(R.layout.item_resume_list, null);
	}

	@Override
	protected IHolder initHolder(View v, int position) {
		ViewHolder vh = new ViewHolder();
		vh.tvTitle = (TextView) v.findViewById(R.id.tv_item_resume_list_title);
		vh.tvTime = (TextView) v.findViewById(R.id.tv_item_resume_list_time);
		vh.tvDel=(TextView)v.findViewById(R.id.tv_item_resume_del);
		return vh;
	}

	@Override
	protected void bindData(IHolder holder, final int position, View v) {
		mHolder = (ViewHolder) holder;
		final ResumeBean bean = (ResumeBean) mList.get(position);
		mHolder.tvTitle.setText(bean.getResumeName());
		// Complete value "1" greys the title (c8a8a8b); any other value uses c333333. equals is
		// called on getComplete directly, so it must not be null.
		if(bean.getComplete().equals("1")){
			mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.c8a8a8b));
		}else{
			mHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.c333333));
		}
		// Null or empty update time shows the "not yet updated" placeholder instead of a bare
		// prefix.
		if (TextUtils.isEmpty(bean.getUpTime())) {
			mHolder.tvTime.setText("更新时间：暂未更新");
		} else {
			mHolder.tvTime.setText("更新时间：" + bean.getUpTime());
		}
		mHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Subscribers identify the event by the "resumeTitle" key and get the row index
				// from the bundle.
				bundle.putInt("position", position);
				Message message = new Message("resumeTitle", bundle);
				EventBus.getDefault().post(message);
			}
		});
		mHolder.tvDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The positive button ("取消") only dismisses, while the negative button ("确定")
				// performs the deletion.
				CustomDialog dialog = new CustomDialog.Builder(mContext)
				.setMessage("确定删除该简历吗？")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Position is the one captured when this row was bound and is later used
						// to remove the row locally.
						delResumeData(bean.getResumeId(), bean.getOtherId(), position);
					}
				}).create();  
				dialog.show();
				// Once non-cancelable, back press and outside taps no longer close the dialog, so
				// one of the two buttons must be chosen.
				dialog.setCancelable(false);
			}
		});

	}
	
	/**
	 * 修改标题
	 * 
	 * @param sNodeId
	 * @param i
	 */
	private void alterResumeTitleData(final int sNodeId, final int i, final int position) {
		Map<String, String> map = new HashMap<String, String>();
		// Ids are sent as decimal strings, e.g. resumeId 12 and otherId 3 give
		// {"resumeId":"12","otherId":"3"}. That JSON text becomes the value of a single form
		// parameter.
		map.put("resumeId", sNodeId + "");
		map.put("otherId", i + "");
		JSONObject jsonObject = new JSONObject(map);
		Map<String, String> params = new HashMap<String, String>();
		params.put("(null)", jsonObject.toString());
		OkHttpUtils.post().url("http://service.example/job/updateRemuseTitleByOtherId").params(params).build().execute(new StringCallback() {
			// Network failures are silent: no dialog is shown and the list is unchanged.
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("修改标题==============>", response);
				AlertDialogUtils util = new AlertDialogUtils();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success is decided only by the "code" string. A missing key or non-JSON body
					// raises JSONException, which is only printed.
					if (jsonObject.getString("code").equals("000000")) {
						mList.remove(position);
						notifyDataSetChanged();
						util.creatDialog(mContext, "修改成功", view);
						// Example: 6 rows before removal leaves 5, so tv is hidden; 5 before
						// leaves 4, so tv is shown.
						if(mList.size()>=5){
							tv.setVisibility(View.GONE);
						}else{
							tv.setVisibility(View.VISIBLE);
						}
					}else{
						util.creatDialog(mContext, "修改失败", view);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 删除简历
	 * 
	 * @param sNodeId
	 * @param i
	 * @param position
	 */
	final void delResumeData(final int sNodeId, final int i, final int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("resumeId", sNodeId + "");
		map.put("otherId", i + "");
		JSONObject jsonObject = new JSONObject(map);
		Map<String, String> params = new HashMap<String, String>();
		// Same payload shape as the title request: both ids as strings, wrapped as JSON inside one
		// form parameter.
		params.put("(null)", jsonObject.toString());
		OkHttpUtils.post().url("http://service.example/job/deleteRemuse").params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String response, int id) {
				AlertDialogUtils util = new AlertDialogUtils();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getString("code").equals("000000")) {
						// Removes by the index captured at bind time, so it assumes the list has
						// not shifted since that row was bound.
						mList.remove(position);
						notifyDataSetChanged();
						util.creatDialog(mContext, "删除成功", view);
						if(mList.size()>=5){
							tv.setVisibility(View.GONE);
						}else{
							tv.setVisibility(View.VISIBLE);
						}
					}else{
						util.creatDialog(mContext, "删除失败", view);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	static class ViewHolder implements IHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvDel;
		ImageView imgCode;
	}

}
