/*
 * Binding for TopicWrongIndicatorView that fills its four colour fields from colour resources
 * through ContextCompat. The first two constructors only choose a Context, the view's own or the
 * source view's, and delegate to the third, which does the work. unbind has nothing to release
 * because only int colour values are written and no views or listeners are held.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.xinghengedu.escode.R;

public class TopicWrongIndicatorView_ViewBinding implements Unbinder {
    @UiThread
    public TopicWrongIndicatorView_ViewBinding(TopicWrongIndicatorView target) {
        this(target, target.getContext());
    }

    @Deprecated
    @UiThread
    public TopicWrongIndicatorView_ViewBinding(TopicWrongIndicatorView target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public TopicWrongIndicatorView_ViewBinding(TopicWrongIndicatorView target, Context context) {
        // ContextCompat.getColor resolves each colour against the given context's current theme
        // and configuration.
        target.colorGrayLine = ContextCompat.getColor(context, R.color.gray_line_color);
        target.colorWrongStatusNotHandle = ContextCompat.getColor(context, R.color.wrongStatusNotHandle);
        target.colorWrongStatusHandling = ContextCompat.getColor(context, R.color.wrongStatusHandling);
        target.colorWrongStatusHanded = ContextCompat.getColor(context, R.color.wrongStatusHanded);
    }

    @CallSuper
    @Override
    public void unbind() {

    }
}
