/*
 * Butter Knife binding for TopicSettingPopupWindow, created when the popup's constructor calls
 * ButterKnife.bind(this, popupView). The constructor looks up each view by id in the inflated
 * layout, stores it in the popup's fields, and for the four rows and the transparent area installs
 * a debouncing click listener that forwards to the popup's onClick. It also keeps its own
 * reference to each clickable view so that unbind can remove those listeners later. unbind then
 * nulls the popup's fields and the clickable views, and the binding cannot be reused afterwards.
 */
package com.tellenix.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class TopicSettingPopupWindow_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private TopicSettingPopupWindow target;

    /**
     * Held only so unbind can detach click listeners; each refers to the same view object stored
     * in the matching popup field.
     */
    private View viewLine1;
    private View viewLine2;
    private View viewLine3;
    private View viewLine4;
    private View viewTransparent;

    @UiThread
    public TopicSettingPopupWindow_ViewBinding(final TopicSettingPopupWindow target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent from the source view or the view is not of
        // the given type; the message string names the field for that error.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mSwitchFullscreen = Utils.findRequiredViewAsType(source, R.id.switch_fullscreen, "field 'mSwitchFullscreen'", SwitchCompat.class);
        // For clickable views the lookup and the cast are split so the untyped view can also be
        // kept for unbind and have a listener attached.
        view = Utils.findRequiredView(source, R.id.ll_line1, "field 'mLlLine1' and method 'onClick'");
        target.mLlLine1 = Utils.castView(view, R.id.ll_line1, "field 'mLlLine1'", LinearLayout.class);
        viewLine1 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap triggers onClick, and therefore dismiss, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mSwitchNightMode = Utils.findRequiredViewAsType(source, R.id.switch_night_mode, "field 'mSwitchNightMode'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.ll_line2, "field 'mLlLine2' and method 'onClick'");
        target.mLlLine2 = Utils.castView(view, R.id.ll_line2, "field 'mLlLine2'", LinearLayout.class);
        viewLine2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_line3, "field 'mLlLine3' and method 'onClick'");
        target.mLlLine3 = Utils.castView(view, R.id.ll_line3, "field 'mLlLine3'", LinearLayout.class);
        viewLine3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_line4, "field 'mLlLine4' and method 'onClick'");
        target.mLlLine4 = Utils.castView(view, R.id.ll_line4, "field 'mLlLine4'", LinearLayout.class);
        viewLine4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The transparent area is bound like the rows; the popup's onClick runs no callback for it
        // and simply dismisses.
        view = Utils.findRequiredView(source, R.id.rl_transparent, "field 'mRelativeLayout' and method 'onClick'");
        target.mRelativeLayout = Utils.castView(view, R.id.rl_transparent, "field 'mRelativeLayout'", RelativeLayout.class);
        viewTransparent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicSettingPopupWindow target = this.target;
        // A second unbind fails fast instead of dereferencing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the popup's fields means calls such as showAtAnchor would hit null views after
        // unbind.
        target.mContainer = null;
        target.mSwitchFullscreen = null;
        target.mLlLine1 = null;
        target.mSwitchNightMode = null;
        target.mLlLine2 = null;
        target.mLlLine3 = null;
        target.mLlLine4 = null;
        target.mRelativeLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the popup.
        viewLine1.setOnClickListener(null);
        viewLine1 = null;
        viewLine2.setOnClickListener(null);
        viewLine2 = null;
        viewLine3.setOnClickListener(null);
        viewLine3 = null;
        viewLine4.setOnClickListener(null);
        viewLine4 = null;
        viewTransparent.setOnClickListener(null);
        viewTransparent = null;
    }
}
