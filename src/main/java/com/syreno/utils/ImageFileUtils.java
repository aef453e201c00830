package com.syreno.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a picture the user took or picked into the app's files, for upload. */
public class ImageFileUtils {

	/** Writes the bitmap under the given name (PNG or JPEG by its ending); the file's path, or "" when it fails. */
	public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
		// The app's private files folder; a file with the same name is overwritten.
		File file = new File(context.getFilesDir(), fileName);
		// Only a lowercase ".png" ending gives PNG; ".PNG" or any other name is written as JPEG.
		Bitmap.CompressFormat format = fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100; PNG is lossless and ignores the quality setting.
			bitmap.compress(format, 100, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			// Returns "" rather than null, so callers test for an empty path.
			return "";
		}
	}
}
