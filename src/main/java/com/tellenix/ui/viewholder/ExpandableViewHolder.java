/*
 * A single-method type that any row object can implement to hand its root View to an adapter.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

/**
 * ExpandableHolderAdapter 的行：提供该行的视图
 */
public interface ExpandableViewHolder {
    View getView();
}
