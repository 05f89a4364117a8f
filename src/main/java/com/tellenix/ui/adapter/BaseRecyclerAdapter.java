/*
 * Common base that adds nothing to RecyclerView.Adapter; subclasses choose the holder type.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
