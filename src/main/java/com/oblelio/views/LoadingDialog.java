/*
 * Builds the whole dialog in the constructor: no title, a day or night layout, a transparent
 * window and a bound message view. The static show helpers create and display it in one call and
 * return it, so the caller can dismiss it later.
 */
package com.oblelio.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.xinghengedu.escode.R;

/**
 * 居中显示的加载对话框：转圈加一行文字；系统处于夜间模式时用夜间样式
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        this(context, context.getString(R.string.viewstatusLoading));
    }

    public LoadingDialog(Context context, CharSequence message) {
        super(context);
        // Must come before setContentView, because the window accepts feature requests only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES. The "no"
        // and "undefined" values both pick the day layout.
        boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        setContentView(night ? R.layout.cc_loadingview_dialog_night : R.layout.cc_loadingview_dialog_day);
        // Clears the default dialog window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Both layouts must provide cc_loading_message, because setMessage uses this reference
        // directly.
        messageView = (TextView) findViewById(R.id.cc_loading_message);
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public static LoadingDialog show(Context context) {
        return show(context, context.getString(R.string.viewstatusLoading));
    }

    public static LoadingDialog show(Context context, CharSequence message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.show();
        return dialog;
    }
}
