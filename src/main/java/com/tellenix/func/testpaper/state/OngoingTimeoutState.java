/*
 * Row state with a 提交 button in the primary color on a blue oval and a black label. Its door bell
 * opens the paper in test mode with the versus id set through setUserVersusId.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.xinghengedu.escode.R;

public class OngoingTimeoutState extends PaperViewState {

    public OngoingTimeoutState(TestPaperItemBean listBean) {
        super(listBean);
    }

    @Override
    public String getActionText() {
        return "提交";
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
        return R.color.textColorBlack;
    }

    @Override
    public DailyTrainingDoorBell buildDoorBell() {
        return buildTestDoorBell();
    }

}
