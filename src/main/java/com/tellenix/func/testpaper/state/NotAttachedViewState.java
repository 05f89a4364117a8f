/*
 * Row state for a timed exam the user has not yet taken part in: a 继续 button in the primary color
 * on a blue oval, with a light gray label. It leads into test mode through buildTestDoorBell.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.xinghengedu.escode.R;

/**
 * 未参与限时考试时的状态
 */
public class NotAttachedViewState extends PaperViewState {
    public NotAttachedViewState(TestPaperItemBean listBean) {
        super(listBean);
    }

    @Override
    public String getActionText() {
        return "继续";
    }

    @Override
    public int getTextColorRes() {
        return R.color.colorPrimary;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.oval_blue;
    }

    @Override
    public int getLabelColorRes() {
        return R.color.TextColorLightGray;
    }

    @Override
    public DailyTrainingDoorBell buildDoorBell() {
        return buildTestDoorBell();
    }
}
