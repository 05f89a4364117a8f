/*
 * Binds the mContainer and mProgress fields of a LoadingBrowserFragment to the views with ids
 * browser_container and loading_progressbar in the given root, and clears those fields on unbind.
 * findRequiredViewAsType fails if either view is missing or has the wrong type.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class LoadingBrowserFragment_ViewBinding implements Unbinder {

    private LoadingBrowserFragment target;

    @UiThread
    public LoadingBrowserFragment_ViewBinding(LoadingBrowserFragment target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.browser_container, "field 'mContainer'", FrameLayout.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingBrowserFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mProgress = null;
    }

}
