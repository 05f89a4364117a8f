/*
 * A RelativeLayout that sorts every touch it dispatches into blocked or allowed before normal
 * dispatch and reports it to an OnAbleTouchListener. After each layout it collects the screen
 * rectangles of descendants tagged with the cv_unable_OnTouch string; a touch inside any of them
 * is reported as unable. Other touches count as able only inside an optional border rectangle,
 * built in onSizeChanged() from margins set through setUnableTouchBorder(); touches outside that
 * border produce no callback.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oblelio.cvplayer.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CVTouchListenerRelativeLayout extends RelativeLayout {


    public CVTouchListenerRelativeLayout(Context context) {
        super(context);
        init();
    }

    public CVTouchListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CVTouchListenerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 不可以点击的View点击的区域
     */
    private final Set<Rect> mUnableTouchRectSet = new HashSet<>();

    private OnAbleTouchListener mOnAbleTouchListener;
    /**
     * 设置可以操作的区域
     */
    private Rect mBorderRect;

    /**
     * The empty click listener makes the layout clickable, so it consumes gestures no child takes
     * and keeps receiving their later events for classification.
     */
    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        dispatchAbleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchAbleTouchEvent(MotionEvent motionEvent) {
        if (mOnAbleTouchListener != null) {

            // Raw coordinates are screen positions, matching the screen-based rectangles. Example:
            // the unable check rounds 99.6 to 100, while the border check below truncates it to
            // 99.
            if (pointUnableTouch(motionEvent.getRawX(), motionEvent.getRawY())) {
                mOnAbleTouchListener.onUnableTouch(motionEvent);
            } else {
                // mBorderRect stays null until onSizeChanged() runs with margins already set;
                // while it is null every touch outside the blocked rectangles counts as able.
                if (mBorderRect == null || mBorderRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    mOnAbleTouchListener.onAbleTouch(motionEvent);
                }
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The set is rebuilt on every layout, so the rectangles reflect the tagged views' screen
        // positions as of the last layout.
        mUnableTouchRectSet.clear();
        findUnableView(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMargins != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Margins inset each edge from the view's screen position. Example: at screen (0,100),
            // size 1080x600, margins 10,20,30,40 give the border (10,120,1050,660).
            mBorderRect = new Rect(location[0] + mMargins[0], location[1] + mMargins[1], location[0] + w - mMargins[2], location[1] + h - mMargins[3]);
        }
    }

    private void findUnableView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                Object tag = child.getTag();
                if (tag != null && tag instanceof String) {
                    if (TextUtils.equals((String) tag, getResources().getString(R.string.cv_unable_OnTouch))) {
                        int[] location = new int[2];
                        child.getLocationOnScreen(location);
                        // Measured size is used for the rectangle; Rect.contains counts the left
                        // and top edges but not the right and bottom ones.
                        Rect rect = new Rect(location[0], location[1],
                                location[0] + child.getMeasuredWidth(), location[1] + child.getMeasuredHeight());
                        mUnableTouchRectSet.add(rect);
                    }
                }
                // Containers are searched whether or not they carry a tag themselves.
                if (child instanceof ViewGroup) {
                    findUnableView((ViewGroup) child);
                }

            }
        }
    }


    /**
     * 判断是否点击在不可点击的区域
     *
     * @param x
     * @param y
     * @return
     */
    protected boolean pointUnableTouch(float x, float y) {
        if (!mUnableTouchRectSet.isEmpty()) {
            Iterator<Rect> iterator = mUnableTouchRectSet.iterator();
            while (iterator.hasNext()) {
                Rect next = iterator.next();
                if (next.contains(Math.round(x), Math.round(y))) {
                    return true;
                }

            }
        }
        return false;

    }


    public CVTouchListenerRelativeLayout setOnAbleTouchListener(OnAbleTouchListener onAbleTouchListener) {
        this.mOnAbleTouchListener = onAbleTouchListener;
        return this;
    }
    /**
     * 设置不可以操作的区域
     */

    private int[] mMargins;

    public void setUnableTouchBorder(int left, int top, int right, int bottom) {
        mMargins = new int[]{left, top, right, bottom};
    }

    public interface OnAbleTouchListener {
        /**
         * 不可以点击
         *
         * @param motionEvent
         */
        void onUnableTouch(MotionEvent motionEvent);

        /**
         * 可以点击
         *
         * @param motionEvent
         */
        void onAbleTouch(MotionEvent motionEvent);
    }
}
