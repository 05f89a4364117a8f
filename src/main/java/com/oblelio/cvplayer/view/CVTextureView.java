/*
 * A TextureView that measures itself to the video's aspect ratio in the same way as CVSurfaceView,
 * sharing its ScaleRadio type. resetSize() stores the video size, sets the SurfaceTexture's
 * default buffer size to it and requests layout, and onMeasure() then fits the view to the stored
 * ratio. Unlike CVSurfaceView it saves no state, so the video size is not kept across save and
 * restore.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.TextureView;

public class CVTextureView extends TextureView {


    public CVTextureView(Context context) {
        super(context);
        init();
    }

    public CVTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CVTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int mVideoWidth;
    private int mVideoHeight;

    private CVSurfaceView.ScaleRadio mScaleRadio = CVSurfaceView.ScaleRadio.Radio_16_9;


    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;
        int height;
        // While either video dimension is 0 the view fills whatever the measure specs give, with
        // no aspect fitting.
        if (mVideoWidth * mVideoHeight == 0) {
            width = getDefaultSize(0, widthMeasureSpec);
            height = getDefaultSize(0, heightMeasureSpec);
        } else {
            width = getDefaultSize(0, widthMeasureSpec);
            height = getDefaultSize(0, heightMeasureSpec);
            float videoRadio = mVideoWidth * 1.0f / mVideoHeight;

            float scaleRadio = mScaleRadio.getScaleRadio();
            // Wide videos are fitted by width first, narrow ones by height first, and the other
            // side is cut back if it would overflow. Example: a 1920x1080 video in a 1080x1920
            // space becomes 1080x608.
            if (videoRadio >= scaleRadio) {
                int testHeight = Math.round(width / videoRadio);
                if (testHeight > height) {
                    width = Math.round(height * videoRadio);
                } else {
                    height = testHeight;
                }
            } else {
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


    /**
     * 更改view的大小
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void resetSize(int videoWidth, int videoHeight) {
        // Only a changed size resizes the buffer and re-runs measuring.
        if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;

            SurfaceTexture surfaceTexture = getSurfaceTexture();
            surfaceTexture.setDefaultBufferSize(mVideoWidth, mVideoHeight);
            invalidate();
            requestLayout();
        }
    }

    /**
     * 设置显示比例
     *
     * @param scaleRadio 显示比例
     */
    public void setScaleRadio(@NonNull CVSurfaceView.ScaleRadio scaleRadio) {
        // Changing the ratio needs only a new measure pass, so requestLayout() is enough.
        if (scaleRadio != mScaleRadio) {
            mScaleRadio = scaleRadio;
            requestLayout();
        }
    }

    /**
     * 显示的比例
     */
    public enum ScaleRadio {
        _16_9(16 / 9f),
        _4_3(4 / 3f),
        _Fillxy(1);//填充全部大小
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
