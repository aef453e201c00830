/*
 * Builds the profile screen: it finds the profile rows, hides three of them, routes taps on each
 * row to another screen or a toast, and paints the header with a blurred copy of the user's head
 * image. initUI fetches the views from the host activity, so it must run before initData and
 * setViewListener, which both use those views. setBackground either blurs a bundled drawable at
 * once or downloads the image on a worker thread and passes the result to handler, which applies
 * it on the main thread. The shared img_url field carries the image address from initData or from
 * an event into that path.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.my.InformationHtmlActivity;
import com.syreno.bistonesurvey.my.MoreActivity;
import com.syreno.bistonesurvey.my.MyCoinActivity;
import com.syreno.bistonesurvey.my.MyCollectActivity;
import com.syreno.bistonesurvey.my.MyPostActivity;
import com.syreno.bistonesurvey.my.SettingActivity;
import com.syreno.bistonesurvey.util.HttpDownloader;
import com.syreno.bistonesurvey.util.BlurUtil;
import com.syreno.utils.SystemInfo;
import com.syreno.view.CircleImg;
import com.framework.project.base.BaseFragment;
import com.syreno.bistonesurvey.util.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"NewApi", "HandlerLeak"})
public class MeFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout rly_head_bg;
	private RelativeLayout rly_my_msg, rly_my_name, rly_my_post, rly_my_collect, rly_my_call, rly_my_e;
	private RelativeLayout rly_my_more,rly_my_st,rly_my_set;
	private CircleImg img_head;
	// An empty value means there is no remote image, and setBackground then uses the bundled
	// head_bg drawable.
	private String img_url = "";
	// Read from the current user in initData and appended to the query string of the page that the
	// rly_my_st row opens.
	private String userTicket;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching to the fragment framework; the views are looked up later,
		// through the activity, in initUI.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_fragment_me, container, false);
		return rootView;
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(rly_head_bg);
		// These three rows are hidden here, and in onClick they only show a toast.
		rly_my_msg.setVisibility(View.GONE);
		rly_my_name.setVisibility(View.GONE);
		rly_my_call.setVisibility(View.GONE);
		userTicket = SystemInfo.getCurrentUser(getActivity()).usersTicket;
		// On the first pass img_url still holds its initial empty string, so this call paints the
		// blurred default right away; the call below repaints once img_url holds the user's image
		// address.
		setBackground();
	    img_url = SystemInfo.getCurrentUser(getActivity()).uHeadImg;
		setBackground();
	}
	
	@Override
	public void initUI() {
		super.initUI();
		// Views are looked up in the activity's hierarchy rather than the fragment's root, so the
		// fragment's layout must already be attached when this runs.
		rly_head_bg = (RelativeLayout) getActivity().findViewById(R.id.rly_head_bg);
		img_head = (CircleImg) getActivity().findViewById(R.id.img_my_head);
		rly_my_post = (RelativeLayout) getActivity().findViewById(R.id.rly_my_post);
		rly_my_call = (RelativeLayout) getActivity().findViewById(R.id.rly_my_call);
		rly_my_collect = (RelativeLayout) getActivity().findViewById(R.id.rly_my_collect);
		rly_my_e = (RelativeLayout) getActivity().findViewById(R.id.rly_my_e);
		rly_my_msg = (RelativeLayout) getActivity().findViewById(R.id.rly_my_msg);
		rly_my_name = (RelativeLayout) getActivity().findViewById(R.id.rly_my_name);
		rly_my_more = (RelativeLayout)getActivity().findViewById(R.id.rly_my_more);
		rly_my_st = (RelativeLayout)getActivity().findViewById(R.id.rly_my_st);
		rly_my_set = (RelativeLayout)getActivity().findViewById(R.id.rly_my_set);
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_my_post.setOnClickListener(this);
		rly_my_call.setOnClickListener(this);
		rly_my_collect.setOnClickListener(this);
		rly_my_e.setOnClickListener(this);
		rly_my_msg.setOnClickListener(this);
		rly_my_name.setOnClickListener(this);
		rly_my_more.setOnClickListener(this);
		rly_my_st.setOnClickListener(this);
		rly_my_set.setOnClickListener(this);
	}

	/* 
	 * @see android.view.View.OnClickListener#onClick(android.view.View) 
	 */
	@Override
	public void onClick(View v) {
		// Each row id maps to one action, and any id not listed falls to default and does nothing.
		switch (v.getId()) {
		case R.id.rly_my_post:
			Intent intentSent = new Intent(getActivity(), MyPostActivity.class);
			startActivity(intentSent);
			break;
		case R.id.rly_my_call:
			ToastManager.getInstance().showToast(getActivity(), "敬请期待！");
			break;
		case R.id.rly_my_collect:
			Intent intentCollect = new Intent(getActivity(), MyCollectActivity.class);
			startActivity(intentCollect);
			break;
		case R.id.rly_my_e:
			Intent intentCoin = new Intent(getActivity(), MyCoinActivity.class);
			startActivity(intentCoin);
			break;
		case R.id.rly_my_msg:
			ToastManager.getInstance().showToast(getActivity(), "敬请期待！");
			break;
		case R.id.rly_my_name:
			ToastManager.getInstance().showToast(getActivity(), "敬请期待！");
			break;
		case R.id.rly_my_more:
			Intent intentMore = new Intent(getActivity(), MoreActivity.class);
			startActivity(intentMore);
			break;
		case R.id.rly_my_st:
			Intent intentSt = new Intent(getActivity(), InformationHtmlActivity.class);
			// The page address and title reach InformationHtmlActivity as the loadUrl and title
			// extras.
			String url = "http://203.0.113.10:8013/lyk_cms/index.jsp?userTicket=" +userTicket+"&target=ezz&type=st";
			intentSt.putExtra("loadUrl", url);
			intentSt.putExtra("title","省厅专版");
			startActivity(intentSt);
			break;
		case R.id.rly_my_set:
			Intent intentSet = new Intent(getActivity(), SettingActivity.class);
			startActivity(intentSet);
			break;
		default:
			break;
		}
	}

	private void setBackground(){
        // With an empty address, all work runs on the calling thread: the bundled drawable is
        // blurred with radius 25 for the header, and the avatar shows the same drawable unblurred.
        if(img_url.equals("")){
        	Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.head_bg);
    		Bitmap blurBmp = BlurUtil.fastblur(this.getActivity(), bmp, 25);
    		Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
    		rly_head_bg.setBackgroundDrawable(newBitmapDrawable);
    		img_head.setImageResource(R.drawable.head_bg);
		}else{
			// The download and blur run on a new thread so that network access stays off the main
			// thread; the results reach the views only through handler.
			new Thread(){
				public void run() {
					super.run();
					// 创建HttpDownloader 对象  
					HttpDownloader down = new HttpDownloader();
					InputStream is = null;
					try {
						is = down.getInputStream(img_url);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A failed or thrown request leaves is null, and arg1 = 1 tells the handler to
					// fall back to the blurred default.
					if(is==null){
						Message msg = new Message();
						msg.arg1 = 1;
						handler.sendMessage(msg);
					}else{
						Bitmap bmp = BitmapFactory.decodeStream(is);
						Bitmap blurBmp = BlurUtil.fastblur(getActivity(), bmp, 25);
						Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
						
						// 把消息发送到主线程，在主线程中修改UI
						Message msg = new Message();
						msg.obj = newBitmapDrawable;
						// arg1 = 2 marks success, with the ready drawable in obj, so the main
						// thread only has to assign it.
						msg.arg1 = 2;
						handler.sendMessage(msg);
					}
				};
			}.start();
		}
	}
	
	android.os.Handler handler = new android.os.Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The worker may finish after the fragment is detached, and getResources and
			// getActivity need an attached fragment, so late messages are dropped.
			if (!isAdded()) {
				return;
			}
			// The fallback repaints only the header background, and img_head keeps whatever it
			// showed before.
			if(msg.arg1 == 1){
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.head_bg);
				Bitmap blurBmp = BlurUtil.fastblur(getActivity(), bmp, 25);
				Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
				rly_head_bg.setBackgroundDrawable(newBitmapDrawable);
			}
			if(msg.arg1 == 2){
				Drawable drawable = (Drawable)msg.obj;
				rly_head_bg.setBackgroundDrawable(drawable);
	    		// The avatar is loaded separately by ImageLoader from the same img_url, not from
	    		// the stream that was already downloaded.
	    		ImageLoader.getInstance().displayImage(img_url,img_head);
			}
		};
	};

	@Override
	public void onEventMainThread(com.framework.project.utils.Message msg) {
		super.onEventMainThread(msg);
		// Every event delivered here re-reads the head image address and repaints both the header
		// and the avatar.
		img_url = SystemInfo.getCurrentUser(getActivity()).uHeadImg;
		setBackground();
	}
}
