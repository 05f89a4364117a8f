package com.tellenix.callback;

/**
 * @function 交换Item中某个状态值的监听器
 */

public interface ToggleListener {

    /**
     * Sets the enabled flag of the item at index.
     */
    void setEnabledAt(final int index, final boolean enabled);

    /**
     * Index of the item this listener currently refers to.
     */
    int getIndex();
}
