/*
 * List holder for the answer board that binds its views with ButterKnife and routes clicks on
 * close_tab to onViewClicked.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xinghengedu.escode.R;

public class AnswerBoardViewHolder extends BaseViewHolder {

    public AnswerBoardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.close_tab)
    public void onViewClicked() {
    }
}
