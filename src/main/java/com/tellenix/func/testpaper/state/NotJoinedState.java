/*
 * Ended-exam row state for users who never handed in: no button text or text color, the not-joined
 * background and a black label. Tapping opens review mode.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.xinghengedu.escode.R;

/**
 * 主张考试时间结束所有未交卷用户
 */
public class NotJoinedState extends PaperViewState {
    public NotJoinedState(TestPaperItemBean listBean) {
        super(listBean);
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
        return R.drawable.join_state_no;
    }

    @Override
    public int getLabelColorRes() {
        return R.color.textColorBlack;
    }

    @Override
    public DailyTrainingDoorBell buildDoorBell() {
        return buildReviewDoorBell();
    }
}
