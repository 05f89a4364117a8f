package com.tellenix.bean;

/**
 * 答疑板接口的返回码，"200"为成功
 */
public class CodeBean {
    /**
     * The code is a String, so any success check must compare text, not numbers.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
