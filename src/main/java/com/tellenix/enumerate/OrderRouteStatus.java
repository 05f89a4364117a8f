/*
 * Lists the three shipping states of a book order, each tied to a string resource that getDesc
 * resolves through the given Resources.
 */
package com.tellenix.enumerate;

import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.xinghengedu.escode.R;

/**
 * 图书订单的物流状态
 */
public enum OrderRouteStatus {
    Paid(R.string.order_route_paid),//待发货
    Shipped(R.string.order_route_shipped),//已发货
    Finished(R.string.order_route_finished);//已签收

    private final int descRes;

    OrderRouteStatus(@StringRes int descRes) {
        this.descRes = descRes;
    }

    public String getDesc(Resources resources) {
        return resources.getString(descRes);
    }
}
