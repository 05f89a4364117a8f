/*
 * A SurfaceView that sizes itself to the video's aspect ratio inside the space its parent offers.
 * resetSize() records the video dimensions, fixes the surface buffer to them and requests layout;
 * onMeasure() then shrinks one side so the view keeps the video's width-to-height ratio.
 * setScaleRadio() only re-runs measuring, and the video size survives state save and restore
 * through SurfaceSavedState.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView
 */
public class CVSurfaceView extends SurfaceView {

    public static final String TAG = "CVSurfaceView";

    public CVSurfaceView(Context context) {
        this(context, null);
    }

    public CVSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CVSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Carries the video width and height beside the parent's saved state; the Parcel constructor
     * reads them in the same order writeToParcel writes them, after the super state.
     */
    public static class SurfaceSavedState extends View.BaseSavedState {
        int width;
        int height;

        public SurfaceSavedState(Parcelable parcelable) {
            super(parcelable);

        }

        public SurfaceSavedState(Parcel parcel) {
            super(parcel);
            width = parcel.readInt();
            height = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        public static final Parcelable.Creator<SurfaceSavedState> CREATOR = new Parcelable.Creator<SurfaceSavedState>() {
            @Override
            public SurfaceSavedState createFromParcel(Parcel source) {
                return new SurfaceSavedState(source);
            }

            @Override
            public SurfaceSavedState[] newArray(int size) {
                return new SurfaceSavedState[size];
            }
        };

    }

    private int mVideoWidth;
    private int mVideoHeight;

    private ScaleRadio mScaleRadio = ScaleRadio.Radio_16_9;


    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;
        int height;
        // Without a video size the view just takes what the measure specs allow: the spec size for
        // EXACTLY or AT_MOST, and 0 for UNSPECIFIED.
        if (mVideoWidth * mVideoHeight == 0) {
            width = getDefaultSize(0, widthMeasureSpec);
            height = getDefaultSize(0, heightMeasureSpec);
        } else {
            width = getDefaultSize(0, widthMeasureSpec);
            height = getDefaultSize(0, heightMeasureSpec);
            float videoRadio = mVideoWidth * 1.0f / mVideoHeight;

            // The chosen ratio only decides which side is fitted first; both branches keep the
            // video's own ratio. Example: a 1920x1080 video (1.778) at the default 16:9 (1.778)
            // takes the first branch; in a 1080x1920 space testHeight is round(1080 / 1.778) =
            // 608, which fits, giving 1080x608.
            float scaleRadio = mScaleRadio.getScaleRadio();
            if (videoRadio >= scaleRadio) {
                int testHeight = Math.round(width / videoRadio);
                if (testHeight > height) {
                    width = Math.round(height * videoRadio);
                } else {
                    height = testHeight;
                }
            } else {
                // Example: a 4:3 video (1.333) in a 1920x1080 space gives testWidth 1440, which
                // fits, so the view is 1440x1080; in a 1000x1080 space 1440 is too wide, so the
                // height becomes round(1000 / 1.333) = 750.
                int testWidth = Math.round(height * videoRadio);
                if (testWidth > width) {
                    height = Math.round(width / videoRadio);
                } else {
                    width = testWidth;
                }

            }

        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        SurfaceSavedState surfaceSavedState = (SurfaceSavedState) state;
        // Only the fields are restored; the size takes effect at the next measure pass, and the
        // holder's fixed size is not set again here.
        mVideoWidth = surfaceSavedState.width;
        mVideoHeight = surfaceSavedState.height;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SurfaceSavedState surfaceSavedState = new SurfaceSavedState(superState);
        surfaceSavedState.width = mVideoWidth;
        surfaceSavedState.height = mVideoHeight;
        return surfaceSavedState;
    }

    /**
     * 更改view的大小
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void resetSize(int videoWidth, int videoHeight) {
        // Nothing happens when the size is unchanged, avoiding a needless layout pass;
        // requestLayout() makes onMeasure() refit to the new ratio.
        if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;

            SurfaceHolder surfaceHolder = getHolder();
            surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
            invalidate();
            requestLayout();
        }
    }

    /**
     * 设置显示比例
     *
     * @param scaleRadio 显示比例
     */
    public void setScaleRadio(@NonNull ScaleRadio scaleRadio) {
        if (scaleRadio != mScaleRadio) {
            mScaleRadio = scaleRadio;
            requestLayout();
        }
    }

    /**
     * 显示的比例
     */
    public enum ScaleRadio {
        Radio_16_9(16 / 9f),
        Radio_4_3(4 / 3f),
        Radio_Fillxy(1);//填充全部大小
        private final float scaleRadio;

        ScaleRadio(float scaleRadio) {
            this.scaleRadio = scaleRadio;
        }

        /**
         * 根据比例缩放
         *
         * @return
         */
        public float getScaleRadio() {
            return scaleRadio;
        }
    }

}
