/*
 * Carries the share content returned by the server, and isValid decides whether it can be shared.
 */
package com.tellenix.bean;

import android.text.TextUtils;

/**
 * 服务器返回的分享内容
 */
public class ShareContentResponse {
    private String tag;
    private String title;
    private String desc;
    private String url;
    private String iconUrl;

    public ShareContentResponse(String tag, String title, String desc, String url, String iconUrl) {
        this.tag = tag;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    /**
     * 有标题和链接才能分享
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so a missing title or url fails the check.
        // tag, desc and iconUrl are not checked. For example, title "T" with url "" is invalid.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url);
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
