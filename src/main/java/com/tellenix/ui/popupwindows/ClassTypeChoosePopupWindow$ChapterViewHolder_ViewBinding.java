/*
 * Connects a chapter row holder to its item view. The constructor fills tvChapterName, rlChapter
 * and mIvSelected from required ids and sends debounced clicks on the row to onViewClicked. unbind
 * clears those fields and the listener and may be called only once.
 */
package com.tellenix.ui.popupwindows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class ClassTypeChoosePopupWindow$ChapterViewHolder_ViewBinding implements Unbinder {
    private ClassTypeChoosePopupWindow.ChapterViewHolder target;

    private View rlChapterView;

    @UiThread
    public ClassTypeChoosePopupWindow$ChapterViewHolder_ViewBinding(final ClassTypeChoosePopupWindow.ChapterViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step; mIvSelected below stays a plain
        // View, so it needs no cast.
        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_chapter, "field 'rlChapter' and method 'onViewClicked'");
        target.rlChapter = Utils.castView(view, R.id.rl_chapter, "field 'rlChapter'", RelativeLayout.class);
        // The row view is remembered so unbind can remove its click listener.
        rlChapterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvSelected = Utils.findRequiredView(source, R.id.iv_selected, "field 'mIvSelected'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassTypeChoosePopupWindow.ChapterViewHolder target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChapterName = null;
        target.rlChapter = null;
        target.mIvSelected = null;

        rlChapterView.setOnClickListener(null);
        rlChapterView = null;
    }
}
