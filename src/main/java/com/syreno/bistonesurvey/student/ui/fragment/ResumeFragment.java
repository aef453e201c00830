/*
 * Shows the student's resume list, a round head image and a blurred header background, and lets
 * the user add or rename resumes through a dialog. The Activity lifecycle drives initUI, initData
 * and setViewListener in that order, because the listeners and initData use the views that initUI
 * looks up. The shared list is the adapter's data, and every server reply that changes it is
 * followed by a refresh of the adapter and of the add button's visibility. EventBus messages
 * arrive in onEventMainThread and open the rename dialog or reload the head image. The fragment
 * also posts "headImg" and "colse" messages for other screens.
 */
package com.syreno.bistonesurvey.student.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.ResumeBean;
import com.syreno.bistonesurvey.student.bean.ResumeListBean;
import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;
import com.syreno.bistonesurvey.student.ui.adapter.ResumeListAdapter;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.BlurUtil;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.EmojiFilter;
import com.syreno.bistonesurvey.util.GlideCircleTransform;
import com.syreno.bistonesurvey.util.HttpDownloader;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.view.ScrollListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeFragment extends BaseFragment {
	private ScrollListView lv;
	private ImageView img_head;//头像
	RelativeLayout rly_bg;
	/**
	 * Backing list handed to ResumeListAdapter, so it is cleared and refilled in place rather than
	 * replaced, and each change must be followed by notifyDataSetChanged.
	 */
	List<ResumeBean> list = new ArrayList<ResumeBean>();
	ResumeListAdapter adapter;//简历adapter
	TextView tvAdd;
	String img_url = "";//图片
	
	/**
	 * Once the list holds this many entries or more, tvAdd is hidden so no further resume can be
	 * added from this screen.
	 */
	int maxLong = 5;//最多可以添加多少个简历
	/**
	 * Index into list, set from a "resumeTitle" event before the rename dialog opens and read
	 * again when that dialog's confirm button is pressed.
	 */
	int alterPosition;//标记点击位置，修改简历用到
	
	private PreferenceUtil accountInfo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The views are looked up through getActivity().findViewById, so this runs in
		// onActivityCreated, after the Activity's layout exists; initData and setViewListener both
		// need the views from initUI.
		super.onActivityCreated(savedInstanceState);
		initUI();//控件初始化
		 initData();//数据初始化
		setViewListener();//监听事件
	}
	
	/**
	 * 接收事件
	 */
	@Override
	public void onEventMainThread(Message event) {
		super.onEventMainThread(event);
		//修改简历名称
		if(event.getMethod().equals("resumeTitle")) {
			// The event carries a Bundle whose "position" int selects the list entry to rename.
			alterPosition=((Bundle) event.getObject()).getInt("position");
			addResumeDialog("alter");//修改  传alter
		}
		
		// Reloads the head image, for example after another screen has posted a changed head
		// picture.
		if(event.getMethod().equals("head")) {
			//获取头像
			Glide.with(this).load(accountInfo.getUserInfo().getHeadPic())
			.placeholder(R.mipmap.head_default).error(R.mipmap.head_default).bitmapTransform(new GlideCircleTransform(getActivity())).into(img_head);
			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return (ViewGroup) inflater.inflate(R.layout.fragment_resume, container, false);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the list is emptied at once and then reloaded
		// with the "list" tag, so a failed reload shows a toast.
		if(hidden==false) {
			list.clear();
			adapter.notifyDataSetChanged();
			getResumeListData("list");//重新获取简历列表
		}
	}
	
	public void initUI(){
		rly_bg = (RelativeLayout) getActivity().findViewById(R.id.rly_bg);
		img_head = (ImageView) getActivity().findViewById(R.id.resume_head);
		lv = (ScrollListView) getActivity().findViewById(R.id.resume_list);
		tvAdd = (TextView) getActivity().findViewById(R.id.resume_tv_add);
	}
	
	public void initData(){
		// Account data is read from the "temp" preference store and is needed by every request
		// below for the loginId.
		accountInfo = PreferenceUtil.getInstance(getActivity(),"temp");
		//获取头像
		Glide.with(this).load(accountInfo.getUserInfo().getHeadPic())
						.placeholder(R.mipmap.head_default).error(R.mipmap.head_default).bitmapTransform(new GlideCircleTransform(getActivity())).into(img_head);
		
		setBackground();
		
		// The adapter also receives tvAdd and the scout_work_layout view.
		adapter = new ResumeListAdapter(getContext(),list,tvAdd,getActivity().findViewById(R.id.scout_work_layout));
		lv.setAdapter(adapter);
		if(list.size()>=maxLong){
			tvAdd.setVisibility(View.GONE);
		}else{
			tvAdd.setVisibility(View.VISIBLE);
		}
		
		// The "list" tag asks for no success dialog on an ordinary load.
		getResumeListData("list");
		
		
	}
	
	
	public void setViewListener(){
		img_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message("headImg", "headImg");
				// The head click is only broadcast as a "headImg" message; the image is picked
				// elsewhere.
				EventBus.getDefault().post(message);
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				intent = new Intent(getActivity(),MyResumeActivity.class);
				// The resume id goes to MyResumeActivity as a String extra under "rid".
				intent.putExtra("rid", list.get(position).getResumeId() + "");
				getActivity().startActivity(intent);
			}
		});
		tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addResumeDialog("add");//添加简历   传add
			}
		});
	}
	
	/**
	 * Built with no Looper argument, so it runs handleMessage on the Looper of the thread that
	 * creates the fragment; setBackground's worker thread uses it to touch rly_bg. arg1 1 means
	 * the download gave no stream and the local image is blurred; arg1 2 carries the blurred
	 * Drawable in obj.
	 */
	Handler handler = new Handler() {//用于接收子线的数据，以便用于修改UI界面
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 == 1) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_login_sc);
				Bitmap blurBitmap = BlurUtil.fastblur(getActivity(), bitmap, 20);
				Drawable drawable = new BitmapDrawable(blurBitmap);
				rly_bg.setBackgroundDrawable(drawable);
			}
			if (msg.arg1 == 2) {
				Drawable drawable = (Drawable) msg.obj;
				rly_bg.setBackgroundDrawable(drawable);
			}
		}
	};

	/**
	 * 设置模糊背景
	 */
	private void setBackground() {
		// An empty img_url blurs the bundled image right here on the calling thread; any other
		// value is downloaded on a new thread.
		if (img_url.equals("")) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_login_sc);
			Bitmap blurBitmap = BlurUtil.fastblur(getActivity(), bitmap, 20);
			Drawable drawable = new BitmapDrawable(blurBitmap);
			rly_bg.setBackgroundDrawable(drawable);
			img_head.setImageResource(R.mipmap.icon_login_sc);
		} else {
			new Thread() {
				public void run() {
					super.run();
					HttpDownloader httpDownloader = new HttpDownloader();
					InputStream inputStream = null;
					try {
						// An IOException is only printed, leaving inputStream null so that the
						// next branch falls back to the local image.
						inputStream = httpDownloader.getInputStream(img_url);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (null == inputStream) {
						android.os.Message msg = new android.os.Message();
						msg.arg1 = 1;
						handler.sendMessage(msg);
					} else {
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						// Decoding and blurring stay on the worker thread; only the finished
						// Drawable is passed to the handler.
						Bitmap blurBitmap = BlurUtil.fastblur(getActivity(),bitmap, 20);
						Drawable drawable = new BitmapDrawable(blurBitmap);
						android.os.Message msg = new android.os.Message();
						msg.obj = drawable;
						msg.arg1 = 2;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}
	
	/**
	 * 添加简历的dialog
	 */
	@SuppressLint("NewApi")
	final void addResumeDialog(String tag){
		// tag chooses the mode: "add" opens an empty field, "alter" fills it with the name of the
		// entry at alterPosition.
		final CustomDialog dialog = new CustomDialog.Builder(getActivity()).create();
		
		LayoutInflater factory = LayoutInflater.from(getActivity());
		final View textEntryView = factory.inflate(R.layout.dialog_reserve, null);
		final EditText text = (EditText) textEntryView.findViewById(R.id.name);
		
		// Closing the dialog in any way first hides the keyboard bound to this field.
		dialog.setOnBeforeDismissListener(new CustomDialog.OnBeforeDismissListener() {
			@Override
			public void onDismiss() {
				closeSoftSoftInput(text);
			}
		});
		
		if(tag.equals("alter")){
			text.setText(list.get(alterPosition).getResumeName());
			// Puts the cursor after the prefilled name so the user can edit from its end.
			text.setSelection(text.getText().length());//设置光标在最后面
		}
		
		TextView negative = (TextView) textEntryView.findViewById(R.id.negativeButton);//取消
		TextView positive = (TextView) textEntryView.findViewById(R.id.positiveButton);//添加
		
		// The view is set and shown before the button listeners are attached; both buttons come
		// from the same inflated view.
		dialog.setContentView(textEntryView);
		dialog.show();
		
		negative.setOnClickListener(new View.OnClickListener() {// "取消"按钮离开的时候会隐藏虚拟键盘
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog closes before validation, so an empty or refused name shows an alert
				// and the user must reopen the dialog.
				dialog.dismiss();
				closeSoftSoftInput(text);
				if(tag.equals("add")){
					if (TextUtils.isEmpty(text.getText().toString().trim())) {
						AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
						alertDialogUtils.creatDialog(getActivity(), "请填写简历名称", getActivity().findViewById(R.id.scout_work_layout));
					} else {					
						// When EmojiFilter.isName returns true for the trimmed text, the name is
						// refused with the special-characters alert.
						if(EmojiFilter.isName(text.getText().toString().trim())){
							AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
							alertDialogUtils.creatDialog(getActivity(), "不能包含特殊符号，请重新输入", getActivity().findViewById(R.id.scout_work_layout));
						}else{
							getAddResumeData(text.getText().toString().trim());
						}
					}
				}else if(tag.equals("alter")){
					if (TextUtils.isEmpty(text.getText().toString().trim())) {
						AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
						alertDialogUtils.creatDialog(getActivity(), "请填写简历名称", getActivity().findViewById(R.id.scout_work_layout));
						
					} else {
						if(EmojiFilter.isName(text.getText().toString().trim())){
							AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
							alertDialogUtils.creatDialog(getActivity(), "不能包含特殊符号，请重新输入", getActivity().findViewById(R.id.scout_work_layout));
						}else{
							// The rename request uses the entry's otherId, not its resumeId.
							alterResumeTitleData(list.get(alterPosition).getOtherId(),text.getText().toString().trim());
						}
					}
				}
			}
		});
	}
	
	/**
	 * 收起软键盘
	 * @param editText 传入当前页面的输入框
	 */
	final void closeSoftSoftInput(EditText editText) {
		// hideSoftInputFromWindow with HIDE_NOT_ALWAYS uses the field's window token, so it acts
		// on the keyboard of that dialog's window.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
	/**
	 * 添加简历请求 
	 */
	final void getAddResumeData(final String resumeTitle){
		Map<String,Object> params = new HashMap<>();
		params.put("loginId", accountInfo.getLoginInfo().getLoginId());
		params.put("resumeTitle", resumeTitle);
		JSONObject json=new JSONObject(params);
		Map<String,String> map=new HashMap<>();
		// The parameters go out as one form field whose key is "(null)" and whose value is the
		// JSON text, for example {"loginId":…,"resumeTitle":"CV"}.
		map.put("(null)",json.toString());
		
		OkHttpUtils.post()
		.url("https://api.resume.example/job/addResume")
		.params(map)
		.build()
		.execute(new StringCallback(){
			
			@Override
			public void onError(Call call, Exception e, int id) {
				
			}

			@Override
			public void onResponse(String response, int id) {
				JSONObject json; 
				try {
					json = new JSONObject(response);
					int code = json.getInt("code");
					AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
					// Here code is read as an int and compared to 0; both outcomes post "colse",
					// and when it is 0 the list is reloaded with the "add" tag so the confirmation
					// dialog shows only after the new list arrives.
					if(code==0){
						Message message = new Message("colse", "colse");
						EventBus.getDefault().post(message);
						getResumeListData("add");
					}else{
						Message message = new Message("colse", "colse");
						EventBus.getDefault().post(message);
						alertDialogUtils.creatDialog(getActivity(), "添加失败", getActivity().findViewById(R.id.scout_work_layout));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
		
	}
	
	/**
	 * 获取简历信息 
	 */
	final void getResumeListData(final String tag){
		// tag decides the feedback: "add" or "alter" shows a confirmation once data arrives,
		// "list" shows the server message as a toast if the code does not match.
		Map<String,Object> params = new HashMap<>();
		params.put("loginId", accountInfo.getLoginInfo().getLoginId());
		JSONObject json=new JSONObject(params);
		Map<String,String> map=new HashMap<>();
		map.put("(null)",json.toString());
		
		// Uses the app's own OkHttpUtils wrapper and BaseCallBack, which passes the raw JSON,
		// status and code to result.
		com.syreno.bistonesurvey.util.OkHttpUtils s = new com.syreno.bistonesurvey.util.OkHttpUtils(new BaseCallBack<String>(new BaseCallBack.CallBack() {
			@Override
			public void result(String json, int statusCode, String code, String message) {
				AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
				// Only a reply whose code is the string "000000" is parsed into a ResumeListBean.
				if (code.equals("000000")) {
					java.lang.reflect.Type listType = new TypeToken<ResumeListBean>() {
					}.getType();
					Gson gson = new Gson();
					ResumeListBean userBean = gson.fromJson(json, listType);
					// An empty data array leaves the current list, the adapter and tvAdd as they
					// were, and shows no confirmation.
					if (userBean.getData().size() > 0) {
						if(tag!=null){
							if(tag.equals("add")){
								alertDialogUtils.creatDialog(getActivity(), "添加成功", getActivity().findViewById(R.id.scout_work_layout));
							}else if(tag.equals("alter")){
								alertDialogUtils.creatDialog(getActivity(), "修改成功", getActivity().findViewById(R.id.scout_work_layout));
							}
						}
						list.clear();
						list.addAll(userBean.getData());
						// For example, 5 returned resumes with maxLong 5 hide tvAdd, and 4 show
						// it.
						if(list.size()>=maxLong){
							tvAdd.setVisibility(View.GONE);
						}else{
							tvAdd.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					if(tag.equals("list")) {
						ToastManager.getInstance().showToast(getActivity(), message);
					}
				}
			}
			@Override
			public void error(int statusCode) {
			}
		},getActivity()));
		s.sendAsyncRequest("https://api.resume.example/job/getResumeList", map);
	}
	
	
	/**
	 * 修改简历名称 
	 */
	final void alterResumeTitleData(int id,final String name){
		Map<String,Object> params = new HashMap<>();
		params.put("resumeName", name);
		// otherId goes out as a String, so an id of 12 is sent as "12".
		params.put("otherId", id+"");
		JSONObject json=new JSONObject(params);
		
		Map<String,String> map=new HashMap<>();
		map.put("(null)",json.toString());
		
		OkHttpUtils.post()
		.url("https://api.resume.example/job/updateRemuseTitleByOtherId")
		.params(map)
		.build()
		.execute(new StringCallback(){

			@Override
			public void onError(Call call, Exception e, int id) {
				
			}

			@Override
			public void onResponse(String response, int id) {
				JSONObject json; 
				try {
					json = new JSONObject(response);
					// Unlike the add reply, code is read as a String and compared to "000000";
					// when it matches, the list is reloaded with the "alter" tag, which shows the
					// rename confirmation.
					String code = json.getString("code");
					AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
					if(code.equals("000000")){
						Message message = new Message("colse", "colse");
						EventBus.getDefault().post(message);
						getResumeListData("alter");
					}else{
						Message message = new Message("colse", "colse");
						EventBus.getDefault().post(message);
						alertDialogUtils.creatDialog(getActivity(), "修改失败", getActivity().findViewById(R.id.scout_work_layout));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
			}
		});
		
	}
}
