/*
 * Connects PicSelectedViewHolder to its layout. The constructor finds the two image views in the
 * source view, assigns them to the holder's fields and routes their clicks to onViewClicked.
 * unbind undoes all of that. The two click views are kept in fields so unbind can remove their
 * listeners after it clears the holder's fields.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class PicSelectedViewHolder_ViewBinding implements Unbinder {
    private PicSelectedViewHolder target;

    private View ivSrcClickView;
    private View ivDeleteClickView;

    @UiThread
    public PicSelectedViewHolder_ViewBinding(final PicSelectedViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_src, "field 'ivSrc' and method 'onViewClicked'");
        target.ivSrc = Utils.castView(view, R.id.iv_src, "field 'ivSrc'", ImageView.class);
        ivSrcClickView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicSelectedViewHolder target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSrc = null;
        target.ivDelete = null;

        // Removing the listeners stops the views from holding anonymous listeners that still refer
        // to the holder.
        ivSrcClickView.setOnClickListener(null);
        ivSrcClickView = null;
        ivDeleteClickView.setOnClickListener(null);
        ivDeleteClickView = null;
    }
}
