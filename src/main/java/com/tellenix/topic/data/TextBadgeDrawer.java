/*
 * Draws square badge bitmaps, size by size pixels in ARGB_4444, with centred text in either a
 * filled circle or a rounded square. Each draw fills the shape, then draws the text and finally
 * draws the border outline. Both text and border use SRC_ATOP, so they only show where the fill
 * already left pixels. The dp fields are turned into pixels once when the object is built, and
 * both methods read them from there.
 */
package com.tellenix.topic.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tellenix.util.ui.ActivityUtils;

public class TextBadgeDrawer {

	/**
	 * 仅支持dp为单位
	 */
	public int size = 29;
	/**
	 * 仅支持dp为单位
	 */
	public int strokeWidth = 1;
	/**
	 * 仅支持dp为单位
	 */
	public int textSize = 16;

	/**
	 * Each field is converted exactly once, so values assigned to these public fields after
	 * construction are used as raw pixels.
	 */
	public TextBadgeDrawer(Context context) {
		size = ActivityUtils.dp2px(context, size);
		strokeWidth = ActivityUtils.dp2px(context, strokeWidth);
		textSize = ActivityUtils.dp2px(context, textSize);
	}

	public Bitmap createCircleBadge(String badgeText, int textColor,int bgColor,int borderColor) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Config.ARGB_4444);

		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(bgColor);
		paint.setStrokeWidth(strokeWidth);

		// 画外圆
		final int internalOffset = size/2;
		canvas.drawCircle(internalOffset, internalOffset, internalOffset, paint);

        // 写字
		paint.setTextSize(textSize);
		paint.setColor(textColor);
	    paint.setTextAlign(Align.CENTER);
	    // SRC_ATOP keeps only the parts of the text that fall on the filled circle. It stays set
	    // for the border, so the border also shows only over existing pixels.
	    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
	    Rect textBounds = new Rect();
        paint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);
	    FontMetricsInt fontMetrics = paint.getFontMetricsInt();
	    //计算使文字垂直居中的基线
	    int baseline = (bitmap.getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
	    canvas.drawText(badgeText, bitmap.getWidth() / 2, baseline, paint);
	    //画出描边
		paint.setColor(borderColor);
		// Switching to STROKE after the text means the same paint now outlines the shape with the
		// converted stroke width and does not fill it.
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(internalOffset, internalOffset, internalOffset, paint);
		return bitmap;
	}
	
	
	public Bitmap createRoundedBadge(String badgeText, int textColor,int bgColor,int borderColor) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Config.ARGB_4444);

		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(bgColor);
		paint.setStrokeWidth(strokeWidth);

		// 画圆角矩形背景
		RectF rect = new RectF(0, 0, size, size);
		// These corner radii are fixed pixel values and are not passed through dp conversion like
		// the fields.
		final float rx = 2.0f;
		final float ry = 2.0f;
		canvas.drawRoundRect(rect, rx, ry, paint);

        // 写字
		paint.setTextSize(textSize);
		paint.setColor(textColor);
	    paint.setTextAlign(Align.CENTER);
	    // As in the circle badge, the text and the later border only show where the rounded
	    // background was painted.
	    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
	    Rect textBounds = new Rect();
        paint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);
	    FontMetricsInt fontMetrics = paint.getFontMetricsInt();
	    //计算使文字垂直居中的基线
	    int baseline = (bitmap.getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
	    canvas.drawText(badgeText, bitmap.getWidth() / 2, baseline, paint);
	    //画出描边
		paint.setColor(borderColor);
		paint.setStyle(Style.STROKE);
		canvas.drawRoundRect(rect, rx, ry, paint);
		return bitmap;
	}
	
}
