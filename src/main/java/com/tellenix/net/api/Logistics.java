/*
 * Queries a parcel's tracking through a form-POST Retrofit interface. buildQueryParams reads the
 * merchant id and key from the app's manifest meta-data, puts the shipper and waybill into a JSON
 * RequestData string, and signs it. query sends those params and waits for the first response.
 * handleResult then reverses the returned traces in place.
 */
package com.tellenix.net.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.util.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 快递鸟物流查询（即时查询，RequestType 1002）。商户号与密钥取自清单的 meta-data
 * KDNIAO_EBUSINESS_ID、KDNIAO_APP_KEY。
 */
public class Logistics {
    private static final String TAG = "Logistics";

    public interface KdniaoApi {
        @FormUrlEncoded
        @POST("/Ebusiness/EbusinessOrderHandle.aspx")
        Observable<EbusinessOrderHandleBean> queryLogistics(@FieldMap Map<String, String> params);
    }

    /**
     * @param shipperCode  快递公司编码
     * @param logisticCode 运单号
     */
    public static HashMap<String, String> buildQueryParams(@Nullable Context context, String shipperCode, String logisticCode) {
        String businessId = "";
        String appKey = "";
        // A null context skips the manifest lookup, so both values stay empty strings while the
        // params are still built.
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    // The default argument keeps a missing meta-data entry from producing null.
                    businessId = metaData.getString("KDNIAO_EBUSINESS_ID", "");
                    appKey = metaData.getString("KDNIAO_APP_KEY", "");
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logError(TAG, e.toString());
            }
        }
        String requestData;
        try {
            // OrderCode is always sent empty, so only the shipper code and waybill number identify
            // the parcel.
            requestData = new JSONObject()
                    .put("OrderCode", "")
                    .put("ShipperCode", shipperCode)
                    .put("LogisticCode", logisticCode)
                    .toString();
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so the method needs no throws
            // clause.
            throw new RuntimeException(e);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("RequestData", requestData);
        params.put("EBusinessID", businessId);
        params.put("RequestType", "1002");
        // The signature is the MD5 hex of the JSON text plus the key, then Base64 of that hex
        // string's bytes. The exact requestData string placed in the map is the one that was
        // signed.
        params.put("DataSign", Base64.encodeBase64String(DigestUtils.md5Hex(requestData + appKey).getBytes()));
        params.put("DataType", "2");
        return params;
    }

    /**
     * 同步查询一个运单，没有运单号或查询失败时返回 null
     */
    @Nullable
    public static EbusinessOrderHandleBean query(Context context, String shipperCode, String logisticCode) {
        // A null or empty waybill number returns null before any network call is made.
        if (TextUtils.isEmpty(logisticCode)) {
            return null;
        }
        try {
            // toBlocking().first() holds the calling thread until the first item or an error. An
            // error surfaces as a RuntimeException and is logged, and the method returns null.
            return ServiceFactory.createKdniaoService()
                    .queryLogistics(buildQueryParams(context, shipperCode, logisticCode))
                    .toBlocking()
                    .first();
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, e.toString());
            return null;
        }
    }

    /**
     * 轨迹按时间先后返回，界面上最新的一条在最前
     */
    public static void handleResult(@Nullable EbusinessOrderHandleBean result) {
        if (result != null && result.getTraces() != null) {
            // Reverses the list inside the bean itself, so calling this twice restores the
            // original order.
            Collections.reverse(result.getTraces());
        }
    }
}
