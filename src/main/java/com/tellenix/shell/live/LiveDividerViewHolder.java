/*
 * List row holder for a month divider in the live lessons list. The constructor inflates the row
 * and binds its single text view through ButterKnife, and setData writes the label.
 */
package com.tellenix.shell.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xinghengedu.shell1.R;
import com.xinghengedu.shell1.R2;

class LiveDividerViewHolder extends BaseViewHolder {

    @BindView(R2.id.tv_month)
    TextView tvMonth;

    LiveDividerViewHolder(ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself. The parent is still
        // passed so that the layout params resolve.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.sh_live_item_divider, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void setData(String text) {
        tvMonth.setText(text);
    }
}
