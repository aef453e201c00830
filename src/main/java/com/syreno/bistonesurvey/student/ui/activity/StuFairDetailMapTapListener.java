/*
 * Closes the dialog that shows the booth map when the map is double-tapped.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.app.Dialog;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the booth map closes the dialog that shows it.
 */
class StuFairDetailMapTapListener implements GestureDetector.OnDoubleTapListener {

    final StuFairDetailActivity activity;
    final Dialog dialog;

    StuFairDetailMapTapListener(StuFairDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Single taps are not consumed, so only a double tap closes the map.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returns true to consume the double tap after closing the dialog.
        this.dialog.dismiss();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
