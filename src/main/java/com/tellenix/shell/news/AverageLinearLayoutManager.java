/*
 * Lays out RecyclerView children at one quarter of the RecyclerView's current width and full
 * height, so four items fill the visible width.
 */
package com.tellenix.shell.news;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 控件间均分父布局的 LayoutManager
 * <p>
 */
class AverageLinearLayoutManager extends LinearLayoutManager {

    /**
     * Kept so that each call to generateDefaultLayoutParams reads the RecyclerView's width at that
     * moment.
     */
    private final RecyclerView recyclerView;

    public AverageLinearLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Integer division, so a width of 1081 gives 270, and a width of 0 (before layout) gives
        // 0-wide children.
        int childWidth = recyclerView.getWidth() / 4;
        return new RecyclerView.LayoutParams(childWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
