// Stand-in for AMap location's AMapLocationClient. There is no positioning here: startLocation
// reports a fix fixed by system properties, later on the main thread:
//   amap.stub.city (default 北京市; empty: no fix, error code 12), amap.stub.province (default: the
//   city), amap.stub.citycode (default 010), amap.stub.adcode (default 110000).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 12;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(currentLocation());
                }
            }
        });
    }

    /**
     * Drops the listener and any result not yet delivered.
     */
    public void onDestroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static AMapLocation currentLocation() {
        String city = System.getProperty("amap.stub.city", "北京市");
        if (city.isEmpty()) {
            return new AMapLocation(ERROR_NO_LOCATION, "no location (amap.stub.city is empty)", "", "", "", "", "");
        }
        return new AMapLocation(0, "success", "中国",
                System.getProperty("amap.stub.province", city),
                city,
                System.getProperty("amap.stub.citycode", "010"),
                System.getProperty("amap.stub.adcode", "110000"));
    }
}
