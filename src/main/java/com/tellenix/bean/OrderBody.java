/*
 * Builds the body of a purchase order from the buyer, product, port and a filled-in mail form, and
 * renders itself as JSON through the inherited toJson.
 */
package com.tellenix.bean;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;

/**
 * 支付宝订单的 body：购买人、商品、产品端口和收货信息，支付结果通知时服务器据此开通
 */
public class OrderBody extends God {
    private final String username;
    private final String productId;
    private final int port;
    private final String name;
    private final String phone;
    private final String address;

    /**
     * mail must not be null, since its getters are called directly.
     */
    private OrderBody(String username, String productId, int port, OrderMailFgtDoorBell mail) {
        this.username = username;
        this.productId = productId;
        this.port = port;
        this.name = mail.getMailUserName();
        this.phone = mail.getMailPhoneNum();
        // The address is set only when receiver, phone, region and street are all filled, and
        // stays null otherwise. For example, region "X Y Z" and street "No. 1" give "X Y Z No. 1".
        this.address = mail.userHasInputAddress() ? mail.getMailAddressCountry() + " " + mail.getMailAddressStreet() : null;
    }

    public static OrderBody getInstance(String username, String productId, int port, OrderMailFgtDoorBell mail) {
        return new OrderBody(username, productId, port, mail);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
