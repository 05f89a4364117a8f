/*
 * Row state when no user is logged in: a 参赛 button in the primary color on a blue oval, with a
 * black label. Its door bell opens test mode carrying whatever versus id was set.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.xinghengedu.escode.R;

/**
 * 未登录时的状态
 */
public class LoginRequiredState extends PaperViewState {
    public LoginRequiredState(TestPaperItemBean listBean) {
        super(listBean);
    }

    @Override
    public String getActionText() {
        return "参赛";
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
