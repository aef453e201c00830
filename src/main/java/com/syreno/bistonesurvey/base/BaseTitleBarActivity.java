/*
 * Base activity that installs a custom title bar from fromActionBar() in the window title area and
 * lets subclasses set its title, images, visibility and colour. onCreate requests window features,
 * sets content, installs the title layout, finds its views, and only then calls onCreateActivity.
 * Taps on the left and right frames pass through one dispatcher to two replaceable listeners that
 * default to the btnLeftOnClick and btnRightOnClick hooks.
 */
package com.syreno.bistonesurvey.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

import java.util.Iterator;

public abstract class BaseTitleBarActivity extends BaseActivity {
    /**
     * Passing this value (0) to setupTitleBar leaves the matching image unchanged.
     */
    public static final int TITLEBAR_DEFULT_RES = 0;

    private static final String TAG = BaseTitleBarActivity.class.getSimpleName();

    FrameLayout mLeftFrame, mRightFrame;
    private FrameLayout mTitleBar;
    private ImageView mLeftBtn, mRightBtn;
    private TextView mTitleView;

    public abstract int fromLayout();

    public abstract void onCreateActivity(Bundle savedInstanceState);

    public int fromActionBar() {
        return R.layout.layout_titlebar;
    }

    public ImageView getTitleRightImage() {
        return mRightBtn;
    }

    public FrameLayout getTitleRightFrame()
    {
        return mRightFrame;
    }

    /**
     * The first visible fragment whose child manager has back stack entries pops one entry and
     * consumes the press. For example, with a hidden fragment then a visible one holding one child
     * entry, that entry is popped and the activity stays open. Otherwise normal back handling
     * runs.
     */
    @Override
    public void onBackPressed() {

        FragmentManager manager = getSupportFragmentManager();
        if (manager.getFragments() != null && manager.getFragments().size() > 0) {
            Iterator<Fragment> it = manager.getFragments().iterator();
            while (it.hasNext()) {
                Fragment f = it.next();
                // A null entry calls super.onBackPressed and returns, so back is handled once.
                if (f == null) {
                    super.onBackPressed();
                    return;
                } else {
                    if (f.isVisible()) {
                        FragmentManager childManager = f.getChildFragmentManager();
                        if (childManager.getBackStackEntryCount() > 0) { // 如果Fragment里面有子Fragment
                            childManager.popBackStack();
                            return;
                        }
                    }
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * 是否自定义ActionBar
     */
    public boolean isCustomActionBar() {
        return true;
    }

    /**
     * 是否是沉浸状态栏
     */
    public boolean isTranslucentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isCustomActionBar()) {
            // 开启自定义标题栏.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        if (isTranslucentStatus()) {
            // Android does not allow a custom title together with other title features, so
            // FEATURE_NO_TITLE is requested only when the custom title is off.
            if (!isCustomActionBar()) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        setContentView(fromLayout());
        if (isCustomActionBar()) {

            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, fromActionBar()); // 开启自定义标题栏.

            // Title views live in the window's title area, so they are found only after
            // setFeatureInt; without a custom title bar these fields stay null.
            initTitleBar();//初始化标题栏
        }

        // Called last, so subclasses can use setupTitleBar, setTitle and setClickListener here.
        onCreateActivity(savedInstanceState); // 处理业务逻辑
    }

    public void initTitleBar() {
        mLeftFrame = (FrameLayout) getWindow().findViewById(R.id.layout_titlebar_btn_left);
        mRightFrame = (FrameLayout) getWindow().findViewById(R.id.layout_titlebar_btn_right);
        mTitleBar = (FrameLayout) getWindow().findViewById(R.id.layout_titlebar);
        mLeftBtn = (ImageView) getWindow().findViewById(R.id.layout_titlebar_img_left);
        mRightBtn = (ImageView) getWindow().findViewById(R.id.layout_titlebar_img_right);
        mTitleView = (TextView) getWindow().findViewById(R.id.layout_titlebar_title);

        if (mLeftFrame != null && mRightFrame != null) {
            mLeftFrame.setOnClickListener(OnClickListenerBus);
            mRightFrame.setOnClickListener(OnClickListenerBus);
        }
    }

    //----------------------  点击事件管理  ----------------------
    private View.OnClickListener OnClickListenerBus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener gets the frame, not the tapped view: a left-frame tap calls
            // mLeftListener.onClick(mLeftFrame).
            switch (v.getId()) {
                case R.id.layout_titlebar_btn_left:
                case R.id.layout_titlebar_img_left:
                    if (mLeftListener != null) {
                        mLeftListener.onClick(mLeftFrame);
                    }
                    break;

                case R.id.layout_titlebar_btn_right:
                case R.id.layout_titlebar_img_right:
                    if (mRightListener != null) {
                        mRightListener.onClick(mRightFrame);
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the default listeners; passing null for a side silences its taps, since the
     * dispatcher skips null listeners.
     */
    public void setClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        mLeftListener = leftListener;
        mRightListener = rightListener;
    }

    /**
     * Empty hook for subclasses, reached only while mLeftListener is still the default below.
     */
    protected void btnLeftOnClick(View v) {

    }

    View.OnClickListener mLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnLeftOnClick(v);
        }
    };

    protected void btnRightOnClick(View v) {

    }

    View.OnClickListener mRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnRightOnClick(v);
        }
    };

    public void setupTitleBar(int rightRes) {
        if (mRightBtn != null && rightRes != TITLEBAR_DEFULT_RES) {
            mRightBtn.setImageResource(rightRes);
        }
    }

    public void setupTitleBar(int leftRes, int rightRes, String title) {
        // Unlike the image views, mTitleView is not null-checked, so a non-null title needs the
        // custom title bar to be set up.
        if (title != null) {
            mTitleView.setText(title);
        }

        if (mLeftBtn != null && leftRes != TITLEBAR_DEFULT_RES) {
            mLeftBtn.setImageResource(leftRes);
        }
        if (mRightBtn != null && rightRes != TITLEBAR_DEFULT_RES) {
            mRightBtn.setImageResource(rightRes);
        }
    }

    /**
     * This overloads rather than overrides Activity.setTitle(CharSequence): a String argument
     * picks this method, while a CharSequence-typed one goes to Activity's version.
     */
    public void setTitle(String title) {
        if (title != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Each non-null value goes to setVisibility, so setVisiable(View.GONE, null, null) hides only
     * the left image; null leaves a view as it is.
     */
    public void setVisiable(Integer leftRes, Integer rightRes, Integer titleRes) {
        if (leftRes != null) {
            mLeftBtn.setVisibility(leftRes);
        }
        if (rightRes != null) {
            mRightBtn.setVisibility(rightRes);
        }
        if (titleRes != null) {
            mTitleView.setVisibility(titleRes);
        }
    }

    public void setTitleBarBackgroundColor(int color) {
        // Takes a colour value such as 0xFF000000, not a colour resource id.
        mTitleBar.setBackgroundColor(color);

    }

}
