package com.tellenix.bean;

/**
 * 用户参与幸运购的订单数
 */
public class LuckyBuyUserCountBean extends God {
    /**
     * A missing orderCnt key reads as 0, the same as no orders.
     */
    private int orderCnt;

    public int getOrderCnt() {
        return orderCnt;
    }
}
