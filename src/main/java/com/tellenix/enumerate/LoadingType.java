/*
 * Names the three ways a page loads its data: first load, refresh and load more.
 */
package com.tellenix.enumerate;

/**
 * 页面数据的加载方式：首次加载、下拉刷新、加载更多
 */
public enum LoadingType {
    FirstLoading,
    Refreshing,
    LoadingMore
}
