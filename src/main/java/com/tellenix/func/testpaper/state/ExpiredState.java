/*
 * Row state for a paper whose exam time is over: no button text or text color, the over background
 * and a light gray label. Tapping opens the paper in review mode.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.xinghengedu.escode.R;

/**
 * 主张考试时间结束所有未交卷用户
 */
public class ExpiredState extends PaperViewState {
    public ExpiredState(TestPaperItemBean listBean) {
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
        return R.drawable.join_state_over;
    }

    @Override
    public int getLabelColorRes() {
        return R.color.colorLightGray;
    }

    @Override
    public DailyTrainingDoorBell buildDoorBell() {
        return buildReviewDoorBell();
    }
}
