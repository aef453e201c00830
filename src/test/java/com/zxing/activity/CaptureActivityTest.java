/*
 * Encodes a fair code as a QR image, writes it as a PNG to a temporary file and names that file in
 * the system property standin.camera.frame. It then starts CaptureActivity and expects
 * FairCaptureActivity for company 7, with one fair whose title shows in its list. The property is
 * cleared after the test so later scans get no frame.
 */
package com.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairCaptureActivity;
import com.zxing.utils.BitmapUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInRunner;

/** The older generation's scan: a company's fair code in the camera's frame opens that company's fairs. */
@RunWith(StandInRunner.class)
public class CaptureActivityTest {

    @After
    public void noFrame() {
        System.clearProperty("standin.camera.frame");
    }

    @Test
    public void aScannedFairCodeOpensTheCompanysFairs() throws Exception {
        // The code is JSON. ent_user_id picks the company, and the fairs array lists its fairs.
        // There is one here, so the list has one row.
        String code = "{\"ent_user_id\":\"7\",\"fairs\":[{\"id\":\"301\",\"title\":\"春季双选会\",\"city_id_1\":\"辽宁\","
                + "\"city_id_2\":\"沈阳\",\"city_id_3\":\"\",\"address\":\"体育馆\",\"begin_time\":\"2027-03-01\","
                + "\"end_time\":\"2027-03-02\",\"organizers\":\"沈阳示范大学\",\"contractors\":\"\"}]}";
        File frame = File.createTempFile("frame", ".png");
        frame.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // PNG is lossless and ignores the quality argument, so the saved frame keeps the code
            // exactly as encoded.
            BitmapUtil.createQRCode(code, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the file is closed, so the scan reads the complete image.
        System.setProperty("standin.camera.frame", frame.getAbsolutePath());

        Activity scan = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        Activity fairs = AppDriver.next(scan);
        assertTrue(String.valueOf(fairs), fairs instanceof FairCaptureActivity);
        assertEquals("7", fairs.getIntent().getStringExtra("ent_user_id"));
        ListView list = (ListView) fairs.findViewById(R.id.lv_capture_fair);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the first row straight from the adapter with no convertView, so the title
        // can be read without a layout pass.
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_recruitmentTitle);
        assertEquals("春季双选会", title.getText().toString());
    }
}
