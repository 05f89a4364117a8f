/*
 * Declares the function layout shown over the player. It supplies a ViewStub and its content view,
 * and shows an error, a play-complete prompt or a general message with up to two buttons. It
 * reports showing and hiding to an OnVisibleListener and saves and restores a FunctionViewState.
 * ButtonClickListener pairs a button's text with a flag that says whether the layout hides after a
 * click.
 */
package com.oblelio.cvplayer.interfaces;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.view.AbstractCVFunctionLayout;

/**
 * 控制控制中心UI
 */

public interface ICVFunctionLayout {


    /**
     * 提供ViewStub
     */
    @NonNull
    ViewStub getViewStub();

    /**
     * Accepts null, matching onSaveFunctionViewState, which may return null.
     */
    void onRestoreFunctionViewState(@Nullable AbstractCVFunctionLayout.FunctionViewState functionViewState);

    boolean isVisible();

    void onShowError(CVErrorCode cvErrorCode, Bundle extras);

    void onShowPlayComplete(@Nullable final String nextVideoTitle, @Nullable final String nextVideoId);

    /**
     * Title, message and the right listener may be null; the left listener has no nullable mark.
     */
    void onShow(@Nullable CharSequence title,
                @Nullable CharSequence message,
                ButtonClickListener leftClickListener,
                @Nullable ButtonClickListener rightClickListener);

    @Nullable
    AbstractCVFunctionLayout.FunctionViewState onSaveFunctionViewState();

    void setOnVisibleListener(OnVisibleListener onVisibleListener);

    void onDetachedFromWindow();

    @NonNull
    View getContentView();

    void setVisible(boolean visible);

    void onWindowFocusChange(boolean hasFocus);

    interface OnVisibleListener {
        void onFunctionLayoutShow();

        void onFunctionLayoutHide();
    }


    /**
     * 点击事件
     * text可选  想带自定义字体用SpannableString
     * 是否点击之后消失
     */
    public abstract class ButtonClickListener implements View.OnClickListener {
        private final CharSequence text;
        /**
         * Defaults to true; only the two-argument constructor or setAfterClickDismiss changes it.
         */
        private boolean afterClickDismiss = true;

        public ButtonClickListener(CharSequence text) {
            this.text = text;
        }

        public ButtonClickListener(CharSequence text, boolean afterClickDismiss) {
            this.text = text;
            this.afterClickDismiss = afterClickDismiss;
        }

        public CharSequence getText() {
            return text;
        }

        public boolean isAfterClickDismiss() {
            return afterClickDismiss;
        }

        /**
         * Returns this so the flag can be set in a chain right after construction.
         */
        public ButtonClickListener setAfterClickDismiss(boolean afterClickDismiss) {
            this.afterClickDismiss = afterClickDismiss;
            return this;
        }
    }


}
