/*
 * Row state before the exam starts: a 未开始 button in the primary color on a blue oval, with a black
 * label. It carries no paper item.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.xinghengedu.escode.R;

/**
 * 考试未开始时的状态
 * {@link NotBeginState#buildDoorBell()} 仅用于提示，未做处理。
 */
public class NotBeginState extends PaperViewState {
    public NotBeginState() {
        super(null);
    }

    @Override
    public String getActionText() {
        return "未开始";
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
        // Returns null, so a caller must handle the absence of a door bell.
        return null;
    }
}
