/*
 * A frame layout holding one tip text that opens by growing its height, stays for a while, then
 * shrinks back. showTip sets the text and starts the grow animation. When that ends, hideTask is
 * scheduled; it runs animateOut, and the shrink animator is stored so the next animateIn can
 * cancel it. hide skips the animation by dropping the pending task and removing the text from
 * layout.
 */
package com.tellenix.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xinghengedu.escode.R;

public class TipView extends FrameLayout {
    private static final int ANIMATION_DURATION = 250;
    private TextView tipText;
    private String TAG = "TopYellowTipView";
    private Context context;
    /**
     * One instance is reused so removeCallbacks can find and drop a pending hide before another is
     * posted.
     */
    private final HideRunnable hideTask;
    /**
     * Holds the latest shrink animator; animateIn cancels it.
     */
    private ValueAnimator outAnimator;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the returned view is this frame itself and the text
        // view is found inside it.
        View remindView = LayoutInflater.from(context)
                .inflate(R.layout.layout_tip_yellow, this, true);
        this.context = context;
        this.tipText = (TextView) remindView.findViewById(R.id.tv_class_tips);
        hideTask = new HideRunnable();
    }

    private class HideRunnable implements Runnable {

        @Override
        public void run() {
            animateOut();
        }
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 2.0 gives 2.0 × 30 + 0.5 = 60.5, cast to 60.
     */
    public int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue + 0.5F);
    }

    /**
     * Each frame writes the animated value into the view's layout height and sets the params again
     * to request a new layout; the view must already have layout params.
     */
    public ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    public void animateIn() {
        // Stops a shrink that is waiting or running, so it does not collapse the tip that is about
        // to open.
        if (outAnimator != null) {
            outAnimator.cancel();
        }
        // Grows the text from 0 to 30 dp in 250 ms.
        ValueAnimator animator = createHeightAnimator(tipText, 0, dpToPx(30));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Dropping any earlier pending hide restarts the 4 s timer from the latest show,
                // so an older timer cannot fire early.
                tipText.removeCallbacks(hideTask);
                tipText.postDelayed(hideTask, 4000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    public void showTip(String text) {
        tipText.setText(text);
        tipText.setVisibility(VISIBLE);
        animateIn();
    }

    /**
     * Cancels the pending hide, so animateOut does not run later for this tip.
     */
    public void hide() {
        tipText.removeCallbacks(hideTask);
        tipText.setVisibility(GONE);
    }

    public void animateOut() {
        // The shrink waits 250 × 12 = 3000 ms before it starts, so with the 4 s timer the tip
        // begins collapsing about 7 s after it finished opening.
        ValueAnimator animator = createHeightAnimator(tipText, dpToPx(30), 0);
        outAnimator = animator;
        animator.setStartDelay(ANIMATION_DURATION * 12);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
