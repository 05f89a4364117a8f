package com.tellenix.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 所有数据bean的基类：可放进Intent传递（Serializable），可转为json保存
 */
public class God implements Serializable {

    /**
     * Builds a new Gson on each call and serializes the fields of the runtime subclass, not just
     * God.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
