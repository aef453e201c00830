/*
 * Launches the system camera, gallery and crop screens for one Activity and shows the cropped
 * picture. Each launcher calls startActivityForResult with its own request code (10, 11, 12). The
 * owning Activity therefore has to tell the results apart by these codes in onActivityResult. The
 * crop result comes back as inline bitmap data, which setPicToView reads.
 */
package com.syreno.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

public class CameraOrAlbumUtils {
    public static final int REQUESTCODE_TAKE = 10;
    public static final int REQUESTCODE_PICK = 11;
    public static final int REQUESTCODE_CUTTING = 12;
    public Activity activity;

    public CameraOrAlbumUtils(Activity activity) {
        super();
        this.activity = activity;
    }

    // 启动系统照相机
    public void callCamera(String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // path is relative to the external storage root, and the camera is asked to write the
        // photo to that file.
        File tempFile = new File(Environment.getExternalStorageDirectory(), path);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        activity.startActivityForResult(intent, REQUESTCODE_TAKE);
    }

    // 打开系统相册
    public void callAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUESTCODE_PICK);
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Requests a 3:4 crop scaled to 240x320. Because return-data is true, the result comes
        // back inline under "data".
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUESTCODE_CUTTING);
    }


    @SuppressWarnings("deprecation")
    public String setPicToView(Intent picdata, String path, ImageView imageHead) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            imageHead.setImageDrawable(new BitmapDrawable(null, photo));
            path = FileUtil.saveFile(activity, "ezzhead.png", photo);
        }
        return path;
    }
}
