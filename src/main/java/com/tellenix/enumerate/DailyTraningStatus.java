package com.tellenix.enumerate;

/**
 * 每日竞赛的答题状态
 */
public enum DailyTraningStatus {
    NoStart,//未开始
    Doing,//答题中
    FinishNotSubmit,//已交卷，未提交成功
    FinishSubmitSuccess//已交卷并提交成功
}
