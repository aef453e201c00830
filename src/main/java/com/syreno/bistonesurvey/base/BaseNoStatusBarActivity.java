/*
 * Base activity with no window title whose content comes from fromLayout(). On KitKat (API 19) and
 * later it makes the status bar translucent and tints the status and navigation bars with the
 * drawable from getStatusBarBackground(). A subclass returns 0 from that method to skip the
 * drawable.
 */
package com.syreno.bistonesurvey.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.SystemBarTintManager;

public abstract class BaseNoStatusBarActivity extends BaseActivity {
    public abstract int fromLayout();

    public int getStatusBarBackground() {
        return R.drawable.bg_status_bar;
    }

    private SystemBarTintManager mTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android refuses window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(fromLayout());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);

            // getStatusBarBackground is called twice, so an override should return the same id
            // both times.
            if (getStatusBarBackground() != 0) {
                Drawable drawable = getResources().getDrawable(getStatusBarBackground());
                mTintManager.setTintDrawable(drawable);
            }
        }
    }
}
