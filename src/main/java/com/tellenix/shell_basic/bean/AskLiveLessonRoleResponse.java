/*
 * Holds the server's answer on auditioning a live lesson: a result code, a message and a fee,
 * exposed only through getters.
 */
package com.tellenix.shell_basic.bean;

import android.support.annotation.Keep;

/**
 * 直播试听权限：ret -1 拒绝，0 允许（fee 大于0时需付费），1 直接允许
 */
@Keep
public class AskLiveLessonRoleResponse {
    private int ret;
    private String msg;
    private double fee;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public double getFee() {
        return fee;
    }
}
