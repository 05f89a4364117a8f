package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (payment in the Alipay app), which cannot be had here.
 * Nothing is paid: payV2 answers resultStatus "6001" (the user left the payment) unless a test has
 * set the next answer with {@link #setNextResultStatus(String)}. A trade answered paid ("9000") is
 * first notified to the app's server, as Alipay's server does (the stand-in server, through
 * stubs/hosts), with the order's out_trade_no, total_amount and body.
 */
public class PayTask {
    private static final String TAG = "PayTask";
    private static final String NOTIFY_URL = "http://www.edu-app.example/alipay/notify.do";
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? "6001" : nextResultStatus;
            nextResultStatus = null;
        }
        Log.i(TAG, "payV2 " + orderInfo + " -> " + status);
        if ("9000".equals(status)) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }

    private static void notifyPaid(String orderInfo) {
        try {
            JSONObject biz = null;
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) {
                    biz = new JSONObject(pair.substring("biz_content=".length()));
                }
            }
            String form = "trade_status=TRADE_SUCCESS"
                    + "&out_trade_no=" + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.getString("total_amount"), "UTF-8")
                    + "&body=" + URLEncoder.encode(biz.optString("body"), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(NOTIFY_URL).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            Log.i(TAG, "notify " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "notify failed: " + e);
        }
    }

    /** Tests only: the resultStatus of the next payV2 call ("9000" paid). */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }
}
