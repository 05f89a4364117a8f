/*
 * Immutable notice of a finished order, which OrderActivity posts to EventBus and OrderManager.
 * The constructor rejects a null order id, product id or name. extra stays raw text, and getData
 * parses it on every call, returning an empty object for null or invalid JSON instead of throwing.
 */
package com.tellenix.func.shop.order;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class OrderMessage {
    private final String extra;

    /**
     * Parse failures are swallowed, so listeners always get an object, possibly empty.
     */
    public JSONObject getData() {
        if (extra == null) {
            return new JSONObject();
        }
        JSONObject data;
        try {
            data = new JSONObject(extra);
        } catch (JSONException e) {
            e.printStackTrace();
            data = new JSONObject();
        }
        return data;
    }

    private final String orderId;
    private final int orderType;
    private final String produceId;
    private final String productName;

    public OrderMessage(@NonNull String orderId, int orderType, @NonNull String produceId, @NonNull String productName, @Nullable String extra) {
        Validate.notNull(orderId);
        Validate.notNull(produceId);
        Validate.notNull(productName);

        this.orderId = orderId;
        this.orderType = orderType;
        this.produceId = produceId;
        this.productName = productName;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stored as an ordinal; a value outside OrderType's range throws
     * ArrayIndexOutOfBoundsException here.
     */
    public OrderType getOrderType() {
        return OrderType.values()[orderType];
    }

    public String getProduceId() {
        return produceId;
    }

    public String getProductName() {
        return productName;
    }
}
