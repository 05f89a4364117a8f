/*
 * Holds the views of one past exam entry. When its bound click target is tapped, it opens the
 * topic screen in daily-training review mode for the stored paper. The adapter supplies the paper
 * and the position through the setters. refresh is empty, so this class fills none of the bound
 * text views.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.TestPaperHistory;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.topic.Topic3Activity;

/**
 * Desc : 考试历史列表项
 */

public class OverTestViewHolder extends DataViewHolder {
    @BindView(2131494054)
    TextView mTvTitle;
    @BindView(2131494057)
    TextView mTvTitleDate;
    @BindView(2131493308)
    ImageView mSmallMedal;
    @BindView(2131493918)
    TextView mTvJoinRank;
    @BindView(2131494013)
    TextView mTvRightRate;
    @BindView(2131494069)
    TextView mTvUseTime;
    private int position;
    private TestPaperHistory.ListBean testPaper;

    public OverTestViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh() {

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTestPaper(TestPaperItemBean paperItemBean) {
        // The cast requires the item to be a TestPaperHistory.ListBean; any other
        // TestPaperItemBean throws ClassCastException here.
        this.testPaper = (TestPaperHistory.ListBean) paperItemBean;

    }

    /**
     * Returns the value last given to setPosition, not the holder's current adapter position.
     */
    public int getItemPosition() {
        return position;
    }

    @OnClick(2131493610)
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131493610:
                // Without a paper the tap does nothing. The holder's context must be an Activity
                // for the cast below.
                if (testPaper != null) {
                    DailyTrainingDoorBell bell = new DailyTrainingDoorBell(TopicMode.DailyTrainingReview, testPaper);
                    Topic3Activity.start(((Activity) OverTestViewHolder.this.getContext()),
                            bell);
                }
                break;
        }
    }

}
