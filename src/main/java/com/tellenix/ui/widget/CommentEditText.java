/*
 * EditText that reports the back key to a BackListener before the input method sees it, then lets
 * the key continue as usual.
 */
package com.tellenix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 自定义键盘输入
 */
@Deprecated
public class CommentEditText extends EditText {

    private BackListener backListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null) {
            backListener.onBack(this);
        }

        // Returning false leaves the event unconsumed, so the input method and the view still
        // handle back, for example by closing the keyboard.
        return false;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void onBack(TextView textView);
    }
}
