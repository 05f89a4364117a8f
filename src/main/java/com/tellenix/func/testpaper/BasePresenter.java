/*
 * Minimal presenter lifecycle: retry a load, and unsubscribe pending work.
 */
package com.tellenix.func.testpaper;

interface BasePresenter {
    void retry();

    void unsubscribe();
}
