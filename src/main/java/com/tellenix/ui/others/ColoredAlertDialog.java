/*
 * Provides an AlertDialog builder whose show() recolors the dialog's positive button with the
 * primary app color and its negative button gray.
 */
package com.tellenix.ui.others;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.widget.Button;

import com.xinghengedu.escode.R;

/**
 * 显示时为确定和取消按钮设置应用配色的对话框
 */

public class ColoredAlertDialog extends AlertDialog {
    public ColoredAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class ColoredAlertBuilder extends AlertDialog.Builder{

        public ColoredAlertBuilder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog show() {
            // The buttons are looked up only after dialog.show(), because AlertDialog sets up its
            // content views when first shown.
            AlertDialog dialog = create();
            dialog.show();
            // android.R.id.button1 is the positive button and button2 the negative one.
            Window window = dialog.getWindow();
            ((Button)window.findViewById(android.R.id.button1)).setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            ((Button)window.findViewById(android.R.id.button2)).setTextColor(getContext().getResources().getColor(R.color.gray));
            return dialog;
        }
    }
}
