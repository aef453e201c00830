/*
 * Shows a four-page swipeable guide in a ViewPager; Launch opens this screen on a first launch.
 * initData fills the fragment list and then gives it to MyAdapter, which serves pages by index
 * from that list. Two helpers decode a drawable resource at reduced size: one reads only the
 * bounds, calculateInSampleSize picks the scale factor, and a second decode applies it.
 */
package com.syreno.bistonesurvey.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseNoStatusBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * logo引导页
 */
public class Logo extends BaseNoStatusBarActivity {

    /**
     * 显示引导页
     */
    private ViewPager viewPager;
    List<Fragment> list;


    public void initData() {
        list = new ArrayList<Fragment>();
        GuideOneFragment guide1 = new GuideOneFragment();
        GuideFourFragment guide2 = new GuideFourFragment();
        GuideTwoFragment guide3 = new GuideTwoFragment();
        GuideThreeFragment guide4 = new GuideThreeFragment();
        // Pages follow insertion order, not the variable names: GuideOneFragment,
        // GuideTwoFragment, GuideThreeFragment, then GuideFourFragment.
        list.add(guide1);
        list.add(guide3);
        list.add(guide4);
        list.add(guide2);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter reads list directly, so the list must be filled before setAdapter.
        viewPager.setAdapter(new MyAdapter(Logo.this, getSupportFragmentManager()));

    }

    @Override
    public int fromLayout() {
        return R.layout.logo;
    }

    public void initUI() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();

    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(Logo logo, android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position maps directly to the list index, from 0 to getCount() - 1.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    //压缩图片的方法
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both bounds keeps a sample size of 1, so it is never scaled up.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, the decode fills only outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The second decode reuses the same options object, now holding the computed inSampleSize.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return bitmap;
    }


}
