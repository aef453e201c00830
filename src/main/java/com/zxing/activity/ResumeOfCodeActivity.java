/*
 * Shows the current user's QR-code resume screen: avatar, real name, school, a gender icon beside
 * the name, and a QR code that encodes "EZZ_RES:" plus the user's resume ID. initUI binds the
 * views that initData fills and setViewListener wires, so it must run before both. Every value is
 * read from SystemInfo.getCurrentUser.
 */
package com.zxing.activity;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.utils.BitmapUtil;

public class ResumeOfCodeActivity extends BaseActivity {

	private RelativeLayout rly_title_left;//返回按钮
	private TextView title;//标题
	private ImageView image_code;
	private ImageView  img_head;//头像
	private TextView tv_name;//姓名
	private TextView tv_school;//学校
	/**
	 * 屏幕宽度
	 */
	private int mScreenWidth;

	/**
	 * Binds the view fields; initData and setViewListener dereference them, so this must run
	 * first.
	 */
	public void initUI(){
		super.initUI();
		setContentView(R.layout.activity_resume_code);
		rly_title_left=(RelativeLayout) findViewById(R.id.rly_title_left);
		title=(TextView) findViewById(R.id.tv_title_content);
		image_code=(ImageView) findViewById(R.id.image_resume_code);
		img_head = (ImageView) findViewById(R.id.img_head);
		tv_name = (TextView) findViewById(R.id.tv_code_name);
		tv_school = (TextView) findViewById(R.id.tv_code_school);
	}
	public void initData(){
		super.initData();
		setBarLayot(findViewById(R.id.title_bar));
		title.setText("我的二维码简历");
		//显示头像
		String headpath = SystemInfo.getCurrentUser(ResumeOfCodeActivity.this).uHeadImg;
		// The avatar loads only for a non-null, non-empty path; otherwise img_head keeps its
		// layout default.
		if(headpath != null && !headpath.equals("")){
			ImageLoader.getInstance().displayImage(SystemInfo.getCurrentUser(ResumeOfCodeActivity.this).uHeadImg, img_head);
		}
		tv_name.setText(SystemInfo.getCurrentUser(ResumeOfCodeActivity.this).uRealName);
		tv_school.setText(SystemInfo.getCurrentUser(ResumeOfCodeActivity.this).uSchoolName);
		//根据性别替换不同的图片
		if(SystemInfo.getCurrentUser(ResumeOfCodeActivity.this).uSex.equals("1")){
			// uSex "1" puts the woman icon at the right of the name; any other value gets the blue
			// man icon.
			tv_name.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.woman_img), null);
		}else {
			tv_name.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.man_img_blue), null);
		}
		//生成二维码简历，参数是resumeId
		create2Code(SystemInfo.getCurrentUser(ResumeOfCodeActivity.this).rID,image_code);
	}

	public void setViewListener(){
		super.setViewListener();
		rly_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back area simply closes this screen.
				finish();

			}
		});
	}
	/**
	 * 生成二维码
	 * @param resumeID
	 */
	public void create2Code(String resumeID,ImageView image_View) {
		//获取屏幕的大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The QR side is half the screen width, e.g. 1080 px wide gives a 540 px code.
		mScreenWidth = dm.widthPixels;
		try {
			//生成二维码图片
			Bitmap bt= BitmapUtil.createQRCode("EZZ_RES:"+resumeID, mScreenWidth/2);
			// On a null bitmap the ImageView keeps whatever it already shows.
			if(bt!=null){
				//显示二维码图片
				image_View.setImageBitmap(bt);
			}
		} catch (WriterException e) {
			// An encoding failure is only logged, leaving the image unchanged.
			e.printStackTrace();
		}
	}
}
