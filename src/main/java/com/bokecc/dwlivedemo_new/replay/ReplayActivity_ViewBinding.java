/*
 * Binds views from a layout root to fields of a ReplayActivity and routes clicks on the top layout
 * to its onPlayOnClick method. The constructor looks up each required view by id and casts it to
 * the field's type, failing at once if a view is absent or of the wrong type. unbind undoes this
 * by clearing every field, detaching the listener and dropping the target, and it can run only
 * once.
 */
package com.bokecc.dwlivedemo_new.replay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tellenix.bokercc.AutoHeightVideoViewContainer;
import tellenix.bokercc.OblelioTextureView;

public class ReplayActivity_ViewBinding<T extends ReplayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from this same view.
     */
    private View liveTopLayoutView;

    @UiThread
    public ReplayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string is used in the error raised when the id is not found in source.
        View liveTopLayoutView = Utils.findRequiredView(source, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout' and method 'onPlayOnClick'");
        target.rlLiveTopLayout = Utils.castView(liveTopLayoutView, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
        this.liveTopLayoutView = liveTopLayoutView;
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled.
        liveTopLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlayOnClick(clickedView);
            }
        });
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.textureview_pc_live_play, "field 'mPlayerContainer'", OblelioTextureView.class);
        target.playerControlLayout = Utils.findRequiredViewAsType(source, R.id.replay_player_control_layout, "field 'playerControlLayout'", RelativeLayout.class);
        target.rlLiveInfosLayout = Utils.findRequiredViewAsType(source, R.id.pc_live_infos_layout, "field 'rlLiveInfosLayout'", RelativeLayout.class);
        target.pcPortraitProgressBar = Utils.findRequiredViewAsType(source, R.id.pc_portrait_progressBar, "field 'pcPortraitProgressBar'", ProgressBar.class);
        target.mDocView = Utils.findRequiredViewAsType(source, R.id.live_doc, "field 'mDocView'", DocView.class);
        target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", AutoHeightVideoViewContainer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks a finished unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rlLiveTopLayout = null;
        target.mPlayerContainer = null;
        target.playerControlLayout = null;
        target.rlLiveInfosLayout = null;
        target.pcPortraitProgressBar = null;
        target.mDocView = null;
        target.topContainer = null;

        // Detaching the listener releases the anonymous class's hold on target.
        this.liveTopLayoutView.setOnClickListener(null);
        this.liveTopLayoutView = null;

        // Cleared last so the check above rejects any later call.
        this.target = null;
    }
}
