/*
 * Server reply to a watch-record upload. Both code and time arrive as strings.
 */
package com.tellenix.bean;

/**
 * 上传观看记录的结果：code 为 "1" 时成功，time 为服务器时间
 */
public class TimeCodeResult extends God {
    private String code;
    private String time;

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }
}
