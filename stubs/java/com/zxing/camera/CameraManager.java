package com.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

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
		if (path == null) {
			return null;
		}
		try {
			byte[] data = Files.readAllBytes(Paths.get(path));
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			return null;
		}
	}
}
