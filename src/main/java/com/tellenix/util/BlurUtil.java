/*
 * blur copies the bitmap's pixels into an int array and runs boxBlur along the rows into a temp
 * array. It then runs boxBlur down the columns back into the first array and builds a new
 * ARGB_8888 bitmap from the result.
 */
package com.tellenix.util;

import android.graphics.Bitmap;

/**
 * 图片模糊（盒式模糊，横向和纵向各一遍）
 */
public class BlurUtil {

    /**
     * 返回一张新的模糊后的图片，原图不变
     *
     * @param radius 模糊半径（像素）
     */
    public static Bitmap blur(Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The radius is rounded to whole pixels with a floor of 1, so 0.3 still averages over 3
        // pixels and 2.4 averages over 5.
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, width, height, r, 1, width);
        // The column pass swaps length and lines and uses a step of width, so each column is
        // walked down from its top pixel.
        boxBlur(temp, pixels, height, width, r, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 沿一个方向求每个像素前后r个像素的平均值。lines条线，每条length个像素；
     * step为线内相邻像素的下标差，lineStep为相邻两条线起点的下标差
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // Near the edges the window is clipped and count shrinks, so pixel 0 with r of 2
                // averages only pixels 0 to 2.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int color = in[start + k * step];
                    a += color >>> 24;
                    red += (color >> 16) & 0xff;
                    green += (color >> 8) & 0xff;
                    blue += color & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
            }
        }
    }
}
