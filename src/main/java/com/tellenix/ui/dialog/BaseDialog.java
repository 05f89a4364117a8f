/*
 * Removes the title bar in the constructor, before any subclass sets content, because window
 * features must be requested before setContentView.
 */
package com.tellenix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 没有标题栏的对话框基类，内容由子类设置
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
