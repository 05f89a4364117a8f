/*
 * Binds ChatWithServiceDialog's annotated view fields from the inflated layout and sends clicks on
 * the three contact rows to its onViewClicked. The constructor finds each required view by id,
 * failing if the view is missing or of the wrong type. It keeps the clickable rows so that unbind
 * can detach their listeners. unbind nulls the dialog's fields and may run once per binding.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class ChatWithServiceDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks this binding as already released.
     */
    private ChatWithServiceDialog target;

    private View qqConsultView;
    private View telConsultView;
    private View localAgentView;

    @UiThread
    public ChatWithServiceDialog_ViewBinding(final ChatWithServiceDialog target, View source) {
        this.target = target;

        // Reused for each clickable row: looked up once, cast into its field, kept for unbind,
        // then given a click listener.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mQqTextView = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mQqTextView'", TextView.class);
        target.mTvQqNum = Utils.findRequiredViewAsType(source, R.id.tv_qq_num, "field 'mTvQqNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_qq_consult, "field 'mLlQqConsult' and method 'onViewClicked'");
        target.mLlQqConsult = Utils.castView(view, R.id.rl_qq_consult, "field 'mLlQqConsult'", RelativeLayout.class);
        qqConsultView = view;
        // DebouncingOnClickListener drops a click that follows an accepted one before its
        // re-enable post runs, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed so onViewClicked can branch on its id.
                target.onViewClicked(clickedView);
            }
        });
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_tel_consult, "field 'mLlTelConsult' and method 'onViewClicked'");
        target.mLlTelConsult = Utils.castView(view, R.id.rl_tel_consult, "field 'mLlTelConsult'", RelativeLayout.class);
        telConsultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLocalAgent = Utils.findRequiredViewAsType(source, R.id.tv_local_agent, "field 'mLocalAgent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_local_agent, "field 'mRlLocalAgent' and method 'onViewClicked'");
        target.mRlLocalAgent = Utils.castView(view, R.id.rl_local_agent, "field 'mRlLocalAgent'", RelativeLayout.class);
        localAgentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a plain View, so no type check or cast is applied.
        target.lineAboveAgent = Utils.findRequiredView(source, R.id.line_above_agent, "field 'lineAboveAgent'");
        target.mChaingFace = Utils.findRequiredViewAsType(source, R.id.changeFaces2, "field 'mChaingFace'", ChangingFaces2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatWithServiceDialog target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mQqTextView = null;
        target.mTvQqNum = null;
        target.mLlQqConsult = null;
        target.mTvPhoneNum = null;
        target.mLlTelConsult = null;
        target.mLocalAgent = null;
        target.mRlLocalAgent = null;
        target.lineAboveAgent = null;
        target.mChaingFace = null;

        // Removing each listener ends the anonymous listener's hold on the dialog before the
        // stored row is forgotten.
        qqConsultView.setOnClickListener(null);
        qqConsultView = null;
        telConsultView.setOnClickListener(null);
        telConsultView = null;
        localAgentView.setOnClickListener(null);
        localAgentView = null;
    }
}
