/*
 * Declares a stream of order details emitted once an order is created, each giving order id,
 * product name and id, type and an extra string.
 */
package com.tellenix.contract.communicate;

import rx.Observable;

/**
 * 订单相关
 */
public interface IOrderManager {
    interface IOrderInfo {
        String getOrderId();

        String getProductName();

        String getProductId();

        int getOrderType();

        String getExtra();
    }

    /**
     * 订单建立后发出的订单信息
     */
    Observable<IOrderInfo> observeOrderInfo();
}
