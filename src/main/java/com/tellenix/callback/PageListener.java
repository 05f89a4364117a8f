/*
 * Receives the page size and page number after paging changes.
 */
package com.tellenix.callback;

/**
 * @function 对分页的监听器
 */
public interface PageListener {

    void onPageChanged(int pageSize, int page);
}
