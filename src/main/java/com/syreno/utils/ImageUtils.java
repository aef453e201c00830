package com.syreno.utils;

/** The certificate screen's name for ImageFileUtils: saveBitmap(Context, name, Bitmap) gives the saved file's path. */
public class ImageUtils extends ImageFileUtils {
}
