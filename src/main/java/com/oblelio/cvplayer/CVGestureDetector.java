/*
 * Extends GestureDetector so that the processor receiving the standard gesture callbacks is also
 * told of raw down, up and cancel actions before the base detector handles each event.
 */
package com.oblelio.cvplayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CVGestureDetector extends GestureDetector {
    private final CVPlayerViewGestureProcessor mGestureProcessor;

    public CVGestureDetector(Context context, CVPlayerViewGestureProcessor gestureProcessor) {
        super(context, gestureProcessor);
        this.mGestureProcessor =  gestureProcessor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch with three or more pointers is treated as a cancel and returned as unhandled,
        // without reaching the base detector.
        if (ev.getPointerCount() > 2) {
            mGestureProcessor.onActionCancel();
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mGestureProcessor.onActionDown();
                break;

            case MotionEvent.ACTION_UP:
                mGestureProcessor.onActionUp();
                break;

            case MotionEvent.ACTION_CANCEL:
                mGestureProcessor.onActionCancel();
                break;
        }
        return super.onTouchEvent(ev);
    }
}
