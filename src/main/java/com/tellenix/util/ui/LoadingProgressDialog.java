/*
 * Extends the inherited loading dialog with one call that sets its message and then shows the
 * dialog.
 */
package com.tellenix.util.ui;

import android.content.Context;

import com.oblelio.views.LoadingDialog;

public class LoadingProgressDialog extends LoadingDialog {


    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public void showMessage(CharSequence message) {
        // The message is set before show() is called.
        setMessage(message);
        show();
    }
}
