/*
 * A LinearLayout that reports every touch event it dispatches to one optional OnDispatchTouchEvent
 * listener before the normal dispatch runs. Setting that listener also gives the layout an empty
 * click listener, which makes it clickable, so it consumes gestures that no child takes and keeps
 * receiving their later events.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.oblelio.cvplayer.interfaces.IDispatchTouchEventView;

public class CVLinearLayout extends LinearLayout implements IDispatchTouchEventView {


    public CVLinearLayout(Context context) {
        super(context);
    }

    public CVLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CVLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnDispatchTouchEvent mOnDispatchTouchEvent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener is only notified; dispatch to the children goes on unchanged afterwards.
        if (mOnDispatchTouchEvent != null) {
            mOnDispatchTouchEvent.onDispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnDispatchTouchEvent(OnDispatchTouchEvent onDispatchTouchEvent) {
        mOnDispatchTouchEvent = onDispatchTouchEvent;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
