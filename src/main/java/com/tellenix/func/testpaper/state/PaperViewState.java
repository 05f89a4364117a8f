/*
 * Base for the paper row states. Subclasses give the button text, its color, the row background
 * and the label color. In buildDoorBell they choose between the review and test door bells built
 * here, and both builders fill and return the same DailyTrainingDoorBell object.
 */
package com.tellenix.func.testpaper.state;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;

/**
 * 试卷状态 UI 展示
 */
@SuppressWarnings("ALL")
public abstract class PaperViewState {
    /**
     * Both builders reuse this one door bell per state object, so a later build call changes an
     * instance returned earlier.
     */
    private DailyTrainingDoorBell doorBell = new DailyTrainingDoorBell();
    private final TestPaperItemBean listBean;

    public PaperViewState(TestPaperItemBean listBean) {
        this.listBean = listBean;
    }

    // 参加时用户ID
    private String versusId;

    // 按钮内容
    public abstract String getActionText();

    // 按钮内容颜色
    public abstract int getTextColorRes();

    // 整个Item背景
    public abstract int getBackgroundRes();

    public abstract int getLabelColorRes();


    /**
     * 组装跳转条件
     * @return 获取考试入口
     */
    public abstract DailyTrainingDoorBell buildDoorBell();

    /**
     * @see #buildDoorBell()
     *
     * 用于直接在 {@link #buildDoorBell()} 中同名调用
     */
    DailyTrainingDoorBell buildReviewDoorBell() {
        doorBell.setTopicMode(TopicMode.DailyTrainingReview);
        doorBell.setListBean(listBean);
        // Review mode clears the user versus id, even if one was set.
        doorBell.setUserVersusId(null);
        return doorBell;
    }

    /**
     * @see #buildDoorBell()
     * 用于直接在 {@link #buildDoorBell()} 中同名调用
     */
    DailyTrainingDoorBell buildTestDoorBell() {
        doorBell.setListBean(listBean);
        // versusId stays null until setUserVersusId is called, so building earlier sends no versus
        // id.
        doorBell.setUserVersusId(versusId);
        doorBell.setTopicMode(TopicMode.DailyTrainingTest);
        return doorBell;
    }

    /**
     * 参加后设置用户 ID
     */
    public void setUserVersusId(String userVersusId) {
        this.versusId = userVersusId;
    }


}
