/*
 * Shows one certificate, fetched by the "id" intent extra, and lets the user change its image and
 * name or delete it. onCreate creates the upload dialog, binds views, loads the certificate when
 * online and attaches the shared click listener. The image path runs from a gallery pick (request
 * 11) or a camera shot (request 13) to the system crop screen (request 12). The thumbnail it
 * returns is saved locally and then uploaded on a background thread through uploadTask. Each
 * server request is a JSON map handed to a task object that receives this activity, and a fresh
 * loading dialog is shown first.
 */
package com.syreno.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.syreno.utils.AppUtils;
import com.syreno.utils.ImageUtils;
import com.syreno.bistonesurvey.util.CustomDialog;

@SuppressLint({ "SimpleDateFormat", "SdCardPath", "HandlerLeak" })
public class CertificateEditActivity extends BaseActivity {

	private ImageView headImage;
	private TextView titleText;
	/*** 右上角编辑按钮 */
	Button editButton;
	/*** 保存按钮 */
	Button saveButton;
	/*** 删除按钮 */
	Button deleteButton;
	/*** 上传区域 */
	RelativeLayout uploadLayout;
	/*** 证书图片 */
	ImageView certImage;
	/*** 证书名称编辑框 */
	EditText nameEdit;
	/*** 提示 */
	TextView tipView;
	/*** 证书图片URL */
	String certUrl;
	/*** 头像本地地址 */
	String localHeadPath;
	/*** 加载进度对话框 */
	ProgressDialog progressDialog;
	CustomDialog dialog;
	/*** 上传对话框 */
	ProgressDialog uploadDialog;
	/*** 头像drawable */
	Drawable headDrawable;

