/*
 * Collects extra profile details (student id, QQ, ID card, Weibo, WeChat) plus political status,
 * city and avatar. onCreate binds views and loads the registering user from the intent, then
 * attaches one shared click listener that dispatches on view id. Picker screens answer through
 * onActivityResult, which fills the matching text view. The avatar goes from gallery to crop to
 * handleCropResult, whose worker thread posts to uiHandler to dismiss the static progress dialog,
 * and save runs the chained validators, each showing its own toast.
 */
package com.syreno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.utils.CommonUtils;
import com.syreno.utils.ImageFileUtils;
import com.syreno.view.CircleImg;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReviseInfomationActivity extends Activity {
	private final String tag = "CompletePersonInfomationActivity";
	private ImageView backView;
	EditText studentIdEdit, qqEdit, idCardEdit, weiboEdit,
			weixinEdit, phoneEdit;
	com.syreno.bean.UserInfo registerUser;
	// pattern to validate id card
	Pattern idCardPattern = Pattern.compile("^[0-9]{17}[0-9xX]$");

	private Button saveButton;
	private TextView cityView;
	private TextView politicalView;

	private CircleImg avatarImage;

	private TextView titleView;

	private Button skipButton;

	private RelativeLayout politicalLayout;
	private RelativeLayout cityLayout;

	/**
	 * Static, so one dialog reference is shared across instances; handleCropResult shows it and
	 * uiHandler dismisses it.
	 */
	static ProgressDialog progressDialog;
	String photoPath;
	String uploadedPhotoUrl = "";
	String uploadUrl = "http://www.recruit-site.example/RecruitWebServices/employ/sosFeedService/uploadPictureClient";

	Context context;

	com.syreno.view.PickerDialog pickerDialog;

	/**
	 * Requests started here are 0 gallery, 3 political status and 4 city; the crop uses 2 from
	 * startCrop. top_share, back and common_back all just finish.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			// 返回上一页
			case R.id.top_share:
			case R.id.back:
				finish();
				break;
			// 设置头像
			case R.id.iv_avatar:
				intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 0);
				break;
			case R.id.rl_political_status:
				Intent intentPoli = new Intent(context, ChoosePolitical.class);
				intentPoli.putExtra("stringSelect", 3);
				intentPoli.putExtra("political", "political");
				startActivityForResult(intentPoli, 3);
				break;
			case R.id.rl_city:
				Intent intentCity = new Intent(context, ProvinceListActivity.class);
				intentCity.putExtra("stringSelect", 2);
				intentCity.putExtra("city", "city");

				startActivityForResult(intentCity, 4);
				break;
			case R.id.btn_save:
				// A failed check returns after its own toast.
				if (!validateForm()) {
					return;
				}
				break;
			case R.id.common_back:
				finish();
				break;
			}
		}
	};

	View.OnClickListener photoMenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Every message dismisses the upload progress dialog, and message 0 also shows the maintenance
	 * toast. Returning false lets the Handler's own handleMessage run as well.
	 */
	Handler uiHandler=new Handler(new Handler.Callback(){
		// Matches the 0 that uploadTask sends when uploadedPhotoUrl is null.
		private static final int ERROR = 0;
		@Override
		public boolean handleMessage(Message msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case ERROR:
				CommonUtils.showToast(context, "服务器维护,请稍后再试");
				break;
			}
			return false;
		}
	});
	/**
	 * 处理裁剪的结果
	 */
	private void handleCropResult(Intent result) {
		// Reads the inline "data" bitmap, saves it as temphead.jpg and shows it. The progress
		// dialog goes up before uploadTask starts, so the handler always has a dialog to dismiss.
		Bundle extras = result.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(null, photo);

			// 从返回的数据中提取Bitmap格式的数据
			photoPath = ImageFileUtils.saveBitmap(context, "temphead" + ".jpg", photo);
			avatarImage.setImageDrawable(drawable);

			// 上传到服务器
			progressDialog = ProgressDialog.show(context, null, "正在上传图片，请稍候...");
			new Thread(uploadTask).start();
		}
	}

	// 通知界面上传结果
	Runnable uploadTask = new Runnable() {
		@Override
		public void run() {
			// Sends 0 (toast and dismiss) when uploadedPhotoUrl is null and 1 (dismiss only)
			// otherwise. The Handler was built on the main thread with the activity, so the
			// callback runs there.
			uiHandler.sendEmptyMessage(uploadedPhotoUrl == null ? 0 : 1);
		}
	};

	private void bindViews() {
		// back and title
		backView = (ImageView) findViewById(R.id.common_back);
		titleView = (TextView) findViewById(R.id.top_title);
		// avatar
		avatarImage = (CircleImg) findViewById(R.id.iv_avatar);
		// skip and save
		skipButton = (Button) findViewById(R.id.top_share);
		saveButton = (Button) findViewById(R.id.btn_save);
		// Skip is made visible here and goes through clickListener's finish branch.
		skipButton.setVisibility(View.VISIBLE);

		// political status
		politicalLayout = (RelativeLayout) findViewById(R.id.rl_political_status);
		politicalView = (TextView) findViewById(R.id.tv_political_status);
		// city
		cityLayout = (RelativeLayout) findViewById(R.id.rl_city);
		cityView = (TextView) findViewById(R.id.tv_city);

		// student id
		studentIdEdit = (EditText) findViewById(R.id.et_student_id);
		qqEdit = (EditText) findViewById(R.id.et_qq_id);
		idCardEdit = (EditText) findViewById(R.id.et_id_card);
		weiboEdit = (EditText) findViewById(R.id.et_weibo);
		weixinEdit = (EditText) findViewById(R.id.et_weixin);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
	}

	// set title texts and load the registering user
	private void fillData() {
		titleView.setText("完善个人资料");
		skipButton.setText("跳过");



		// Without extras a blank UserInfo is used. With extras the "registerUser" entry is cast,
		// which gives null if the key is absent.
		if (getIntent().getExtras() == null) {
			registerUser = new com.syreno.bean.UserInfo();
		} else {
			registerUser = (com.syreno.bean.UserInfo) (getIntent().getExtras()
					.getSerializable("registerUser"));
		}
	}

	// set listeners to views
	private void setListeners() {
		backView.setOnClickListener(clickListener);

		skipButton.setOnClickListener(clickListener);
		avatarImage.setOnClickListener(clickListener);

		politicalLayout.setOnClickListener(clickListener);
		cityLayout.setOnClickListener(clickListener);

		saveButton.setOnClickListener(clickListener);
	}

	/**
	 * 验证表单输入信息
	 */
	final boolean validateForm() {
		// && short-circuits, so checking stops at the first failing field and only its toast
		// appears. The order is student id, QQ, ID card, Weibo, WeChat.
		return validateStudentId() && validateQq() && validateIdCard()
				&& validateWeibo() && validateWeixin();
	}

	private boolean validateStudentId() {
		// Checks empty, then over 20 characters, then digits only: "12a" passes the length check
		// and fails the pattern.
		String id = studentIdEdit.getText().toString();
		if ("".equals(id)) {
			CommonUtils.showToast(this, "学号不能为空");
		} else if (id.length() > 20) {
			CommonUtils.showToast(this, "学号长度不能超过20位");
		} else {
			Pattern numPattern = Pattern.compile("^[0-9]{1,20}$");
			Matcher isNum = numPattern.matcher(id);
			if (!isNum.matches()) {
				CommonUtils.showToast(this, "学号不匹配，只能输入数字!");
			} else {
				return true;
			}
		}
		return false;
	}

	private boolean validateQq() {
		// Same shape as the student id check, with an 11-digit cap.
		String qq = qqEdit.getText().toString();
		if ("".equals(qq)) {
			CommonUtils.showToast(this, "QQ号码不能为空");
		} else if (qq.length() > 11) {
			CommonUtils.showToast(this, "QQ号码长度不能超过11位");
		} else {
			Pattern numPattern = Pattern.compile("^[0-9]{1,11}$");
			Matcher isNum = numPattern.matcher(qq);
			if (!isNum.matches()) {
				CommonUtils.showToast(this, "QQ号码不匹配，只能输入数字!");
			} else {
				return true;
			}
		}
		return false;
	}

	private boolean validateIdCard() {
		// Length must be exactly 18 before the pattern runs. So 17 digits plus "X" passes, while
		// 18 characters with a letter elsewhere gets the format toast.
		String idCard = idCardEdit.getText().toString();
		if ("".equals(idCard)) {
			CommonUtils.showToast(this, "身份证不能为空");
		} else if (idCard.length() != 18) {
			CommonUtils.showToast(this, "身份证长度必须为18位");
		} else {
			Matcher isNum = idCardPattern.matcher(idCard);
			if (idCard.length() == 18 && !isNum.matches()) {
				CommonUtils.showToast(this, "身份证格式不正确,除最后一位可能为X,其它必须为数字!");
			} else {
				return true;
			}
		}
		return false;
	}

	private boolean validateWeibo() {
		// Only emptiness and a 15-character cap are checked, with any characters allowed;
		// validateWeixin applies the same rules.
		String id = weiboEdit.getText().toString();
		if ("".equals(id)) {
			CommonUtils.showToast(this, "微博帐号不能为空");
		} else if (id.length() > 15) {
			CommonUtils.showToast(this, "微博呢称不能超过15位");
		} else {
			return true;
		}
		return false;
	}

	private boolean validateWeixin() {
		String id = weixinEdit.getText().toString();
		if ("".equals(id)) {
			CommonUtils.showToast(this, "微信帐号不能为空");
		} else if (id.length() > 15) {
			CommonUtils.showToast(this, "微信帐号不能超过15位");
		} else {
			return true;
		}
		return false;
	}

	// 剪裁图片
	public void startCrop(Uri uri) {
		// Square 300 by 300 crop returned inline and answered as request 2.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data, for any request code, returns here before super.onActivityResult.
		if(data==null){
			return;
		}
		switch (requestCode) {
		// 从图库上传头像
		case 0:
			try {
				startCrop(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// Request 1 crops the fixed avatarImage.jpg on external storage.
			startCrop(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/avatarImage" + ".jpg")));
			break;
		case 2:
			if (data != null) {
				handleCropResult(data);
			}
			break;
		// 政治面貌
		case 3:
			// The political picker returns its text under "nation".
			String political_status = data.getExtras().getString(
					"nation");
			politicalView.setText(political_status);
			politicalView.setTextColor(Color.BLACK);

			break;
		//设置城市
		case 4:
			// The city picker answers with the name under "ccname"; only the text is kept.
			String ccname = data.getStringExtra("ccname");
			cityView.setText(ccname);

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, hence this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.complete_personinfo);
		context = this;

		bindViews();
		fillData();
		setListeners();
	}

}
