package com.tellenix.enumerate;

/**
 * 日志记录类型，以name()存入EverStarLog表的LogType列
 */
public enum LogType {
    SoftUseTime,//软件使用时间
    VideoInfo,//视频观看
    ChapterInfo//章节做题
}