	// Handles the crop result. The crop intent was started with return-data set to true, so the
	// cropped image comes back as a Bitmap under the "data" extra rather than as a file. When the
	// extras are missing, nothing happens.
	private void onImageCaptured(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");// 解析缩略图
			// 转换成drawable
			headDrawable = new BitmapDrawable(null, bitmap);

			// 生成本地地址
			localHeadPath = ImageUtils.saveBitmap(CertificateEditActivity.this, "temphead.png", bitmap);

			// 上传
			if (!AppUtils.isNetworkConnected(this)) {
				// The bitmap is saved and headDrawable is set before the network check, so going
				// offline only skips the upload. uploadDialog must already exist here, and
				// onCreate creates it before any result can arrive.
				AppUtils.showToast(this, "图片上传失败，请检查网络！");
			} else {
				// 显示等待对话框
				uploadDialog.show();
				// 上传图片
				new Thread(uploadTask).start();
			}
		}
	}

	private void bindViews() {
		headImage = (ImageView) findViewById(R.id.httitle_back);
		titleText = (TextView) findViewById(R.id.httitle_title);
		editButton = (Button) findViewById(R.id.httitle_actionbutton);

		saveButton = (Button) findViewById(R.id.ace_savebutton);
		deleteButton = (Button) findViewById(R.id.ace_deletebutton);
		uploadLayout = (RelativeLayout) findViewById(R.id.ace_cup_rl);
		certImage = (ImageView) findViewById(R.id.ace_imageview);
		nameEdit = (EditText) findViewById(R.id.ace_nameedit);
		tipView = (TextView) findViewById(R.id.ace_tip);
	}

	// Starts in read-only mode: save, delete and the tip are hidden, and the upload area and name
	// field are disabled until another handler turns them back on. When offline, loading is
	// skipped with a toast and the fields stay empty.
	private void initView() {
		titleText.setText("修改证书");
		editButton.setText("修 改");

		saveButton.setText("保存");
		deleteButton.setText("删除");

		saveButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		tipView.setVisibility(View.GONE);
		uploadLayout.setEnabled(false);
		nameEdit.setEnabled(false);

		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showToast(this, "无法连接网络!");
		} else {
			// 加载证书内容
			loadCertificate();
		}
	}

	private void bindListeners() {
		headImage.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		uploadLayout.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
	}

	/*********************************** 数据加载、处理 ******************************************/
	/**
	 * 验证证书名称的合法性
	 */
	final boolean validateName() {
		// Only plain spaces are removed. So "  " becomes "" and is rejected as empty, while "A&B"
		// passes the empty check and is then rejected because it contains &.
		String name = nameEdit.getText().toString().replaceAll(" ", "");
		if ("".equals(name)) {
			AppUtils.showToast(this, "证书名称不能为空");
			return false;
		}
		if (hasSpecialChars(name)) {
			AppUtils.showToast(this, "证书名称不能包含特殊符号！");
			return false;
		}
		return true;
	}

	/**
	 * 提交证书修改
	 */
	public void submitCertificate() {
		progressDialog = AppUtils.createLoadingDialog(this);
		progressDialog.show();

		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getIntent().getStringExtra("id"));
		params.put("certify_title", nameEdit.getText().toString().replaceAll(" ", ""));
		params.put("certify_url", certUrl);
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_resume_certify_edit");

		JSONObject jobj = new JSONObject(params);
		// The task object is created and not kept, so sending the request and handling the
		// response rest with the task and the activity reference it receives.
		new SubmitEditTask(this, jobj);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Launches the system crop action on the chosen image. It asks for a 1:1 region scaled to
		// 300x300 pixels and returned inline in the extras; the result arrives as request 12 in
		// onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 12);
	}

	/**
	 * 是否带有特殊字符
	 */
	public boolean hasSpecialChars(String name) {
		// 中英标点
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		// find succeeds at the first matching character anywhere in the string, so a single symbol
		// such as "?" or "，" is enough to return true. The pattern is compiled again on every
		// call.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(name);
		return m.find();
	}

	/**
	 * 加载证书内容
	 */
	public void loadCertificate() {
		// Each request replaces progressDialog with a new loading dialog, so the field always
		// refers to the most recently shown one.
		progressDialog = AppUtils.createLoadingDialog(this);
		progressDialog.show();

		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getIntent().getStringExtra("id"));
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_resume_certify_view");

		JSONObject jobj = new JSONObject(params);
		new LoadCertificateTask(this, jobj);
	}

	/**
	 * 删除证书
	 */
	public void deleteCertificate() {
		progressDialog = AppUtils.createLoadingDialog(this);
		progressDialog.show();

		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getIntent().getStringExtra("id"));
		params.put("rid", AppUtils.getUserInfo(this).rid);
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_resume_certify_del");

		JSONObject jobj = new JSONObject(params);
		new DeleteCertificateTask(this, jobj);
	}

	/*********************************** 数据加载、处理 end ******************************************/

	/*********************************** 事件 ****************************************/

	Handler handler = new UploadHandler(this);

	// Field initializers run before onCreate, so these listeners receive the activity before any
	// view is bound. They are only attached in bindListeners, after bindViews.
	View.OnClickListener clickListener = new EditClickListener(this);

	View.OnClickListener menuListener = new MenuClickListener(this);

	/*********************************** 事件 end *****************************************/

	/*********************************** web服务 **********************************/

	Runnable uploadTask = new UploadRunnable(this);

	/*********************************** web服务 end *****************************************/

	/**
	 * 页面启动后的事件回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 拍照返回
		case 13:
			if (resultCode == RESULT_OK) {
				// Expects the camera to have written its photo to cerImage.jpg at the root of
				// external storage, and crops that file.
				cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/cerImage.jpg")));
			}
			break;
		// 相册返回
		case 11:
			// The gallery branch does not check resultCode. When the picker returns no data,
			// getData throws NullPointerException, which is caught and logged so the activity
			// stays open.
			try {
				Uri uri = data.getData();
				cropImage(uri);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			break;
		// 裁剪返回
		case 12:
			if (data != null) {
				onImageCaptured(data);
			}
			break;
		default:
			break;
		}
	}

	/** 页面创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_edit);

		uploadDialog = AppUtils.createLoadingDialog(this, "图片正在上传中...");

		bindViews();
		initView();
		bindListeners();
	}
}
