/*
 * Polls the server for whether a VIP purchase has taken effect, behind a progress dialog that
 * cannot be cancelled, and hands the answer to the subclass's onVipResult. doInBackground runs
 * queryVipStatus, and onPostExecute passes the Boolean to handleResult, which dismisses the dialog
 * first.
 */
package com.tellenix.net.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;

import org.json.JSONObject;

/**
 * 检查vip状态
 */
public abstract class VipCheckTask extends InfiniteAsyncTask {
    private Context context;
    private String ownerId;
    private String productId;
    private ProgressDialog progressDialog;

    public VipCheckTask(Context context, String ownerId, String productId) {
        this.productId = productId;
        this.context = context;
        this.ownerId = ownerId;
    }

    protected Boolean queryVipStatus(final String[] params) {
        boolean vip = false;

        // Up to twelve requests, each followed by a ten-second sleep unless vip is true, so a user
        // who never becomes VIP waits about two minutes plus request time.
        for (int i = 0; i < 12; i++) {  //最多查询12次，每次间隔10秒

            try {
                String priceOkUrl = ApiUrls.getPriceOkUrl(productId, ownerId);  //没有使用缓存
                String response = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetOnly, priceOkUrl);
                if (!TextUtils.isEmpty(response)) {
                    // getBoolean throws when the reply has no vip key, which ends polling through
                    // the catch below.
                    vip = new JSONObject(response).getBoolean("vip");
                }
                if (vip)
                    break;
                SystemClock.sleep(10 * 1000);
            } catch (Exception e) {
                LogUtil.logInfo(getClass(), e);
                break;
            }

        }
        return vip;
    }

    protected abstract void onVipResult(boolean success);

    protected void handleResult(final Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // A null result is reported as false.
        onVipResult(result == null ? false : result);
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return queryVipStatus((String[]) params);
    }

    @Override
    protected void onPostExecute(final Object o) {
        handleResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, null, "请稍候，正在确认订单...", true, false);
    }

}
