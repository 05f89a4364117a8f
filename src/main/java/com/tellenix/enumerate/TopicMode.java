package com.tellenix.enumerate;

/**
 * 做题模式
 * <p>
 * localId 存在本地数据库（TopicAnswer/DoTopicInfo 的 TopicMode 列），不能改动，且互不相同；
 * Practice 和 Exam 必须最小：未同步答案只上传 TopicMode 不大于 Exam 的记录。
 * serverId 为提交/获取试卷答案时服务器的 kstype/testType。
 */
public enum TopicMode {
    Practice(1, 1),//章节练习
    Exam(2, 2),//模拟考试
    RedoWrong(3, 3),//错题重做
    ReviewCollection(4, 4),//收藏回顾
    LookUpNotes(5, 5),//查看笔记
    ViewRank(6, 6),//排行榜题目
    DailyTrainingTest(7, 7),//每日竞赛
    DailyTrainingReview(8, 8),//每日竞赛回顾
    DailyTrainingReviewWrongSet(9, 9),//每日竞赛错题回顾
    ExtractMode(10, 10),//抽题模式
    ExtractReviewMode(11, 11),//抽题回顾
    ;

    private final int localId;
    private final int serverId;

    TopicMode(int localId, int serverId) {
        this.localId = localId;
        this.serverId = serverId;
    }

    public int getLocalId() {
        return localId;
    }

    public int getServerId() {
        return serverId;
    }
}
