/*
 * Receives the new index whenever a watched index value changes.
 */
package com.tellenix.callback;

/**
 * 对索引的监听器
 */
public interface IndexListener {

    void onIndexChanged(int newIndex);
}
