package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syreno.R;
import com.syreno.bistonesurvey.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The certificates of the student's résumé: one added with a name and a picture from the
 * gallery, renamed and deleted, the list following each time; each keeps its own picture.
 */
@RunWith(StandInRunner.class)
public class CertificateListActivityTest {
    /**
     * Each test runs on a fresh instance, so this holds the data as it was before that test.
     */
    private final String seed = StandIn.get().read("resumeCerts");

    @After
    public void restore() {
        // Puts the résumé's certificates back so later tests see the same two.
        StandIn.get().put("resumeCerts", seed);
    }

    /** Opens the list's row in edit mode once it has loaded. */
    private static Activity open(Activity list, int row) {
        ((ListView) list.findViewById(R.id.cert_listview)).performItemClick(null, row, row);
        Activity form = Screens.opened(list);
        // Waits for the name to load before switching the form to edit mode.
        assertTrue(AppDriver.until(() -> ((EditText) form.findViewById(R.id.ace_nameedit)).getText().length() > 0));
        form.findViewById(R.id.httitle_actionbutton).performClick();
        return form;
    }

    /** Saves (or deletes) and returns to the list. */
    private static void finish(Activity list, Activity form, int button) {
        form.findViewById(button).performClick();
        // The form must be finishing before the list is shown again.
        assertTrue(AppDriver.until(form::isFinishing));
        Screens.back(list, form);
    }

    /** Adds a certificate named so, its picture (of one colour) from the gallery, and returns to the list. */
    private static void add(Activity list, String name, int colour) {
        list.findViewById(R.id.cert_addbutton).performClick();
        Activity form = Screens.opened(list);
        form.findViewById(R.id.ace_savebutton).performClick();
        // A save with no name is refused with a toast and the form stays open.
        assertEquals("证书名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ace_nameedit)).setText(name);
        // the picture: the gallery hands one back, the crop returns it as a bitmap
        assertTrue(form.findViewById(R.id.ace_cup_rl).isShown());
        form.findViewById(R.id.ace_cup_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.a_photo_gallery).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery's answer is an image address; the form then starts a crop.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // One colour throughout, so the middle pixel (15, 15) identifies the picture.
        Bitmap picture = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        // The crop hands back the bitmap as the "data" extra.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The picture must be saved and certUrl set before the form is saved.
        assertTrue(AppDriver.until(() -> ((CertificateEditActivity) form).certUrl != null));
        finish(list, form, R.id.ace_savebutton);
    }

    /** The colour in the middle of the certificate's picture. */
    private static int colour(Activity form) {
        return ((BitmapDrawable) ((ImageView) form.findViewById(R.id.ace_imageview)).getDrawable()).getBitmap().getPixel(15, 15);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachCertificateKeepsItsOwnPicture() {
        Screens.student();
        Activity list = Screens.start(CertificateListActivity.class);
        ListView certs = (ListView) list.findViewById(R.id.cert_listview);
        // The saved résumé starts with two certificates, so new ones are rows 2 and 3.
        assertTrue(AppDriver.until(() -> certs.getCount() == 2));
        add(list, "软件设计师", Color.RED);
        add(list, "网络工程师", Color.BLUE);
        assertTrue(AppDriver.until(() -> Screens.rows(certs).endsWith(",软件设计师,网络工程师")));
        // Red for the first added and blue for the second show each kept its own picture.
        assertEquals(Color.RED, colour(open(list, 2)));
        assertEquals(Color.BLUE, colour(open(list, 3)));
    }

    @Test
    public void addRenameAndDeleteACertificate() {
        Screens.student();
        Activity list = Screens.start(CertificateListActivity.class);
        ListView certs = (ListView) list.findViewById(R.id.cert_listview);
        assertTrue(AppDriver.until(() -> Screens.rows(certs).equals("大学英语六级证书,全国计算机等级考试二级（Java）")));

        // The colour does not matter here; only a picture is needed.
        add(list, "软件设计师", Color.TRANSPARENT);
        assertTrue(AppDriver.until(() -> Screens.rows(certs).endsWith(",软件设计师")));
        // the current app's résumé holds it, with the saved picture's address
        assertTrue(StandIn.get().read("resumeCerts").matches(".*\"certDesc\":\"软件设计师\",\"certSrc\":\"file:[^\"]*\\.png\".*"));

        // Row 2 is the added certificate, after the two saved ones.
        Activity rename = open(list, 2);
        ((EditText) rename.findViewById(R.id.ace_nameedit)).setText("高级软件设计师");
        finish(list, rename, R.id.ace_savebutton);
        assertTrue(AppDriver.until(() -> Screens.rows(certs).endsWith(",高级软件设计师")));

        // Deleting also goes through the edit form and back to the list.
        finish(list, open(list, 2), R.id.ace_deletebutton);
        assertTrue(AppDriver.until(() -> Screens.rows(certs).equals("大学英语六级证书,全国计算机等级考试二级（Java）")));
        // This also covers the new name, which contains the old one.
        assertFalse(StandIn.get().read("resumeCerts").contains("软件设计师"));
    }
}
