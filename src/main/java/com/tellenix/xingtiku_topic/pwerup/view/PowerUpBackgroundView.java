/*
 * Paints a filled shape whose top edge steps up into a raised rectangular platform, then traces
 * the same outline with a dashed stroke. The outline is one cached Path, rebuilt whenever the size
 * or a platform setting changes; onDraw paints it twice, fill first so the dashed border stays on
 * top. Setters that change the platform's horizontal extent check that it fits the current width
 * before rebuilding.
 */
package com.tellenix.xingtiku_topic.pwerup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 顶部带凸起平台、虚线描边的背景
 */

public class PowerUpBackgroundView extends View {

    private final Path path = new Path();
    private final Paint fillPaint;
    private final Paint strokePaint;

    /**
     * Pixel geometry; platformStartX is measured from the left padding edge.
     */
    private int platformStartX = 480;
    private int platformHeight = 40;
    private int platformWidth = 100;

    public PowerUpBackgroundView(Context context) {
        this(context, null);
    }

    public PowerUpBackgroundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerUpBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#385843"));
        fillPaint.setStyle(Paint.Style.FILL);

        // 设置绘制虚线
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{22, 10}, 1);

        // The dash effect above alternates 22 px drawn with 10 px skipped, starting at phase 1.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.parseColor("#f1c983"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6);
        strokePaint.setPathEffect(dashPathEffect);
    }


    /**
     * Starts at the left edge at the body's top, runs platformStartX right, climbs platformHeight,
     * crosses platformWidth, drops back, then follows the right, bottom and left padding edges
     * home; with zero padding and defaults the platform spans x 480 to 580 and y 0 to 40.
     */
    private void updatePath() {
        path.reset();
        path.moveTo(getPaddingLeft(), getPaddingTop() + platformHeight);

        path.rLineTo(platformStartX, 0);
        path.rLineTo(0, -platformHeight);
        path.rLineTo(platformWidth, 0);
        path.rLineTo(0, platformHeight);

        path.lineTo(getWidth() - getPaddingRight(), getPaddingTop() + platformHeight);
        path.lineTo(getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        path.lineTo(getPaddingLeft(), getHeight() - getPaddingBottom());
        path.close();
    }


    private void checkPlatformBounds() {
        // Before the first layout getWidth() is 0, so any positive start plus width throws then.
        if (platformStartX + platformWidth > getWidth()) {
            throw new RuntimeException("this.platformStartX + this.platformWidth > getWidth() :" +
                    "$startX + $width > $getWidth"
                            .replace("$startX", String.valueOf(platformStartX))
                            .replace("$width", String.valueOf(platformWidth))
                            .replace("$getWidth", String.valueOf(getWidth()))
            );
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the path stays empty and nothing is drawn.
        updatePath();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPlatformHeight(int platformHeight) {
        this.platformHeight = platformHeight;
        updatePath();
        invalidate();
    }

    public void setPlatformStartX(int platformStartX) {
        this.platformStartX = platformStartX;
        checkPlatformBounds();
        updatePath();
        invalidate();
    }

    public void setPlatformWidth(int platformWidth) {
        this.platformWidth = platformWidth;
        checkPlatformBounds();
        updatePath();
        invalidate();
    }
}
