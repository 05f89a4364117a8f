/*
 * Draws a square, circular progress view: the background drawable and circle, then filled wave
 * paths whose top sits at the progress level, then centred text. A Handler loop invalidates every
 * ANIM_DELTA_TIME ms while the view is attached, and each draw advances a shared horizontal offset
 * so the waves drift. The wave paint's SRC_ATOP mode keeps wave pixels only where the circle or
 * drawable was already painted, so onDraw must paint those before the waves. Attributes are read
 * once in init, and initConfig then builds the paints from them.
 */
package com.oblelio.waveprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.FloatRange;
import android.support.annotation.IntDef;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.oblelio.circlewaveprogressbar.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Target: 圆形水球ProgressBar
 * 主要属性：
 * 1. 圆形背景颜色，支持设置Drawable
 * 2. 波纹颜色
 * 3. 波纹高度，波纹移动速度
 * 4. 波纹个数(1,2,3)
 */
public class CircleWaveProgressBar extends View {
    /**
     * Gates every log call, so with false the debug strings are built but never written.
     */
    public static final boolean DEBUG = false;
    public static final String TAG = "WaveProgressBar";


    /**
     * Limits setWaveLineCount arguments to 1, 2 or 3 for lint checks only; runtime values are not
     * checked.
     */
    @IntDef({WAVE_WEIGHT_DOUBLE, WAVE_WEIGHT_SINGLE, WAVE_WEIGHT_TRIPLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WaveLineCount {

    }

    /**
     * 文本显示
     */
    private TextPaint mTextPaint;//文本画笔
    /**
     * Set only by measureText, and left unchanged when the text becomes empty.
     */
    private int mTextWidth;//文本宽度
    private int mTextHeight;//文本高度
    private String mText;//要显示的文本内容

    /**
     * 波纹显示
     */
    public static final int WAVE_WEIGHT_SINGLE = 1;// 单个波纹
    public static final int WAVE_WEIGHT_DOUBLE = 2;// 两条波纹
    public static final int WAVE_WEIGHT_TRIPLE = 3;// 三条波纹

    private Paint mWavePaint;
    private int mWaveLineCount;

    /**
     * 一个圆形两个边缘的波纹的个数
     */
    private int mWaveCycleCount;
    private Paint mBackgroundColorPaint;

    /**
     * 属性
     */
    /**
     * 0-100
     * {@link #setProgress(int, boolean)}
     */
    private int mProgress = 30;

    /**
     * 波纹的速度
     */
    private float mSpeed = 1f;

    /**
     * 波纹的高度
     */
    private int mWaveHeight = 35;
    private int mWaveColor;

    /**
     * 圆形背景色
     */
    private int mBackgroundColor;
    private int mTextSize;
    private int mTextColor;
    private Drawable mBackgroundDrawable;

    /**
     * Holds the horizontal shift of the wave paths; drawWaves advances it and keeps it inside one
     * wave period.
     */
    private int mAnimationValue;
    private ValueAnimator mValueAnimator;


    public CircleWaveProgressBar(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleWaveProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleWaveProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void drawText(Canvas canvas) {
        if (!TextUtils.isEmpty(mText)) {
            //文本
            canvas.drawText(mText, (getWidth() / 2) - (mTextWidth / 2), (getHeight() / 2) + (mTextHeight / 2), mTextPaint);
        }
    }

    private void drawWaves(Canvas canvas) {
        if (mProgress == 0) {return;}
        //多条波纹需要处理初始 startY。目前假定默认都是从最底部开始，间距都忽略
        for (int i = 0; i < mWaveLineCount; i++) {
            Path path = new Path();
            //初始位置
            int progressWaveTop = (int) (getHeight() - getHeight() * (mProgress / 100f));
            // Each quad segment spans two of these widths, so one crest plus one trough is four of
            // them, the full view width.
            int quadWidth = getWidth() / 4; //半个动画周期允许的长度.
            int startX = (int) (i * 0.5 * quadWidth) + (-getWidth() * 2) + mAnimDeltaX;
            log("animDeltaX:" + mAnimDeltaX);
            path.moveTo(startX, progressWaveTop);
            // 上下移动 6个Quad
            for (int j = 0; j < 6; j++) {
                int offset = j * 2 + 1;
                int targetX = startX + offset * quadWidth;
                // Control points alternate below and above the water line by mWaveHeight, giving a
                // trough and then a crest.
                path.quadTo(targetX, progressWaveTop + (j % 2 == 0 ? 1 : -1) * mWaveHeight, targetX + quadWidth, progressWaveTop);
            }
            // Closing down to the bottom corners turns the curve into a filled body of water under
            // the wave.
            path.lineTo(getWidth(), getHeight());
            path.lineTo(startX, getHeight());
            path.close();
            canvas.drawPath(path, mWavePaint);
            // The compound assignment truncates to int, so speed 1.5 adds 6 pixels; because this
            // runs inside the loop, each further line in the same frame sees a larger offset.
            mAnimDeltaX += 4 * mSpeed;
            // Wrapping by one full period keeps the shift bounded without a visible jump, since
            // the shape repeats every four quarter widths.
            mAnimDeltaX %= (4 * quadWidth);
        }
    }

    /**
     * 波动前进Anim
     */
    private int mAnimDeltaX;

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void init(AttributeSet attrs, int defStyle) {

        // Draws this view in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleWaveProgressBar, defStyle, 0);

        // Values not set in XML fall back to these defaults; mWaveHeight is later replaced in
        // onSizeChanged.
        mWaveLineCount = a.getInt(R.styleable.CircleWaveProgressBar_waveLineCount, 1);
        mWaveColor = a.getColor(R.styleable.CircleWaveProgressBar_waveColor, 0x26ffffff);
        mText = a.getString(R.styleable.CircleWaveProgressBar_progressText);
        mTextSize = (int) a.getDimension(R.styleable.CircleWaveProgressBar_progressTextSize, 24f);
        mTextColor = a.getColor(R.styleable.CircleWaveProgressBar_progressTextColor, Color.WHITE);

        mBackgroundColor = a.getColor(R.styleable.CircleWaveProgressBar_waveBackgroundColor, Color.BLACK);
        mProgress = a.getInt(R.styleable.CircleWaveProgressBar_waveProgress, 30);
        mWaveCycleCount = a.getInt(R.styleable.CircleWaveProgressBar_waveCycleCount, 1);
        if (a.hasValue(R.styleable.CircleWaveProgressBar_backgroundDrawable)) {
            mBackgroundDrawable = a.getDrawable(R.styleable.CircleWaveProgressBar_backgroundDrawable);
            if (mBackgroundDrawable != null) {
                // Lets the drawable ask this view to redraw itself.
                mBackgroundDrawable.setCallback(this);
            }
        }

        // Update TextPaint and text measurements from attributes
        a.recycle();
        // Must run after the attributes are read, because the paints copy the colours and text
        // size.
        initConfig();
    }

    private void initConfig() {
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setColor(mWaveColor);
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);//实心
        // SRC_ATOP draws the wave only over pixels that are already painted, which clips it to the
        // circle drawn before it.
        mWavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        //设置圆形背景画笔
        mBackgroundColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundColorPaint.setColor(mBackgroundColor);
        mBackgroundColorPaint.setAntiAlias(true);
        mBackgroundColorPaint.setStyle(Paint.Style.FILL);//实心
        measureText();
    }

    private static void log(String str) {
        if (DEBUG) {
            Log.d(TAG, str);
        }
    }

    private void measureText() {
        if (!TextUtils.isEmpty(mText)) {
            mTextWidth = (int) mTextPaint.measureText(mText);
            Rect textRect = new Rect();
            mTextPaint.getTextBounds(mText, 0, mText.length(), textRect);
            mTextHeight = textRect.height();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //开始动画
        mHandler.sendEmptyMessageDelayed(1, ANIM_DELTA_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //取消所有动画
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            mBackgroundDrawable.draw(canvas);
        }
        // The radius is half the width, which fits because onMeasure makes the view square.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2), mBackgroundColorPaint);
        drawWaves(canvas);
        drawText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        log("width:" + w + " height:" + h);
        // Scales the wave amplitude to the view and overrides any earlier setWaveHeight value; a
        // height of 330 gives 30.
        mWaveHeight = getHeight() / 11;
    }

    public static final int ANIM_DELTA_TIME = 40;

    /**
     * Re-posts itself after every redraw, making a roughly 25-frame-per-second loop that runs
     * until the view is detached or setPlaying clears the queue; the message code is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
            sendEmptyMessageDelayed(1, ANIM_DELTA_TIME);
        }
    };

    private ValueAnimator mProgressChangeAnimator;

    public void setPlaying(boolean playing) {
        // Clears any pending tick first so the loop never runs twice.
        mHandler.removeCallbacksAndMessages(null);
        if (playing) {
            mHandler.sendEmptyMessageDelayed(0, ANIM_DELTA_TIME);
        }
    }


    public void setProgress(int progress, boolean useAnim) {
        if (progress < 0 || progress > 100) {
            // Rejects values outside 0 to 100 before any state changes.
            throw new RuntimeException("设置的进度值无效,,必须在[0,100]区间");
        }
        if (!useAnim) {
            mProgress = progress;
        } else {
            //动画效果
            if (mProgressChangeAnimator != null) {
                // Listeners are removed before cancel so the old animation cannot write mProgress
                // after the new one starts.
                mProgressChangeAnimator.removeAllUpdateListeners();
                mProgressChangeAnimator.removeAllListeners();
                mProgressChangeAnimator.cancel();
            }
            mProgressChangeAnimator = ValueAnimator.ofInt(mProgress, progress);
            // Animates from the current progress to the target over 800 ms; the animator only sets
            // mProgress, and the Handler loop redraws it.
            mProgressChangeAnimator.setDuration(800);
            mProgressChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (Integer) animation.getAnimatedValue();
                }
            });
            mProgressChangeAnimator.start();
        }
    }

    /**
     * The range annotation is advisory only; any value is stored, and a change of speed only
     * affects later offset steps.
     */
    public void setSpeed(@FloatRange(from = 0.5, to = 3) float speed) {
        if (speed != mSpeed) {
            mSpeed = speed;
            invalidate();
        }
    }

    public void setText(String text) {
        if (!TextUtils.equals(mText, text)) {
            mText = text;
            // Width and height must be measured again before the next draw so the text stays
            // centred.
            measureText();
            invalidate();
        }

    }

    public void setWaveHeight(int waveHeight) {
        // Takes effect on the next frame, until the next size change replaces it.
        mWaveHeight = waveHeight;
    }


    public void setWaveLineCount(@WaveLineCount int waveCycleCount) {
        if (mWaveLineCount != waveCycleCount) {
            mWaveLineCount = waveCycleCount;
            invalidate();
        }
    }
}
