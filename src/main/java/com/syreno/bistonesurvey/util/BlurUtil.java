package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊处理（用于个人中心头部背景）
 */
public class BlurUtil {

    /** Box passes; three box blurs in a row come close to a Gaussian blur. */
    private static final int PASSES = 3;

    /**
     * Returns a blurred copy of the bitmap; the source is left as it is.
     *
     * @param context kept for the callers' signature, not needed by the blur
     * @param sentBitmap source image
     * @param radius blur radius in pixels; below 1 the copy is returned unblurred
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // The copy is made before the radius check, so callers always get a new mutable bitmap.
        // ARGB_8888 makes each pixel one int.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Holds the horizontal result between the two passes of each round; both arrays are w * h.
        int[] temp = new int[w * h];
        for (int pass = 0; pass < PASSES; pass++) {
            // horizontal into temp, then vertical back into pixels
            boxBlur(pixels, temp, w, h, radius, 1, w);
            // Vertical pass: a line runs down a column (length h, step w), and columns start 1
            // apart.
            boxBlur(temp, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur along lines of the image. A line has {@code length} pixels spaced by
     * {@code step}; the lines start {@code lineStep} apart. Edge pixels are repeated.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius,
                                int step, int lineStep) {
        // With radius 2 the window holds 5 pixels, and each channel's sum is divided by 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // prime the window around the first pixel
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                // The unsigned shift keeps alpha at 0-255. With >> alpha would come out negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < length; x++) {
                // Integer division rounds down; a channel sum is at most 255 * window.
                out[start + x * step] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // slide the window one pixel on
                int pOut = in[start + clamp(x - radius, length) * step];
                // The pixel entering on the right. On the last x it is read but never used.
                int pIn = in[start + clamp(x + radius + 1, length) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
