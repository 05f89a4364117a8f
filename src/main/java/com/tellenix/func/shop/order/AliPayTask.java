/*
 * Runs an Alipay app payment on a background thread. The constructor stores the order fields,
 * doInBackground builds the order string and blocks in PayTask.payV2, and onPostExecute maps the
 * returned map to exactly one PayCallback method. A null map means the order string could not be
 * built or the SDK threw. A resultStatus of 9000 means success, and any other status goes to
 * onFailure together with its memo.
 */
package com.tellenix.func.shop.order;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.util.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调起支付宝支付一个订单，结果回到主线程的 {@link PayCallback}
 */
public class AliPayTask extends InfiniteAsyncTask<Void, Void, Map<String, String>> {
    private static final String TAG = "AliPayTask";
    /**
     * This is the only resultStatus treated as paid. Every other value, including a missing one,
     * is reported through onFailure.
     */
    private static final String STATUS_SUCCESS = "9000";

    private final Activity activity;
    private final String orderId;
    private final String price;
    private final String body;
    private final PayCallback callback;

    public interface PayCallback {
        void onSuccess();

        /**
         * @param errorNo 支付宝的 resultStatus
         */
        void onFailure(String errorNo, String msg);

        void onError();
    }

    public AliPayTask(Activity activity, String orderId, String price, String body, PayCallback callback) {
        this.activity = activity;
        this.orderId = orderId;
        this.price = price;
        this.body = body;
        this.callback = callback;
    }

    private String buildOrderInfo() throws JSONException {
        JSONObject bizContent = new JSONObject()
                .put("out_trade_no", orderId)
                .put("total_amount", price)
                .put("body", body);
        // Yields biz_content={...}&charset=utf-8&method=alipay.trade.app.pay&version=1.0, with the
        // JSON inlined as text.
        return "biz_content=" + bizContent + "&charset=utf-8&method=alipay.trade.app.pay&version=1.0";
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        try {
            // payV2 waits until the payment UI returns a result, which is why it must run here
            // rather than on the main thread.
            return new PayTask(activity).payV2(buildOrderInfo(), true);
        } catch (JSONException | RuntimeException e) {
            LogUtil.logError(TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        if (result == null) {
            callback.onError();
        } else if (STATUS_SUCCESS.equals(result.get("resultStatus"))) {
            callback.onSuccess();
        } else {
            callback.onFailure(result.get("resultStatus"), result.get("memo"));
        }
    }
}
