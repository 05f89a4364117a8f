/*
 * Chapter log entry that holds only its creation time, tagged as LogType.ChapterInfo.
 */
package com.tellenix.bean.eslog;

import com.tellenix.enumerate.LogType;

/**
 * 章节做题记录
 */
public class UserChapterInfo extends LogBean {

    public UserChapterInfo(long createTime) {
        super(createTime);
    }

    @Override
    public LogType getLogType() {
        return LogType.ChapterInfo;
    }
}
