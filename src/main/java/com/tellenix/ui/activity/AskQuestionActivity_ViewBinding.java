/*
 * Binds the activity's views by id into its fields and routes clicks on submit, cancel and class
 * selection to onViewClicked. The one-argument constructor searches the window's decor view, and
 * the two-argument constructor searches any given root. unbind reverses both steps and may run
 * once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {
    private AskQuestionActivity target;

    private View submitView;

    private View cancelView;

    private View selectClassView;

    @UiThread
    public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
        // Uses the decor view so ids anywhere in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing or the view is the wrong type, so a
        // layout change fails at bind time rather than later.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'",
                WebView.class);
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'",
                RecyclerView.class);
        View view;
        // The same view is stored in the field, kept for unbind and given a listener. All three
        // click targets share onViewClicked, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on submit
        // doesn't start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_class, "field 'mTvSelectedClass' and method 'onViewClicked'");
        target.mTvSelectedClass = Utils.castView(view, R.id.tv_select_class, "field 'mTvSelectedClass'", TextView.class);
        selectClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mFrameSelectedClass = Utils.findRequiredViewAsType(source, R.id.frame_selected_class, "field 'mFrameSelectedClass'", FrameLayout.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTextCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskQuestionActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from using views after unbinding.
        target.mWebView = null;
        target.mRvImages = null;
        target.mTvSubmit = null;
        target.mTvCancel = null;
        target.mTvSelectedClass = null;
        target.mFrameSelectedClass = null;
        target.mTextCount = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        selectClassView.setOnClickListener(null);
        selectClassView = null;
    }
}
