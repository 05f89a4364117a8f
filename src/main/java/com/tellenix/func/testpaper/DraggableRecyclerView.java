/*
 * Turns vertical finger moves on a RecyclerView into drag callbacks. The first move of a gesture
 * fixes a start Y, and each later move reports the signed offset from it to a DragListener.
 * Lifting or cancelling the gesture reports the end and resets the start. Every event still goes
 * on to RecyclerView, so scrolling keeps working.
 */
package com.tellenix.func.testpaper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 将上下滑动的距离通知给 {@link DragListener}
 */
public class DraggableRecyclerView extends RecyclerView {
    private int touchStartY;
    private boolean isDragging;
    private DragListener listener;

    public DraggableRecyclerView(Context context) {
        super(context);
    }

    public DraggableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            // ACTION_UP or ACTION_CANCEL ends a drag and reports onDragEnd.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                if (listener != null) {
                    listener.onDragEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The start point is taken on the first move event, not on touch down, so the
                // first distance reported in a gesture is 0.
                if (!isDragging) {
                    touchStartY = (int) e.getY();
                    isDragging = true;
                }
                int distance = (int) (e.getY() - touchStartY);
                if (listener == null) {
                    break;
                }
                // A negative distance means the finger moved up: start 300 and now 250 gives -50,
                // so onDragUp(-50) is called. A distance of 0 goes to onDragDown.
                if (distance < 0) {
                    // drag up
                    listener.onDragUp(distance);
                    break;
                }
                // drag down
                listener.onDragDown(distance);
                break;
            default:
                break;
        }
        // Returning the parent's result keeps normal RecyclerView scrolling alongside the drag
        // callbacks.
        return super.onTouchEvent(e);
    }
}
