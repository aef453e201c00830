package com.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the phone's camera, which the host lacks: a frame is the picture in the image file
 * that the system property {@code standin.camera.frame} names (null when none is set or the file
 * can't be read), so a run can show the scan screen a code that it made.
 */
public final class CameraManager {

	private CameraManager() {
	}

	/** The camera's current frame, or null. */
	public static Bitmap takeFrame() {
		String path = System.getProperty("standin.camera.frame");
		return path == null ? null : BitmapFactory.decodeFile(path);
	}
}
