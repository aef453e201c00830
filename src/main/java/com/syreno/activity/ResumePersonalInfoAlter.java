/*
 * Edits the personal section of a résumé. onCreate reads a mode flag and an optional PersonInfo
 * from the launching intent, then binds views, fills them and wires listeners, in that order.
 * Location, hometown, political status, choice, birthday and avatar are each picked on another
 * screen started for a result. onActivityResult writes each answer into its view and into the id
 * fields (proId, cityId, ppid, hometownId, politicalStatusId, choiceId) kept beside the text.
 * Gender lives in the static genderCode, and submit runs validateForm over the on-screen values.
 * The avatar goes from gallery to crop to handleCropResult, which saves the bitmap and starts
 * uploadTask on a new thread.
 */
package com.syreno.activity;

import android.annotation.SuppressLint;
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
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bean.PersonInfo;
import com.syreno.bean.UserInfo;
import com.syreno.image.ImageLoaderHelper;
import com.syreno.utils.CommonUtils;
import com.syreno.utils.ImageFileUtils;
import com.syreno.utils.NativePlaceHelper;
import com.syreno.view.CircleImg;
import com.syreno.view.PickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
@SuppressLint({ "SimpleDateFormat", "ClickableViewAccessibility" })
public class ResumePersonalInfoAlter extends BaseActivity2 {
	private final String tag = "UserCreateAccount";
	private Button skipView;
	private TextView titleView;
	EditText nameEdit;
	TextView genderMaleView;
	TextView genderFemaleView;
	TextView birthdayView;
	private TextView hometownView;
	private TextView politicalStatusView;
	private TextView choiceView;
	EditText phoneEdit;
	EditText emailEdit;
	private CircleImg headImage;
	private Button confirmButton;
	private Button submitButton;
	private TextView locationText;
	Drawable maleIcon, femaleIcon;
	// Being static, the gender code outlives this activity instance within the process, so a value
	// set on an earlier screen still satisfies validateForm's gender check here; empty means no
	// gender picked.
	static String genderCode = "";
	// Request codes for startActivityForResult. Together with the literal codes used elsewhere (1
	// birthday, 10 camera, 11 gallery, 12 crop, 102 location), every code is distinct, which
	// onActivityResult's switch relies on.
	private final int REQUEST_HOMETOWN = 2;
	private final int REQUEST_POLITICS = 3, REQUEST_CHOICE = 4;
	String photoPath;
	PersonInfo personInfo;

	String proId;
	String cityId;
	String ppid;
	// 1 loads an existing PersonInfo for editing and 0 only hides the skip button; onCreate
	// defaults it to 8 when the extra is absent, and 8 takes neither branch in fillData.
	int personInfoTag;
	ProgressDialog progressDialog;
	String photoUrl;
	private UserInfo loginUser;

	String politicalStatusId;
	String choiceId;
	UserInfo cachedUser;
	String hometownId;

	Context context;
	PickerDialog pickerDialog;

	// Shared by the location text and the avatar, dispatching on the clicked view id: location
	// opens the province list under request 102, the avatar opens the gallery under request 11.
	OnClickListener avatarListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_location:
				startActivityForResult(new Intent(context, ProvinceListActivity.class), 102);
				break;

