/*
 * Binds ClassUpgradeDialog's annotated view fields from its layout and sends close-button clicks
 * to its onViewClicked. Each lookup is required and type-checked. unbind may run once; it nulls
 * every field and detaches the close listener.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellenix.ui.view.ComputeLimitScrollView;
import com.tellenix.ui.view.CornerImageView;
import com.xinghengedu.escode.R;

public class ClassUpgradeDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; null means this binding is already released.
     */
    private ClassUpgradeDialog target;

    private View closeButtonView;

    @UiThread
    public ClassUpgradeDialog_ViewBinding(final ClassUpgradeDialog target, View source) {
        this.target = target;

        View view;
        target.roundCornerImage = Utils.findRequiredViewAsType(source, R.id.roundCornerImage, "field 'roundCornerImage'", CornerImageView.class);
        target.itemClassUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.item_class_upgrade_title, "field 'itemClassUpgradeTitle'", TextView.class);
        target.upgradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.upgradeRecyclerView, "field 'upgradeRecyclerView'", RecyclerView.class);
        target.containerClassRelative = Utils.findRequiredViewAsType(source, R.id.container_class_relative, "field 'containerClassRelative'", LinearLayout.class);
        target.itemClassRelativeTitle = Utils.findRequiredViewAsType(source, R.id.item_class_relative_title, "field 'itemClassRelativeTitle'", TextView.class);
        target.relativeRecyclerView = Utils.findRequiredViewAsType(source, R.id.relativeRecyclerView, "field 'relativeRecyclerView'", RecyclerView.class);
        target.containerClassUpgrade = Utils.findRequiredViewAsType(source, R.id.container_class_upgrade, "field 'containerClassUpgrade'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ComputeLimitScrollView.class);
        // Looked up as a plain View first, so the same object can be cast into imageButton, kept
        // for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.ib_close_dialog, "field 'imageButton' and method 'onViewClicked'");
        target.imageButton = Utils.castView(view, R.id.ib_close_dialog, "field 'imageButton'", ImageView.class);
        closeButtonView = view;
        // Debounced, so a quick second tap is dropped and dismiss is requested once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // onViewClicked takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassUpgradeDialog target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundCornerImage = null;
        target.itemClassUpgradeTitle = null;
        target.upgradeRecyclerView = null;
        target.containerClassRelative = null;
        target.itemClassRelativeTitle = null;
        target.relativeRecyclerView = null;
        target.containerClassUpgrade = null;
        target.mScrollView = null;
        target.imageButton = null;

        // Removes the listener that holds the dialog, then forgets the view.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
