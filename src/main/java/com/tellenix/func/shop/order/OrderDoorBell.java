/*
 * Serializable description of one item passed into checkout. It holds the type as an ordinal, id,
 * name, unit price, mail requirement, discount price and text, buy count limit and the extra data
 * as JSON text. getData parses that text on every call: empty text gives a new empty object, and
 * invalid JSON throws RuntimeException. setData replaces the text from a non-empty map, and
 * ExtraKeys names the keys OrderActivity reads from it.
 */
package com.tellenix.func.shop.order;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息类
 */
@Keep
public class OrderDoorBell implements Serializable {

    /**
     * Kept as an ordinal and resolved against the current OrderType order, so reordering the enum
     * changes what stored values mean.
     */
    private final int mOrderType;//订单类型
    private final String id;//购买商品ID 视频课程 直播试听

    // 真是折扣之后的价格(不减去点券之前)
    private final double price;

    private final String productName;

    private final boolean needUserMailAddress;

    // 优惠的价格
    private double privilegePrice;
    // 优惠描述
    private String privilegeDesc;

    // 最大的购买数量,默认是1
    private int buyCountLimit = 1;

    // 附加的信息
    private String extra;

    public OrderDoorBell(OrderType orderType, String id, String productName, double price, boolean needUserMailAddress, double privilegePrice, String privilegeDesc, int buyCountLimit, String extra) {
        mOrderType = orderType.ordinal();
        this.id = id;
        this.productName = productName;
        this.price = price;
        this.needUserMailAddress = needUserMailAddress;

        this.privilegePrice = privilegePrice;
        this.privilegeDesc = privilegeDesc;
        this.buyCountLimit = buyCountLimit;
        this.extra = extra;
    }


    /**
     * The short form leaves the discount price at 0.0, the description and extra null, and
     * buyCountLimit at 1.
     */
    public OrderDoorBell(OrderType orderType, String id, String productName, double price, boolean needUserMailAddress) {

        mOrderType = orderType.ordinal();
        this.id = id;
        this.productName = productName;
        this.price = price;
        this.needUserMailAddress = needUserMailAddress;
    }

    public int getBuyCountLimit() {
        return buyCountLimit;
    }

    public JSONObject getData() {
        JSONObject data;
        // With one argument this is true only for non-null, non-empty text; null or "" gives {}.
        if (StringUtils.isNoneEmpty(extra)) {
            try {
                data = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        } else {
            data = new JSONObject();
        }
        return data;
    }

    public String getId() {
        return id;
    }

    public OrderType getOrderType() {
        return OrderType.values()[mOrderType];
    }

    public double getPrice() {
        return price;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    public double getPrivilegePrice() {
        return privilegePrice;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * True only above 1, so the default limit of 1 means a single purchase.
     */
    public boolean isEnableMultiBuy() {
        return buyCountLimit > 1;
    }

    public boolean isNeedUserMailAddress() {
        return needUserMailAddress;
    }

    public void setBuyCountLimit(int buyCountLimit) {
        this.buyCountLimit = buyCountLimit;
    }

    /**
     * A null or empty map keeps the current extra rather than clearing it; returns this for
     * chaining.
     */
    public OrderDoorBell setData(Map data) {
        if (MapUtils.isNotEmpty(data)) {
            extra = new JSONObject(data).toString();
        }
        return this;
    }

    public void setPrivilegeDesc(String privilegeDesc) {
        this.privilegeDesc = privilegeDesc;
    }

    public void setPrivilegePrice(double privilegePrice) {
        this.privilegePrice = privilegePrice;
    }

    public interface ExtraKeys {
        /**
         * 无敌倒计时背面显示双倍
         */
        String luckBuyDoubleTimesKey = "luck_buy_double_times";
        /**
         * 课程升级的原始id
         */
        String updateOriginalIdKey = "UPDATE_CLASS_AND_Relted_ORIGINAL_ID";

    }
}
