/*
 * Turns one test paper's schedule and participation fields into the PaperViewState object that
 * decides how the paper is presented. getViewState combines the paper status (TEST_* values), the
 * user's join flag (USER_* values) and a DailyTrainingInfo cached locally under the same test id.
 * For a running test it also checks the login state from UserInfoManager. judgeTimeOut and
 * isCurrentNotAttach expose single parts of that decision to callers, and all fields are plain
 * mutable values filled through the setters.
 */
package com.tellenix.bean;

import android.content.Context;

import com.tellenix.bean.topicInfo.DailyTrainingInfo;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.testpaper.state.PaperViewState;
import com.tellenix.func.testpaper.state.JoinedResultState;
import com.tellenix.func.testpaper.state.NotAttachedViewState;
import com.tellenix.func.testpaper.state.LoginRequiredState;
import com.tellenix.func.testpaper.state.NotJoinedState;
import com.tellenix.func.testpaper.state.NotBeginState;
import com.tellenix.func.testpaper.state.OngoingTimeoutState;
import com.tellenix.func.testpaper.state.ExpiredState;
import com.tellenix.global.UserInfoManager;

public class TestPaperItemBean extends God {
    private static final int TEST_CURRENT = 1;//考试中
    private static final int TEST_HAS_OVER = 0;//考试结束
    private static final int USER_HAS_JOIN = 1;//用户已经参加考试
    private static final int USER_NOT_JOIN = 0;//用户没有参加考试
    private static final int TEST_NOT_BEGIN = 2;//考试未开始

    /**
     * Minutes; getDurationMillisecond converts it.
     */
    protected int duration;
    protected String testId;
    /**
     * Expected to hold TEST_HAS_OVER, TEST_CURRENT or TEST_NOT_BEGIN; getViewState returns null
     * for any other value because no switch case matches it.
     */
    protected int status;
    protected String testName;
    protected int numbers;
    /**
     * Compared against USER_HAS_JOIN and USER_NOT_JOIN.
     */
    protected int ustatus;
    protected int total;
    protected long endTime;
    protected long beginTime;

    /**
     * Cached local training record for this paper, looked up by test id in DailyTrainingTest mode;
     * it can be null, and every caller checks for that before using it.
     */
    private DailyTrainingInfo getLocal(Context context) {
        return TopicDataHelper.getDailyTrainingInfoFromCache(context, TopicMode.DailyTrainingTest, getTestId());
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getDuration() {
        return duration;
    }

    public long getDurationMillisecond() {
        // Minutes to milliseconds, e.g. 90 gives 90 × 60 × 1000 = 5,400,000.
        return duration * 60 * 1000;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getNumbers() {
        return numbers;
    }

    public int getStatus() {
        return status;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 用户是否参加当前考试
     */
    public int getUstatus() {
        return ustatus;
    }

    public PaperViewState getViewState(Context context) {
        int userStatus = getUstatus();
        // The cache is read once up front, even for branches such as TEST_NOT_BEGIN that never use
        // it.
        DailyTrainingInfo dbInfo = getLocal(context);
        PaperViewState paperViewState = null;
        switch (getStatus()) {
            case TEST_HAS_OVER:
                if (this.ustatus == USER_HAS_JOIN) {
                    paperViewState = new JoinedResultState(this);
                } else {
                    // An ended test the user did not join shows as expired only when a cached
                    // record exists and has timed out; with no record, or one still within time,
                    // it shows as not joined.
                    paperViewState = dbInfo != null && dbInfo.calcIsTimeOut() ? new ExpiredState(this) : new NotJoinedState(this);
                }
                break;
            case TEST_CURRENT:
                // For a running test the login check comes first, so a logged-out user gets
                // LoginRequiredState even when the join flag says joined.
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    paperViewState = new LoginRequiredState(this);
                } else {
                    if (userStatus == USER_HAS_JOIN) {
                        paperViewState = new JoinedResultState(this);
                    } else {
                        // A started but unsubmitted attempt is recognised through the cached
                        // record: timed out leads to OngoingTimeoutState, still within time to
                        // NotAttachedViewState.
                        if (dbInfo != null) {
                            if (dbInfo.calcIsTimeOut()) {
                                paperViewState = new OngoingTimeoutState(this);
                            } else {
                                paperViewState = new NotAttachedViewState(this);
                            }
                        } else {
                            // With no cached record this branch also yields LoginRequiredState,
                            // the same state as a logged-out user.
                            paperViewState = new LoginRequiredState(this);
                        }
                    }
                }
                break;
            case TEST_NOT_BEGIN:
                // Unlike every other state chosen here, NotBeginState is built without the paper.
                paperViewState = new NotBeginState();
                break;
        }
        return paperViewState;
    }

    public boolean isCurrentNotAttach() {
        int userStatus = getUstatus();
        int status = getStatus();
        // True only for a running test the user has not joined; a ustatus outside both USER_*
        // values gives false.
        return userStatus == USER_NOT_JOIN && status == TEST_CURRENT;
    }

    public boolean judgeTimeOut(Context context) {
        DailyTrainingInfo dbInfo = getLocal(context);
        // No cached record counts as not timed out.
        if (dbInfo == null)
            return false;
        return dbInfo.calcIsTimeOut();
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUstatus(int ustatus) {
        this.ustatus = ustatus;
    }
}
