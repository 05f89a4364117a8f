/*
 * Looks up the invite screen's views under a root view, stores them in the activity's fields, and
 * routes clicks on three share layouts to the activity's one click handler. The constructor does
 * all the binding in one pass. Each Utils lookup throws, with a message that names the field, when
 * the id is missing or the view has the wrong type. unbind undoes the work: it nulls the
 * activity's fields and removes the three click listeners through the View references this object
 * keeps. It may run only once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private InviteFriendActivity target;

    /**
     * Each clickable layout is also kept here as a plain View, so unbind can still reach it to
     * remove its listener after the activity's typed field has been nulled.
     */
    private View inviteWechatLayoutView;
    private View inviteQqLayoutView;
    private View inviteFaceLayoutView;

    @UiThread
    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing id produces an error
        // that says what needed it.
        view = Utils.findRequiredView(source, R.id.invite_wechat_layout, "field 'inviteWechatLayout' and method 'onViewClicked'");
        target.inviteWechatLayout = Utils.castView(view, R.id.invite_wechat_layout, "field 'inviteWechatLayout'", LinearLayout.class);
        inviteWechatLayoutView = view;
        // The debouncing listener ignores rapid repeat taps until the main thread re-enables
        // clicks, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three layouts call the same handler with the tapped view, so the activity
                // has to tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_qq_layout, "field 'inviteQqLayout' and method 'onViewClicked'");
        target.inviteQqLayout = Utils.castView(view, R.id.invite_qq_layout, "field 'inviteQqLayout'", LinearLayout.class);
        inviteQqLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_face_layout, "field 'inviteFaceLayout' and method 'onViewClicked'");
        target.inviteFaceLayout = Utils.castView(view, R.id.invite_face_layout, "field 'inviteFaceLayout'", LinearLayout.class);
        inviteFaceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views get fields only and no listeners, so no extra View references are
        // kept for them.
        target.totalRewardText = Utils.findRequiredViewAsType(source, R.id.total_reward_text, "field 'totalRewardText'", TextView.class);
        target.totalInvitePeople = Utils.findRequiredViewAsType(source, R.id.total_invite_people, "field 'totalInvitePeople'", TextView.class);
        target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", LinearLayout.class);
        target.mAnchorLayout = Utils.findRequiredViewAsType(source, R.id.anchor_layout, "field 'mAnchorLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendActivity target = this.target;
        // A second call throws instead of silently doing nothing, because the first call left
        // target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteWechatLayout = null;
        target.inviteQqLayout = null;
        target.inviteFaceLayout = null;
        target.totalRewardText = null;
        target.totalInvitePeople = null;
        target.anchor = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mScrollContainer = null;
        target.mAnchorLayout = null;

        // The anonymous listeners capture target, so detaching them stops the still-live views
        // from keeping the activity reachable.
        inviteWechatLayoutView.setOnClickListener(null);
        inviteWechatLayoutView = null;
        inviteQqLayoutView.setOnClickListener(null);
        inviteQqLayoutView = null;
        inviteFaceLayoutView.setOnClickListener(null);
        inviteFaceLayoutView = null;
    }
}
