/*
 * Read-only holder for agentQq, agentTel and serverPhone. With no setters or constructor, values
 * arrive only by reflection.
 */
package com.tellenix.bean;

/**
 * 用户所在地区的代理和客服联系方式(/xtk/v3/user/{username}.do)
 */
public class UserLocationBean {
    private String agentQq;
    private String serverPhone;
    private String agentTel;

    public String getAgentQq() {
        return agentQq;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public String getAgentTel() {
        return agentTel;
    }
}
