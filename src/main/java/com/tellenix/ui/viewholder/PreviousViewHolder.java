/*
 * Inflates one previous-paper list row and binds its name, rating, score and feature views as
 * public fields for the caller to fill. getView returns the row for use as a list item.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xinghengedu.escode.R;

public class PreviousViewHolder {
    @BindView(2131493479)
    public TextView paperName;
    @BindView(2131493530)
    public RatingBar ratingBar;
    @BindView(2131493162)
    public TextView fenshu;
    @BindView(2131493523)
    public TextView questionFeature;
    private View itemView;

    public PreviousViewHolder(Context context) {
        // The row is inflated without a parent, so the root element's layout parameters are
        // dropped.
        itemView = View.inflate(context, R.layout.listview_item_previous_new, null);
        ButterKnife.bind(this, itemView);
    }

    public View getView() {
        return itemView;
    }
}
