package com.tellenix.func.testpaper;

/**
 * 监听上下滑动，作为缩放的判断
 */
public interface DragListener {

    /**
     * 向上滑动时
     */
    void onDragUp(float distance);

    /**
     * 向下滑动时
     */
    void onDragDown(float distance);

    /**
     * 滑动结束
     */
    void onDragEnd();
}
