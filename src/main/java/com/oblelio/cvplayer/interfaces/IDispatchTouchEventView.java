/*
 * Lets a view pass each MotionEvent it dispatches to one registered callback.
 */
package com.oblelio.cvplayer.interfaces;

import android.view.MotionEvent;

public interface IDispatchTouchEventView {

    void setOnDispatchTouchEvent(OnDispatchTouchEvent event);


    public interface OnDispatchTouchEvent {
        /**
         * 监听向下事件
         */
        void onDispatchTouchEvent(MotionEvent ev);
    }
}
