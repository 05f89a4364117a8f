/*
 * Lets other code switch the download screen's pages, with or without the pager animation.
 */
package com.tellenix.ui.contract;

/**
 * 下载管理页面：切换到已下载(0)、下载中(1)页
 */
public interface DownloadPageSelector {
    void selectPage(int index, boolean animationEnabled);
}
