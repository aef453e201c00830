package com.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.project.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairCaptureActivity;
import com.zxing.camera.CameraManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫: reads a company's fair code from the camera's frame with zxing and opens the company's
 * fairs (FairCaptureActivity). The code holds JSON {@code {"ent_user_id": .., "fairs": [..]}}, the
 * company's user id and the fairs it attends, which become that screen's extras "ent_user_id" and
 * "fairString".
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_preview;
	private TextView tv_result;

	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_capture);
		img_preview = (ImageView) findViewById(R.id.img_capture_preview);
		tv_result = (TextView) findViewById(R.id.tv_capture_result);
		findViewById(R.id.rly_title_left).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		Bitmap frame = CameraManager.takeFrame();
		// With no frame the no-code message shows and nothing is parsed.
		if (frame == null) {
			tv_result.setText(R.string.capture_no_code);
			return;
		}
		img_preview.setImageBitmap(frame);
		String text = decode(frame);
		try {
			// A null text is parsed as empty, which fails as JSON and reaches the catch below.
			JSONObject code = new JSONObject(text == null ? "" : text);
			Intent intent = new Intent(this, FairCaptureActivity.class);
			// A missing ent_user_id or fairs, or fairs that are not an array, also lands in the
			// catch.
			intent.putExtra("ent_user_id", code.getString("ent_user_id"));
			intent.putExtra("fairString", code.getJSONArray("fairs").toString());
			startActivity(intent);
			// The scanner closes once the fairs screen opens.
			finish();
		} catch (JSONException e) {
			tv_result.setText(R.string.capture_no_code);
		}
	}

	/** The text of the QR code in the frame, or null if none is found. */
	private static String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		// One int per pixel: a 640 by 480 frame needs 307,200 ints.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			// HybridBinarizer thresholds locally, which suits uneven camera light. Any
			// ReaderException means no readable code.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rly_title_left) {
			finish();
		}
	}
}