			case R.id.iv_head:
				startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), 11);
				break;
			}
		}
	};

	OnClickListener photoMenuListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	// Reads the inline bitmap the crop screen returns under "data" (startCrop asks for
	// return-data), saves it as temphead.png with its path in photoPath, shows it in the circle
	// image, then runs uploadTask off the main thread. A result without extras changes nothing.
	private void handleCropResult(Intent result) {
		Bundle extras = result.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(null, photo);

			photoPath = ImageFileUtils.saveBitmap(context, "temphead" + ".png", photo);
			headImage.setImageDrawable(drawable);

			new Thread(uploadTask).start();
		}
	}

	Runnable uploadTask = new Runnable() {
		@Override
		public void run() {
		}
	};

	// Must run before fillData and setListeners, which dereference the fields set here.
	private void bindViews() {
		headImage = (CircleImg) findViewById(R.id.iv_head);
		titleView = (TextView) findViewById(R.id.top_title);
		submitButton = (Button) findViewById(R.id.back);
		confirmButton = (Button) findViewById(R.id.common_back);
		skipView = (Button) findViewById(R.id.top_share);
		((RelativeLayout) findViewById(R.id.top_search)).setBackgroundColor(Color.parseColor("#00000000"));

		phoneEdit = (EditText) findViewById(R.id.et_user_phone);
		nameEdit = (EditText) findViewById(R.id.et_user_name_personinfo);
		genderMaleView = (TextView) findViewById(R.id.male);
		genderFemaleView = (TextView) findViewById(R.id.female);
		birthdayView = (TextView) findViewById(R.id.et_birthday);
		hometownView = (TextView) findViewById(R.id.et_user_hometown);
		politicalStatusView = (TextView) findViewById(R.id.et_user_political);
		choiceView = (TextView) findViewById(R.id.set_user);
		emailEdit = (EditText) findViewById(R.id.et_email);
		locationText = (TextView) findViewById(R.id.tv_location);

	}

	// Every mode gets the cached login phone first. In edit mode (tag 1) the PersonInfo values
	// then overwrite the views and seed the id fields, so later picker results only replace the
	// ones the user picks again.
	private void fillData() {
		titleView.setText("简历个人信息");
		skipView.setText("跳过");
		cachedUser = CommonUtils.getUserInfo(this);

		// Display labels indexed by the stored codes: political status 0 to 3 picks from strZZ,
		// choice 0 or 1 from strZH.
		String[] strZZ = {"群众", "团员", "党员", "其他"};
		String[] strZH = {"是", "否", "未填"};

		loginUser = CommonUtils.getUserInfo(this);

		// 填充默认手机号
		phoneEdit.setText(loginUser.phone);

		maleIcon = getResources().getDrawable(R.drawable.checked_male);
		femaleIcon = getResources().getDrawable(R.drawable.checked_male2);

		if (personInfoTag == 1) {
			skipView.setVisibility(View.GONE);
			// The literal text "(null)" marks a missing avatar; any other value is loaded and kept
			// as photoUrl.
			if (!personInfo.getHeadImg().equals("(null)")) {
				ImageLoaderHelper.loadImage(personInfo.getHeadImg(), headImage);
				photoUrl = personInfo.getHeadImg();
			}

			choiceId = String.valueOf(personInfo.getChoice());
			proId = String.valueOf(personInfo.getProId());
			cityId = String.valueOf(personInfo.getCityId());
			ppid = String.valueOf(personInfo.getPpid());

			// ppid "0" gives province-city and anything else appends the county. When province and
			// city names match, the check below replaces either label with province-county, so
			// names A, A, C show "A-C".
			if (ppid.equals("0")) {
				// 省-城市
				locationText.setText(personInfo.getProName() + "-" + personInfo.getCityName());
			} else {
				// 省-城市-区县
				locationText.setText(personInfo.getProName() + "-" + personInfo.getCityName() + "-"
						+ personInfo.getCountyName());
			}

			// 省-区县
			if (personInfo.getProName().equals(personInfo.getCityName())) {
				locationText.setText(personInfo.getProName() + "-" + personInfo.getCountyName());
			}

			// -1 means no political status; any other value is used directly as an index into
			// strZZ, 0 to 3.
			if (personInfo.getPolitical() != -1) {
				politicalStatusView.setText(strZZ[personInfo.getPolitical()]);
				politicalStatusId = String.valueOf(personInfo.getPolitical());
			}

			// 服从调剂
			if (personInfo.getChoice() < 2) {
				// Only codes 0 and 1 get a label, so code 2 leaves the view blank while choiceId
				// still holds "2".
				choiceView.setText(strZH[personInfo.getChoice()]);
			}

			phoneEdit.setText(personInfo.getPhone());
			nameEdit.setText(personInfo.getName());
			birthdayView.setText(personInfo.getBirthday());
			emailEdit.setText(personInfo.getEmail());

			// Sex 0 is male: the male view gets the checked_male icon and the female view
			// checked_male2, and sex 1 swaps them. The gender click listeners apply the same swap.
			if (personInfo.getSex() == 0) {
				genderMaleView.setCompoundDrawablesWithIntrinsicBounds(maleIcon, null, null, null);
				genderFemaleView.setCompoundDrawablesWithIntrinsicBounds(femaleIcon, null, null, null);
				genderCode = "0";
			} else {
				genderMaleView.setCompoundDrawablesWithIntrinsicBounds(femaleIcon, null, null, null);
				genderFemaleView.setCompoundDrawablesWithIntrinsicBounds(maleIcon, null, null, null);
				genderCode = "1";
			}

			hometownId = String.valueOf(personInfo.getNativePlace());
			// 0 means no native place; otherwise the id is turned into a name through
			// NativePlaceHelper. hometownId is set either way, so a 0 becomes "0".
			if (personInfo.getNativePlace() != 0) {
				hometownView.setText(String.valueOf(new NativePlaceHelper(ResumePersonalInfoAlter.this)
						.getNameById(String.valueOf(personInfo.getNativePlace()))));
			}

		}

		// Tag 0 hides skip as well, so only tags other than 0 and 1 leave it visible.
		if (personInfoTag == 0) {
			skipView.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		skipView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		confirmButton.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 选择籍贯
		hometownView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The result comes back under REQUEST_HOMETOWN with the place in "ccname" and its
				// city's id in "cityId".
				Intent hometownIntent = new Intent(context, ProvinceListActivity.class);
				hometownIntent.putExtra("key", 1);
				hometownIntent.putExtra("stringSelect", 2);
				hometownIntent.putExtra("homeTown", 9);
				startActivityForResult(hometownIntent, REQUEST_HOMETOWN);
			}
		});

		// 选择政治面貌
		politicalStatusView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The political and the choice pickers both answer with "nation" and "id"; the
				// request code tells them apart.
				Intent intent = new Intent(context, ChoosePolitical.class);
				intent.putExtra("stringSelect", 3);
				intent.putExtra("political", "political");
				startActivityForResult(intent, REQUEST_POLITICS);
			}
		});

		choiceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ChooseGradu.class);
				intent.putExtra("stringSelect", 4);
				intent.putExtra("choice", "choice");
				startActivityForResult(intent, REQUEST_CHOICE);
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Refreshes the cached user before checking; a failed check stops here after
				// validateForm has shown its toast.
				cachedUser = CommonUtils.getUserInfo(ResumePersonalInfoAlter.this);
				if (!validateForm()) {
					return;
				}
			}
		});

		genderMaleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				genderMaleView.setCompoundDrawablesWithIntrinsicBounds(maleIcon, null, null, null);
				genderFemaleView.setCompoundDrawablesWithIntrinsicBounds(femaleIcon, null, null, null);
				genderCode = "0";
			}
		});

		genderFemaleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				genderMaleView.setCompoundDrawablesWithIntrinsicBounds(femaleIcon, null, null, null);
				genderFemaleView.setCompoundDrawablesWithIntrinsicBounds(maleIcon, null, null, null);
				genderCode = "1";
			}
		});

		// Returning true consumes every touch event on the birthday view. The date screen opens on
		// ACTION_DOWN only, and its date comes back as request 1.
		birthdayView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Intent intent = new Intent(ResumePersonalInfoAlter.this, ActivityDateTest.class);
					intent.putExtra("ISBACK", 1);
					startActivityForResult(intent, 1);
					break;
				}
				return true;
			}
		});
		// 设置城市
		locationText.setOnClickListener(avatarListener);
		// 设置头像
		headImage.setOnClickListener(avatarListener);
	}

	// 验证表单输入
	final boolean validateForm() {
		// Checks run in a fixed order and only the first failure is toasted. The name has its
		// spaces removed before the empty, special-character and length checks, so a name of only
		// spaces counts as empty. Location is checked only for non-empty text.
		String strName = nameEdit.getText().toString().replaceAll(" ", "");
		String mTxtLocation = locationText.getText().toString();
		String mTxtBirDay = birthdayView.getText().toString();
		String mTxtEmail = emailEdit.getText().toString();
		String mTxtPhone = phoneEdit.getText().toString();

		if (TextUtils.isEmpty(strName)) {
			CommonUtils.showToast(this, "姓名不能为空!");
		} else if (this.hasSpecialChar(strName)) {
			CommonUtils.showToast(this, "姓名中不能包含特殊符号!");
		} else if (strName.length() > 15) {
			CommonUtils.showToast(this, "姓名不能大于6个字符!");
		} else if (TextUtils.isEmpty(genderCode)) {
			CommonUtils.showToast(this, "请选择性别!");
		} else if (TextUtils.isEmpty(mTxtBirDay)) {
			CommonUtils.showToast(this, "请选择生日!");
		} else if (TextUtils.isEmpty(mTxtPhone)) {
			CommonUtils.showToast(this, "请输入联系电话!");
		} else if (!(this.isValidPhone(mTxtPhone))) {
			CommonUtils.showToast(this, "请输入有效的联系电话号码!");
		} else if (TextUtils.isEmpty(mTxtEmail)) {
			CommonUtils.showToast(this, "邮箱不能为空!");
		} else if (!(this.isValidEmail(mTxtEmail))) {
			CommonUtils.showToast(this, "请输入正确的邮箱地址!");
		} else if (TextUtils.isEmpty(mTxtLocation)) {
			CommonUtils.showToast(this, "请输入所在地区");
		} else {
			return true;
		}

		return false;
	}

	// 剪裁图片
	public void startCrop(Uri uri) {
		// Asks the system crop activity for a square 300 by 300 crop with the bitmap returned
		// inline; its answer arrives as request 12.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 12);
	}

	/**
	 * 验证邮箱
	 */
	public boolean isValidEmail(String email) {
		Pattern emailPatter = Pattern
				.compile("^(([0-9a-zA-Z]+)|([0-9a-zA-Z]+[_.0-9a-zA-Z-]*[0-9a-zA-Z-]+))@([a-zA-Z0-9-]+[.])+([a-zA-Z]+)$");
		return emailPatter.matcher(email).matches();
	}

	/**
	 * 验证是否有特殊字符
	 */
	public boolean hasSpecialChar(String str) {
		// find() flags a single match anywhere in the string, so "Li@" is rejected for its '@'.
		// Both ASCII and full-width punctuation are listed.
		Pattern emailPatter = Pattern
				.compile("[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
		return emailPatter.matcher(str).find();
	}

	/**
	 * 验证输入的手机号是否有效
	 */
	public boolean isValidPhone(String mobiles) {
		// Accepts an 11-digit mobile number (1, then 3 to 9, then nine digits, e.g. 13900000000)
		// or a landline. A landline is 0, a nonzero digit, one or two more digits, then seven or
		// eight digits, with no separators.
		Pattern p = Pattern.compile("^1[3-9][0-9]\\d{8}$|^0[1-9]{1}[0-9]{1,2}[0-9]{7,8}$");
		return p.matcher(mobiles).matches();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		String nation;
		Bundle extras;
		// Hometown, politics and choice results without data return before super.onActivityResult;
		// every other branch breaks and reaches it.
		switch (requestCode) {
		case REQUEST_HOMETOWN:
			if (data != null) {
				extras = data.getExtras();
				nation = extras.getString("ccname");
				hometownId = data.getExtras().getString("cityId");

				hometownView.setText(nation);
				break;
			}
			return;

		case REQUEST_POLITICS:
			if (data != null) {
				extras = data.getExtras();
				nation = extras.getString("nation");
				politicalStatusId = data.getExtras().getString("id");
				politicalStatusView.setText(nation);
				break;
			}
			return;

		case REQUEST_CHOICE:
			if (data != null) {
				extras = data.getExtras();
				nation = extras.getString("nation");
				choiceId = data.getExtras().getString("id");
				choiceView.setText(nation);
				break;
			}
			return;

		// 拍照上传头像
		case 10:
			// Only a successful capture is cropped, always from the fixed avatarImage.jpg on
			// external storage; any other result code returns without calling super.
			if (resultCode == RESULT_OK) {
				SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = myFmt.format(new Date());
				startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatarImage" + ".jpg")));
				break;
			}
			return;

		// 从图库上传头像
		case 11:
			// A cancelled gallery pick delivers null data; the NullPointerException is caught, so
			// no crop starts.
			try {
				startCrop(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;

		case 12:
			if (data != null) {
				handleCropResult(data);
			}
			break;

		case 1:
			if (data != null) {
				birthdayView.setText(data.getStringExtra("date"));
			}
			break;

		// Location result: ccname is displayed, while proId, cityId and ppid replace the values
		// seeded in fillData.
		case 102:
			if (data != null) {
				String ccname = data.getExtras().getString("ccname");

				proId = data.getExtras().getString("proId");
				cityId = data.getExtras().getString("cityId");
				ppid = data.getExtras().getString("ppid");

				locationText.setText(ccname);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resumepersoninfo);
		context = this;

		progressDialog = CommonUtils.createProgressDialog(context);

		if (getIntent() != null) {
			// personInfo is read only for tag 1, which is also the only case in which fillData
			// touches it.
			personInfoTag = getIntent().getIntExtra("personInfo_tag", 8);
			if (personInfoTag == 1) {
				personInfo = (PersonInfo) getIntent().getSerializableExtra("info");
			}
		}
		bindViews();
		fillData();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
