/*
 * Draws a stage progress bar: a white track across the padded width, a colored segment up to the
 * current stage, and numbered circles at the interior stage boundaries. The width is split into
 * stageCount equal slots, and onDraw draws the lines before the marks so circles and labels sit on
 * top. Height is forced to at most the circle diameter plus vertical padding, and the stage
 * setters check each other so currentStage stays within 1 to stageCount.
 */
package com.tellenix.xingtiku_topic.pwerup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 强化训练的进度控件
 */

public class PowerUpStageBar extends View {

    private int normalBackgroundColor = Color.WHITE;
    private int highlightBackgroundColor = Color.parseColor("#5194ec");

    private int stageCount = 4;
    private int currentStage = 1;

    /**
     * The constructor replaces this with 7.5 dp in pixels.
     */
    private int circleRadius = 15;
    private int circleColor = Color.parseColor("#297be8");

    private int textNormalColor = Color.GRAY;

    private final Paint progressPaint;
    private final Paint trackPaint;
    private final Paint circlePaint;
    private final Paint textPaint;

    public PowerUpStageBar(Context context) {
        this(context, null);
    }

    public PowerUpStageBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerUpStageBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        circleRadius = dpToPx(7.5f);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(highlightBackgroundColor);
        progressPaint.setStrokeWidth(dpToPx(6));
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(dpToPx(6));
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(9.f));
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Truncates toward zero, e.g. 7.5 dp at density 1.5 is 11.25, returned as 11.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void drawProgress(Canvas canvas) {
        int saved = canvas.save();

        int cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Integer division drops the remainder, e.g. 1003 px over 4 stages gives 250.
        int offset = (getWidth() - getPaddingLeft() - getPaddingRight()) / stageCount;
        canvas.drawLine(
                getPaddingLeft(),
                cy,
                getWidth() - getPaddingRight(),
                cy,
                trackPaint);

        // On the last stage the segment runs to the right padding edge, covering pixels lost to
        // integer division; otherwise stage 2 of 4 with offset 250 and left padding 0 stops at
        // 500.
        int lineStopX = (currentStage == stageCount) ? (getWidth() - getPaddingRight()) : (getPaddingLeft() + currentStage * offset);

        canvas.drawLine(
                getPaddingLeft(),
                cy,
                lineStopX,
                cy,
                progressPaint);

        canvas.restoreToCount(saved);
    }

    private void drawStageMarks(Canvas canvas) {
        int saved = canvas.save();

        int offset = (getWidth() - getPaddingLeft() - getPaddingRight()) / stageCount;

        // Only boundaries 1 to stageCount-1 get marks; mark i highlights once currentStage reaches
        // i.
        for (int i = 1; i < stageCount; ++i) {

            boolean highlight = (currentStage >= i);

            circlePaint.setColor(highlight ? Color.WHITE : circleColor);

            //实心
            circlePaint.setColor(highlight ? highlightBackgroundColor : normalBackgroundColor);

            canvas.drawCircle(
                    offset * i + getPaddingLeft(),
                    getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2,
                    circleRadius,
                    circlePaint);


            // 文字基线垂直居中
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

            textPaint.setColor(highlight ? Color.WHITE : textNormalColor);

            // Subtracting the font's negative top and positive bottom centers the glyph box
            // vertically; with height 40, no padding, top -10 and bottom 3 the baseline is
            // (40-3+10)/2 = 23.
            canvas.drawText(
                    String.valueOf(i),
                    offset * i + getPaddingLeft(),
                    (getHeight() - getPaddingBottom() + getPaddingTop() - fontMetricsInt.bottom - fontMetricsInt.top) / 2,
                    textPaint);
        }

        canvas.restoreToCount(saved);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawStageMarks(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the parent's height at the circle diameter, adds padding and forces EXACTLY, so the
        // parent's mode is ignored; radius 11 with parent size 100 gives 22 plus padding.
        final int height = MeasureSpec.makeMeasureSpec(
                Math.min(circleRadius * 2, MeasureSpec.getSize(heightMeasureSpec)) + getPaddingTop() + getPaddingBottom(),
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, height);
    }

    /**
     * Accepts 1 to stageCount inclusive and redraws; values outside throw.
     */
    public void setCurrentStage(@IntRange(from = 1, to = 10) int currentStage) {
        if (currentStage < 1) {
            throw new RuntimeException("currentStage must large than 1");
        }
        if (currentStage > this.stageCount) {
            throw new RuntimeException("currentStage must small than stageCount");
        }

        this.currentStage = currentStage;
        invalidate();
    }

    public void setHightlightBackgroundColor(@ColorInt int highlightBackgroundColor) {
        this.highlightBackgroundColor = highlightBackgroundColor;
        progressPaint.setColor(highlightBackgroundColor);
        invalidate();
    }

    public void setNormalBackgroundColor(@ColorInt int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        invalidate();
    }

    /**
     * Throws outside 2 to 10, or when the existing currentStage exceeds the new count, before
     * changing anything, so lowering the count below the stage needs the stage lowered first; the
     * redraw comes from the setCurrentStage call.
     */
    public void setStageCount(@IntRange(from = 2, to = 10) int stageCount) {
        if (stageCount < 2 || stageCount > 10)
            throw new RuntimeException(
                    "stateCount =$stageCount to small or to large"
                            .replace("$stageCount", String.valueOf(stageCount))
            );

        if (currentStage > stageCount) {
            throw new RuntimeException("currentStage must small than stageCount");
        }

        this.stageCount = stageCount;
        // Re-checks the current stage against the new count, which was verified above before
        // stageCount changed.
        this.setCurrentStage(currentStage);
    }

    /**
     * No invalidate here, so the color shows on the next redraw.
     */
    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }


}
