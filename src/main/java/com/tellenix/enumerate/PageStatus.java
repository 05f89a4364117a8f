/*
 * Names the two outcomes of loading page data: success or error.
 */
package com.tellenix.enumerate;

/**
 * 页面数据加载结果
 */
public enum PageStatus {
    Success,
    Error
}
