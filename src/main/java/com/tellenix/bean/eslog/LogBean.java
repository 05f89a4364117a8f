/*
 * Base for log entries: each subclass names its LogType. toString serializes the whole object as
 * JSON with Gson, subclass fields included, because Gson uses the runtime class.
 */
package com.tellenix.bean.eslog;

import com.google.gson.Gson;
import com.tellenix.enumerate.LogType;

/**
 * EverStarLog表中的一条日志，以JSON保存和上传
 */
public abstract class LogBean {
    protected long createTime;

    public LogBean(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public abstract LogType getLogType();

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
