// Stand-in for PhotoView: an ImageView that reports single taps, inside or outside the drawn
// picture, to its listeners. It does not zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Single taps reach onTap through the GestureDetector on the first finger lift, so a double tap
 * gives two tap callbacks here, whereas the library reports taps from onSingleTapConfirmed, after
 * the double-tap wait, and zooms on a double tap.
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        RectF picture = getPictureRect();
        if (picture != null && picture.contains(x, y)) {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap(this, (x - picture.left) / picture.width(), (y - picture.top) / picture.height());
            }
        } else if (outsidePhotoTapListener != null) {
            outsidePhotoTapListener.onOutsidePhotoTap(this);
        }
    }

    /**
     * Where the drawable is drawn, in view coordinates; null without a drawable.
     */
    private RectF getPictureRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getBounds().isEmpty()) {
            return null;
        }
        RectF rect = new RectF(drawable.getBounds());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
