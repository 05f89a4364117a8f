/*
 * Lets a presenter hand itself to its view through setPresenter.
 */
package com.tellenix.func.testpaper;

interface PresenterAware<T extends BasePresenter> {
    void setPresenter(T presenter);
}
