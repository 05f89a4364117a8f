package com.tellenix.enumerate;

import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.xinghengedu.escode.R;

/**
 * 图书订单的物流状态
 */
public enum OrderRouteStatus {
    WaitingForSend(R.string.order_route_waiting_for_send),//待发货
    Sending(R.string.order_route_sending),//已发货
    Finished(R.string.order_route_finished);//已签收

    private final int descRes;

    OrderRouteStatus(@StringRes int descRes) {
        this.descRes = descRes;
    }

    public String getDesc(Resources resources) {
        return resources.getString(descRes);
    }
}
