/*
 * Shows the current user's three badges, with a blurred copy of their head image as the header
 * background. initData reads the image URL from the stored user, calls setBackground and requests
 * the badge list with code 302. onBusinessSucc then fills the three status and value rows. For a
 * remote image, setBackground downloads and blurs it on a worker thread and passes the drawable to
 * handler, which updates the header views. With no URL, the local placeholder is blurred and set
 * directly on the calling thread.
 */
package com.syreno.bistonesurvey.resume;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.util.HttpDownloader;
import com.syreno.bistonesurvey.util.BlurUtil;
import com.syreno.utils.SystemInfo;
import com.syreno.view.CircleImg;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的勋章页面
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class MyBadgeActivity extends BaseActivity implements OnClickListener {
	private ImageView img_tilte_left;
	private RelativeLayout rly_head_bg;
	private CircleImg img_head;
	private TextView tv_mr_key, tv_cp_key, tv_sx_key, tv_mr_value, tv_cp_value, tv_sx_value;
	private String img_url = "";
	// Created as a field, so it binds to the Looper of the thread that builds the activity; that
	// lets the worker thread in setBackground pass results back to it. arg1 1 means the download
	// produced no stream, and arg1 2 means obj holds the blurred drawable.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				ToastManager.getInstance().showToast(MyBadgeActivity.this, "获取图片失败");
				// Falls back to the bundled head_bg image, blurred with the same radius of 25 as a
				// downloaded image.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.head_bg);
				Bitmap blurBmp = BlurUtil.fastblur(MyBadgeActivity.this, bmp, 25);
				Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
				rly_head_bg.setBackgroundDrawable(newBitmapDrawable);
			}
			if (msg.arg1 == 2) {
				Drawable drawable = (Drawable) msg.obj;
				rly_head_bg.setBackgroundDrawable(drawable);
				// The round avatar is loaded from the same URL only after the blurred background
				// has been set.
				ImageLoader.getInstance().displayImage(img_url, img_head);
			}

		};
	};

	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_my_badge);
		rly_head_bg = (RelativeLayout) findViewById(R.id.rly_resume_head);
		img_tilte_left = (ImageView) findViewById(R.id.img_title_left);
		img_head = (CircleImg) findViewById(R.id.img_head);

		tv_mr_key = (TextView) findViewById(R.id.tv_mr_key);
		tv_cp_key = (TextView) findViewById(R.id.tv_cp_key);
		tv_sx_key = (TextView) findViewById(R.id.tv_sx_key);
		tv_mr_value = (TextView) findViewById(R.id.tv_mr_value);
		tv_cp_value = (TextView) findViewById(R.id.tv_cp_value);
		tv_sx_value = (TextView) findViewById(R.id.tv_sx_value);
	}

	@Override
	public void initData() {
		super.initData();
		// img_url still holds its initial empty value here, so this call takes the placeholder
		// branch; the second call below uses the user's URL.
		setBackground();
		img_url = SystemInfo.getCurrentUser(this).uHeadImg;
		setBarLayot(rly_head_bg);// 设置展位图与状态栏高度一致

		setBackground();
		postHttpBadge();

	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		img_tilte_left.setOnClickListener(this);
		img_head.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_left:
			finish();
			break;
		}
	}


	private void postHttpBadge() {
		// The badge rows are filled in onBusinessSucc, which receives the response for request
		// code 302.
		this.showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(302);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("resume_id", SystemInfo.getCurrentUser(this).rID);
		requestMap.put("type", "stu_resume_medal_my_medal");
		business.setMap(requestMap);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		try {
			// Array positions are fixed: element 0 fills the mr row, 1 the cp row and 2 the sx
			// row. Extra elements are ignored, and missing ones leave their rows as laid out. A
			// status equal to 已获得 (obtained) also turns the key text title_bar coloured. A JSON
			// error stops the loop, and rows already filled stay set.
			JSONArray array = new JSONArray(obj.toString());
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonobj = array.getJSONObject(i);
				String status = jsonobj.getString("status");
				if (i == 0) {
					if (status.equals("已获得")) {
						tv_mr_key.setTextColor(getResources().getColor(R.color.title_bar));
					}
					tv_mr_key.setText(status);
					tv_mr_value.setText("增加魅力值" + jsonobj.getString("glamorous"));
				}
				if (i == 1) {
					if (status.equals("已获得")) {
						tv_cp_key.setTextColor(getResources().getColor(R.color.title_bar));
					}
					tv_cp_key.setText(status);
					tv_cp_value.setText("增加魅力值" + jsonobj.getString("glamorous"));
				}
				if (i == 2) {
					if (status.equals("已获得")) {
						tv_sx_key.setTextColor(getResources().getColor(R.color.title_bar));
					}
					tv_sx_key.setText(status);
					tv_sx_value.setText("增加魅力值" + jsonobj.getString("glamorous"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void setBackground() {
		if (!img_url.equals("")) {

			// Download, decode and blur run off the main thread. The result goes back through
			// handler, which applies it to the views.
			new Thread() {
				public void run() {
					super.run();
					HttpDownloader down = new HttpDownloader();
					InputStream is = null;
					try {
						is = down.getInputStream(img_url);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A null stream, from a caught IOException or from getInputStream itself,
					// sends arg1 1 so the handler shows the placeholder instead.
					if (is != null) {
						Bitmap bmp = BitmapFactory.decodeStream(is);
						Bitmap blurBmp = BlurUtil.fastblur(MyBadgeActivity.this, bmp, 25);
						Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
						Message msg = new Message();
						msg.arg1 = 2;
						msg.obj = newBitmapDrawable;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.arg1 = 1;
						handler.sendMessage(msg);
					}
				};

			}.start();
		} else {
			// With no URL there is nothing to download, so the placeholder is blurred and set here
			// directly, and the avatar shows the same placeholder.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.head_bg);
			Bitmap blurBmp = BlurUtil.fastblur(MyBadgeActivity.this, bmp, 25);
			
			Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
			rly_head_bg.setBackgroundDrawable(newBitmapDrawable);
			img_head.setImageResource(R.drawable.head_bg);
		}
	}
	
}
