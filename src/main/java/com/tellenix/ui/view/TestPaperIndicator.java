/*
 * Draws a two-tab switch bound to a ViewPager: a scaled background image slides between the left
 * and right halves as pages scroll, and the two fixed labels swap between white and light blue
 * paint depending on where the image is. onMeasure sizes the view from the image's aspect ratio,
 * onSizeChanged derives label positions and the scaled image from those sizes, and onDraw paints
 * the image first and the labels over it. A tap flips the page index between 0 and 1 and hands it
 * to the pager, whose scroll callbacks feed currentPage and pageOffset back in for redrawing, so
 * setViewPager must be called before the view is touched.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

public class TestPaperIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int DEFAULT_FLAG = Paint.ANTI_ALIAS_FLAG;

    private ViewPager viewPager;
    private int currentPage;// 当前索引

    private Bitmap selectedBitmap; // 标签文字后面的背景图
    private Bitmap scaledBitmap; // 标签文字后面的背景图

    /**
     * Fraction of the way from currentPage to the next page, as reported by the pager; currentPage
     * + pageOffset runs from 0 to 1 across the two pages and drives both the image position and
     * the label colours.
     */
    private float pageOffset;// 页面偏移值
    private float textHeight;// 文字的高
    private float leftTextWidth;// 左边文字的宽
    private float rightTextWidth;// 右边文字的宽
    private float baselineY; // 基线到y轴的距离
    private int leftTextX;// 左边文字的x
    private int rightTextX;// 右边文字的x

    /**
     * Set in onMeasure, not from the final size: width is twice the scaled image width and height
     * is the measured height before the extra 2 px added to the reported dimension.
     */
    private int width, height; // 控件的宽高

    private Paint bitmapPaint;
    private Paint whitePaint;// 白色画笔
    private Paint lightBluePaint;// 蓝色画笔
    private Paint.FontMetrics fontMetrics;// 字体度量

    private long lastClickTime;
    private int clickCount;//计数

    private static final String leftLabel = "每日竞赛";
    private static final String rightLabel = "已参赛";

    public TestPaperIndicator(Context context) {
        this(context, null);
    }

    public TestPaperIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestPaperIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * Adds up the ceiling of each character's advance, so the result can exceed the paint's
     * fractional text width; for example advances of 7.2 and 7.9 give 8 + 8 = 16, and a null or
     * empty string gives 0.
     */
    public static int measureTextWidth(Paint paint, String msg) {
        if (msg == null || msg.length() <= 0) {
            return 0;
        }
        int textWidth = 0;
        int len = msg.length();
        float[] widths = new float[len];
        paint.getTextWidths(msg, widths);
        for (int j = 0; j < len; j++) {
            textWidth += (int) Math.ceil(widths[j]);
        }
        return textWidth;
    }

    /**
     * Called from the constructor, so the image, paints and text metrics exist before the first
     * measure, size change or draw reads them.
     */
    private void initResources() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores no alpha channel and uses two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_button_selected, options);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setColor(Color.WHITE);

        lightBluePaint = new Paint(DEFAULT_FLAG | Paint.LINEAR_TEXT_FLAG);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        lightBluePaint.setTextSize(textSize);
        lightBluePaint.setColor(getResources().getColor(R.color.TextColorLightBlue));

        whitePaint = new Paint(DEFAULT_FLAG | Paint.LINEAR_TEXT_FLAG);
        whitePaint.setTextSize(textSize);
        whitePaint.setColor(Color.WHITE);

        // Both paints share the same text size, so metrics and widths taken from one apply to
        // labels drawn with either; textHeight is the top-to-bottom font extent truncated to an
        // int.
        fontMetrics = whitePaint.getFontMetrics();
        textHeight = (int) Math.abs(fontMetrics.bottom - fontMetrics.top);
        leftTextWidth = measureTextWidth(lightBluePaint, leftLabel);
        rightTextWidth = measureTextWidth(lightBluePaint, rightLabel);
    }

    /**
     * 画左右两个标签文字
     */
    private void drawTitles(Canvas canvas) {
        // Above the threshold the background has moved mostly under the right tab, so the white
        // and light blue paints swap; for example at currentPage 0 with offset 0.5 the sum 0.5
        // keeps the left label white, while offset 0.7 makes the right label white.
        double switchThreshold = 0.618;
        if (currentPage + pageOffset <= switchThreshold) {
            canvas.drawText(leftLabel, leftTextX, baselineY, whitePaint);
            canvas.drawText(rightLabel, width / 2 + rightTextX, baselineY, lightBluePaint);
        } else {
            canvas.drawText(leftLabel, leftTextX, baselineY, lightBluePaint);
            canvas.drawText(rightLabel, width / 2 + rightTextX, baselineY, whitePaint);
        }
    }

    /**
     * Only a selection arriving under 250 ms after the previous one adds to the count; the count
     * is cleared only when the toast is shown, after it exceeds 15.
     */
    private void handleTabClick() {
        long clickTime = SystemClock.uptimeMillis();
        if (clickTime - lastClickTime < 250) {
            clickCount++;
        }
        lastClickTime = clickTime;
        if (clickCount > 15) {
            ToastHelper.showToastNow("星题库和你一起进步哦~", Toast.LENGTH_SHORT);
            clickCount = 0;
        }
    }

    /**
     * 画滑动的背景图片
     */
    private void drawSelectedBackground(Canvas canvas) {
        // The filter turns on anti-aliasing and bitmap filtering for every draw on this canvas,
        // not just for this image.
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);// 抗矩齿

        // The image's left edge moves linearly from 0 to one half of the width; width / 2 is
        // integer division, so with width 201 each half counts as 100, and at currentPage 0 and
        // offset 0.5 the image starts at x = 50.
        float leftx = (pageOffset + currentPage) * (width / 2);
        canvas.drawBitmap(scaledBitmap, leftx, 0, this.bitmapPaint);
    }

    /**
     * 获取缩放后的背景图片
     */
    public Bitmap getScaledBitmap(Bitmap originBitmap, int newWidth, int newHeight) {
        // Scaling happens again only when the requested size differs from the cached bitmap. The
        // source is kept so that later size changes and measure passes can still read it.
        if (scaledBitmap == null || scaledBitmap.getWidth() != newWidth || scaledBitmap.getHeight() != newHeight) {
            scaledBitmap = Bitmap.createScaledBitmap(originBitmap, newWidth, newHeight, true);
        }

        return scaledBitmap;
    }

    /**
     * The background is drawn before the titles so the labels sit on top of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelectedBackground(canvas);
        drawTitles(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 宽为两张缩放后背景图的宽
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Scales the image width to the measured height and doubles it for two tabs; for example a
        // 200×80 image at height 40 gives 200 * 40 / 80 * 2 = 200, and the view then reports 201
        // by 42.
        width = selectedBitmap.getWidth() * height / selectedBitmap.getHeight() * 2;

        setMeasuredDimension((int) (width + 1.5F), height + 2);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * 滚动时触发
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll step stores the page and offset and requests a redraw, which is what makes
        // the background slide in step with the pager.
        this.currentPage = position;
        this.pageOffset = positionOffset;

        invalidate();
    }

    /**
     * Each page change, whether from a swipe or from performClick, counts toward the
     * rapid-selection counter.
     */
    @Override
    public void onPageSelected(int position) {
        handleTabClick();
    }

    /**
     * 初始参数
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reads the width and height fields from onMeasure rather than w and h; baselineY centres
        // the text height inside the view, and each label is centred in its own half, e.g. width
        // 200 and a 60 px label gives (100 - 60) / 2 = 20.
        super.onSizeChanged(w, h, oldw, oldh);

        baselineY = (this.height + textHeight) / 2f - Math.abs(fontMetrics.bottom - getBaseline());
        leftTextX = (int) ((width / 2 - leftTextWidth) / 2f);
        rightTextX = (int) ((width / 2 - rightTextWidth) / 2f);

        // The scaled image is one tab wide and full height, matching the half-width step that
        // drawSelectedBackground moves it by.
        int bitmapHeight = height;
        int bitmapWidth = selectedBitmap.getWidth() * bitmapHeight / selectedBitmap.getHeight();
        scaledBitmap = getScaledBitmap(selectedBitmap, bitmapWidth, bitmapHeight);
    }

    /**
     * Returning true for every event keeps the gesture, so ACTION_UP reaches this view; only
     * ACTION_UP triggers a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }

        return true;
    }

    /**
     * 触摸选中切换
     */
    @Override
    public boolean performClick() {
        // Assumes exactly two pages: 0 becomes 1 and any other index becomes 0; the pager's scroll
        // callbacks then update the drawing.
        currentPage = currentPage == 0 ? 1 : 0;
        viewPager.setCurrentItem(currentPage);
        return super.performClick();
    }

    /**
     * Changes only the page index; pageOffset keeps its last value, so the drawn position is
     * currentPage + pageOffset.
     */
    public void setCurrentIndex(int index) {
        this.currentPage = index;
        invalidate();
    }

    /**
     * 联动viewpager
     */
    public void setViewPager(ViewPager viewpager) {
        // Removing before adding keeps a repeated call with the same pager from registering this
        // listener twice.
        if (viewpager == null) {
            throw new NullPointerException("viewpager not be null, please check");
        }

        this.viewPager = viewpager;
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
    }
}
