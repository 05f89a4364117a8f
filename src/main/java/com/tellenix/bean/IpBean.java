/*
 * Parses a small JSON object into two strings through objectFromData. Unlike most beans here it
 * does not extend God, so it is not Serializable and has no toJson.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

/**
 * 本机出口ip和所在城市
 */
public class IpBean {
    private String cip;
    private String cname;

    /**
     * Gson matches the JSON keys cip and cname to the field names.
     */
    public static IpBean objectFromData(String json) {
        return new Gson().fromJson(json, IpBean.class);
    }

    public String getCip() {
        return cip;
    }

    public String getCname() {
        return cname;
    }
}
