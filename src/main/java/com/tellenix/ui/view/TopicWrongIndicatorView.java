/*
 * A horizontal status bar whose gray background holds a fill block one third as wide as the bar.
 * setStatus maps a status to a colour and to a left offset of zero, one third or two thirds of the
 * width, and either jumps there or animates colour and offset together over 600 ms. Until the view
 * has a width, setStatus only records the status; onSizeChanged then applies whatever status is
 * stored without animation. The colour fields are filled by Butter Knife before the constructor
 * uses them.
 */
package com.tellenix.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.tellenix.db.table.WrongSetTable;
import com.tellenix.ui.others.ArgbEvaluator;
import com.tellenix.xingtiku.R;

public class TopicWrongIndicatorView extends RelativeLayout {
    private View fillView;
    /**
     * Last width from onSizeChanged; 0 means no layout has happened yet, which makes setStatus
     * defer its visual change.
     */
    private int width;
    /**
     * Kept so a new status change can cancel an animation still in progress.
     */
    private AnimatorSet animatorSet;

    @BindColor(R.color.downloadProgress)
    int colorGrayLine;
    @BindColor(R.color.translucent_background)
    int colorWrongStatusNotHandle;
    @BindColor(R.color.topicTypeBg_night)
    int colorWrongStatusHandling;
    @BindColor(R.color.topicTypeBg_day)
    int colorWrongStatusHanded;

    /**
     * Starts at -1 so the first setStatus call with a real status never matches it and returns
     * early; -1 falls into the default colour and offset cases.
     */
    @WrongSetTable.WrongStatusDef
    private int status = -1;

    public TopicWrongIndicatorView(Context context) {
        this(context, null);
    }

    public TopicWrongIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicWrongIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding must come before setBackgroundColor, because colorGrayLine is only filled in by
        // the binding.
        ButterKnife.bind(this);
        setBackgroundColor(colorGrayLine);

        // The fill block is added as a match-parent child; its own onMeasure shrinks it to a third
        // of that width.
        fillView = new IndicatorFillView(getContext());
        addView(fillView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    /**
     * Any status other than HANDLED or HANDLING, including the initial -1, gets the not-handled
     * colour.
     */
    @ColorInt
    private int colorForStatus(int status) {
        int color;
        switch (status) {
            case WrongSetTable.HANDLED:
                color = colorWrongStatusHanded;
                break;
            case WrongSetTable.HANDLING:
                color = colorWrongStatusHandling;
                break;
            default:
                color = colorWrongStatusNotHandle;
                break;
        }
        return color;
    }

    /**
     * Offsets are thirds of the current width; for example width 300 gives 200 for HANDLED, 100
     * for HANDLING and 0 otherwise.
     */
    private int offsetForStatus(int status) {
        int offset = 0;
        switch (status) {
            case WrongSetTable.HANDLED:
                offset = (int) (2f / 3 * width);
                break;
            case WrongSetTable.HANDLING:
                offset = (int) (1f / 3 * width);
                break;
            default:
                break;
        }
        return offset;
    }

    public void setStatus(@WrongSetTable.WrongStatusDef int status, boolean withAnim){
        if (this.status == status){
            return;
        }
        // With no width yet the offsets would all be 0, so only the status is stored and
        // onSizeChanged draws it once the size is known.
        if (width == 0){
            this.status = status;
            return;
        }

        // Cancelling leaves the block where the running animation stopped; the new offset
        // animation starts from that translation, while the colour animation starts from the
        // previous status's colour.
        if (animatorSet != null && animatorSet.isRunning()){
            animatorSet.cancel();
        }


        int toOffset = offsetForStatus(status);

        if (withAnim){
            // setEvaluator swaps the default integer interpolation for colorEvaluator, so
            // intermediate colour values come from that evaluator.
            ValueAnimator colorValueAnimator = ValueAnimator.ofInt(colorForStatus(this.status), colorForStatus(status));
            colorValueAnimator.setEvaluator(TopicWrongIndicatorView.colorEvaluator);
            colorValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer color = (Integer) valueAnimator.getAnimatedValue();
                    fillView.setBackgroundColor(color);
                }
            });


            ValueAnimator offsetValueAnimator = ValueAnimator.ofInt((int)fillView.getTranslationX(), toOffset);
            offsetValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer translationX = (Integer) valueAnimator.getAnimatedValue();
                    fillView.setTranslationX(translationX);
                }
            });

            // Both animators share one set and the same 600 ms duration, so colour and position
            // finish together.
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(colorValueAnimator, offsetValueAnimator);
            animatorSet.setDuration(600);
            animatorSet.start();

        }else {
            // Without animation the block jumps straight to the target offset and colour.
            fillView.setTranslationX(toOffset);
            fillView.setBackgroundColor(colorForStatus(status));
        }
        // Stored right away even while animating, so an identical call during the animation
        // returns early and does not restart it.
        this.status = status;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every size change reapplies the stored status without animation, which is how a status set
     * before the first layout becomes visible.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        fillView.setTranslationX(offsetForStatus(status));
        fillView.setBackgroundColor(colorForStatus(status));
        // Asks for a new layout so the fill block is measured again against the new width.
        requestLayout();
    }

    // 占父控件三分之一宽的填充块
    private class IndicatorFillView extends View{
        public IndicatorFillView(Context context) {
            super(context);
        }

        /**
         * The width comes from the parent's spec; with the match-parent layout params used by the
         * outer view this is the bar width, so a 300 px bar gives a 100 px block.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

            setMeasuredDimension(width / 3, height);
        }
    }

    /**
     * One evaluator shared by every instance of the view.
     */
    private static final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
}
