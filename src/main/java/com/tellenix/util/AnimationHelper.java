/*
 * Builds two ready-to-start animations with no repeat or interpolator set: a half-second fade-out
 * and a scale-in.
 */
package com.tellenix.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 常用动画
 */
public class AnimationHelper {

    /**
     * 由不透明到透明，用于闪烁；重复方式由调用方设置
     */
    public static AlphaAnimation createBlinkAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        // Without a repeat set by the caller it runs once; for example, repeatCount 2 gives three
        // fades over 1.5 s.
        animation.setDuration(500);
        return animation;
    }

    /**
     * 以自身中心由0放大到原大小
     *
     * @param duration    动画时长（毫秒）
     * @param startOffset 延迟开始（毫秒）
     */
    public static ScaleAnimation createScaleAnimation(long duration, long startOffset) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }
}
