/*
 * Row state after the user has taken part: no button text or text color, the joined background and
 * a light gray label. Its door bell opens review mode, which clears any user versus id.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.xinghengedu.escode.R;

/**
 * 限时参加后的状态
 */
public class JoinedResultState extends PaperViewState {

    public JoinedResultState(TestPaperItemBean listBean) {
        super(listBean);
    }

    @Override
    public DailyTrainingDoorBell buildDoorBell() {
        return buildReviewDoorBell();
    }

    @Override
    public String getActionText() {
        return "";
    }

    @Override
    public int getTextColorRes() {
        return 0;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.join_state_join;
    }

    @Override
    public int getLabelColorRes() {
        return R.color.TextColorLightGray;
    }
}
