/*
 * Names the order types and maps each to its position. getType returns the ordinal, so VideoCourse
 * is 0, Book is 2 and CourseUpdate is 5.
 */
package com.tellenix.func.shop.order;

/**
 * 订单类型。顺序即类型值（直播、课程页面按 0/3/5 直接使用），不可调整
 */
public enum OrderType {
    VideoCourse,
    TopicLib,
    Book,
    LiveAudition,
    LuckBuy,
    CourseUpdate,
    AccurateTopic;

    /**
     * 提交给服务器、在订单消息里传递的类型值
     */
    public int getType() {
        return ordinal();
    }
}
