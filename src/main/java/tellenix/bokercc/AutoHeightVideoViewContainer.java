/*
 * Frame layout that, outside full-screen mode, forces its own height to 16:9 of the width it is
 * offered. setFullscreen switches the mode and requests a layout, so the next measure pass uses
 * the new rule.
 */
package tellenix.bokercc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoHeightVideoViewContainer extends FrameLayout {

    public AutoHeightVideoViewContainer(Context context) {
        super(context);
    }

    public AutoHeightVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightVideoViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mIsFullScreen = false;

    public boolean isFullscreen() {
        return mIsFullScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mIsFullScreen)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // 非全屏时按 16:9 由宽度计算高度
            int mNewHeight = (int) (MeasureSpec.getSize(widthMeasureSpec) / (16f / 9f));
            // For example, a 1080 px width gives 1080 / 1.777… = 607.5, which is truncated to 607.
            // It is passed as an EXACTLY spec, so the parent's height limit is ignored in this
            // mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mNewHeight, MeasureSpec.EXACTLY));
        }

    }


    public void setFullscreen(boolean isFully) {
        mIsFullScreen = isFully;
        requestLayout();
    }

}
