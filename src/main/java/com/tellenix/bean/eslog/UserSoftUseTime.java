/*
 * Records one session. The login time also serves as createTime, and logoutTime stays 0 until
 * setLogoutTime is called.
 */
package com.tellenix.bean.eslog;

import com.tellenix.enumerate.LogType;

/**
 * 软件使用时间:启动时间和最近一次离开的时间
 */
public class UserSoftUseTime extends LogBean {
    private long loginTime;
    private long logoutTime;

    public UserSoftUseTime(long loginTime) {
        super(loginTime);
        this.loginTime = loginTime;
    }

    public void setLogoutTime(long logoutTime) {
        this.logoutTime = logoutTime;
    }

    @Override
    public LogType getLogType() {
        return LogType.SoftUseTime;
    }
}
