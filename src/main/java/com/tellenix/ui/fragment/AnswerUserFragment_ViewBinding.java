/*
 * Connects AnswerUserFragment's bound view fields and its tv_select_class click handler to views
 * in the inflated layout, and reverses all of it in unbind. The fragment receives this object from
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.xinghengedu.escode.R;

public class AnswerUserFragment_ViewBinding implements Unbinder {
    private AnswerUserFragment target;

    /**
     * Kept so unbind can detach the click listener installed in the constructor.
     */
    private View selectClassView;

    @UiThread
    public AnswerUserFragment_ViewBinding(final AnswerUserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_select_class, "field 'tvSelectClass' and method 'onViewClicked'");
        target.tvSelectClass = Utils.castView(view, R.id.tv_select_class, "field 'tvSelectClass'", TextView.class);
        selectClassView = view;
        // The debouncing listener keeps rapid repeated taps from reaching onViewClicked more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
        target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", BaseSwipeRefreshLayout.class);
        target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFaces'", ChangingFaces2.class);
        target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'mSelectedLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AnswerUserFragment target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectClass = null;
        target.tvQuestionNum = null;
        target.rvAnswer = null;
        target.mSwipeRefreshLayout = null;
        target.mChangeFaces = null;
        target.mSelectedLayout = null;

        selectClassView.setOnClickListener(null);
        selectClassView = null;

    }
}
