package com.tellenix.ui.viewholder;

import android.view.View;

/**
 * refresh() does nothing here; the item shows its layout exactly as inflated.
 */
public class EmptyViewHolder extends DataViewHolder {

    /**
     * Construct the {@code RecyclerView.ViewHolder} with the itemView.
     *
     * @param itemView The {@link View} that you want this
     *                 {@code RecyclerView.ViewHolder} to represent
     */
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void refresh() {

    }
}
