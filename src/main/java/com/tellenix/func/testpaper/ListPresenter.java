/*
 * Adds first-page and numbered-page loading to the base presenter lifecycle.
 */
package com.tellenix.func.testpaper;

interface ListPresenter extends BasePresenter {
    void loadFirstPage();
    void loadPage(int page);
}
