/*
 * Binds the lab screen's nine views into the activity's fields and sends taps on the UUID row to
 * the activity's no-argument click handler. Each lookup throws, naming the field, when the id is
 * missing or the view has the wrong type. unbind nulls the fields and removes the row's listener.
 * It may run only once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class LabActivity_ViewBinding implements Unbinder {
    private LabActivity target;

    /**
     * The UUID row is kept as a plain View so unbind can remove its listener after the typed field
     * is nulled.
     */
    private View rlUuidView;

    @UiThread
    public LabActivity_ViewBinding(LabActivity target) {
        // Uses the decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LabActivity_ViewBinding(final LabActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvHttpDnsTitle = Utils.findRequiredViewAsType(source, R.id.tv_http_dns_title, "field 'mTvHttpDnsTitle'", TextView.class);
        target.mRlHttpDns = Utils.findRequiredViewAsType(source, R.id.rl_http_dns, "field 'mRlHttpDns'", RelativeLayout.class);
        target.mCardViewHttpDns = Utils.findRequiredViewAsType(source, R.id.card_view_http_dns, "field 'mCardViewHttpDns'", CardView.class);
        target.mTvUuidTitle = Utils.findRequiredViewAsType(source, R.id.tv_uuid_title, "field 'mTvUuidTitle'", TextView.class);
        target.mSwitchUuid = Utils.findRequiredViewAsType(source, R.id.switch_uuid, "field 'mSwitchUuid'", SwitchCompat.class);
        // The row needs both a field and a listener. It is fetched untyped first, cast for the
        // field, and then the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_uuid, "field 'mRlUuid' and method 'onViewClicked'");
        target.mRlUuid = Utils.castView(view, R.id.rl_uuid, "field 'mRlUuid'", RelativeLayout.class);
        rlUuidView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap flips the UUID flag
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no arguments, so the tapped view is not passed on.
                target.onViewClicked();
            }
        });
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mCardUuid = Utils.findRequiredViewAsType(source, R.id.card_uuid, "field 'mCardUuid'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabActivity target = this.target;
        // A second unbind throws because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvHttpDnsTitle = null;
        target.mRlHttpDns = null;
        target.mCardViewHttpDns = null;
        target.mTvUuidTitle = null;
        target.mSwitchUuid = null;
        target.mRlUuid = null;
        target.mLlMain = null;
        target.mCardUuid = null;

        // The listener captures target, so removing it stops the row from keeping the activity
        // reachable.
        rlUuidView.setOnClickListener(null);
        rlUuidView = null;
    }
}
