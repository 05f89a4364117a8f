package com.tellenix.callback;

/**
 * @function 交换Item中某个状态值的监听器
 */

public interface ToggleListener {

    /**
     * Moves to the page at index, scrolling smoothly when smoothScroll is set.
     */
    void setCurrentPage(final int index, final boolean smoothScroll);

    /**
     * Index of the item this listener currently refers to.
     */
    int getIndex();
}
