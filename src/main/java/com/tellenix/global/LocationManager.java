/*
 * Gets one-shot, low-power location fixes through the AMap SDK behind one shared instance.
 * requestLocation passes the application context to startLocation. startLocation builds a fresh
 * client, destroys any client still running and tells the previously stored callback it was
 * cancelled. It then stores the new callback and client before starting. The listener acts only
 * while its client is still currentClient, so only the latest request can deliver a result,
 * through whatever callback is stored when the fix arrives.
 */
package com.tellenix.global;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 基于高德地图的定位服务
 */
public class LocationManager {
    public static final String TAG = "LocationManager";
    /**
     * onPreviousCanceled goes to the stored callback whenever a new request starts. The field is
     * not cleared after a result, so a callback whose request already finished also receives it.
     */
    public interface LocationCallback {
        void onLocationSuccess(AMapLocation location);
        void onLocationError(int errorCode);
        void onPreviousCanceled();
    }

    private static final LocationManager INSTANCE = new LocationManager();

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    private LocationCallback callback;

    /**
     * The client whose result may still be delivered; null when idle or once its result has
     * arrived.
     */
    private AMapLocationClient currentClient;

    /**
     * Each call builds its own one-shot client. An older client still running is destroyed when a
     * new request starts, and its late result, if any, is not delivered.
     */
    private void startLocation(Context context, LocationCallback callback) {

        /**
         * 初始定位
         */
        AMapLocationClient locationClient = new AMapLocationClient(context);

        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        //低功耗定位模式
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        boolean b = locationClientOption.isOnceLocationLatest();
        locationClientOption.setOnceLocation(true);
        if (currentClient != null) {
            currentClient.onDestroy();
            currentClient = null;
        }
        // Runs before setCallback below replaces the field, so the old callback hears the cancel
        // and the new one does not.
        if (this.callback != null) {
            this.callback.onPreviousCanceled();
        }
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A client replaced by a newer request was already destroyed, so its late result
                // returns here without reaching any callback.
                if (currentClient != locationClient) {
                    return;
                }
                currentClient = null;

                // A null location calls neither callback, but the client is still destroyed below.
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        String address = aMapLocation.getAddress();
                        String country = aMapLocation.getCountry();//国家信息
                        String province = aMapLocation.getProvince();//省信息
                        String city = aMapLocation.getCity();//城市信息
                        String district = aMapLocation.getDistrict();//城区信息
                        String street = aMapLocation.getStreet();//街道信息
                        String cityCode = aMapLocation.getCityCode();//城市编码
                        String adCode = aMapLocation.getAdCode();//地区编码
                        Log.i(TAG, aMapLocation.toStr());
                        // Reads the field, not the method argument, so a setCallback call made
                        // while the fix is pending redirects the result.
                        if(LocationManager.this.callback != null) {
                            LocationManager.this.callback.onLocationSuccess(aMapLocation);
                        }
                    } else {
                        //定位失败
                        if(LocationManager.this.callback != null) {
                            LocationManager.this.callback.onLocationError(aMapLocation.getErrorCode());
                        }
                        Log.e(TAG, "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
                locationClient.onDestroy();
            }
        });
        locationClient.setLocationOption(locationClientOption);
        setCallback(callback);
        // Must be set before startLocation, or the identity check in the listener would drop this
        // client's own result.
        currentClient = locationClient;
        locationClient.startLocation();
    }

    public void requestLocation(Context context, LocationCallback callback) {
        startLocation(context.getApplicationContext(), callback);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }
}
