// Stand-in for AMap location's AMapLocationClientOption: request settings. The stand-in client
// gives one result per startLocation whatever they say.
package com.amap.api.location;

public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private boolean onceLocation;
    private boolean onceLocationLatest;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    @Override
    public String toString() {
        return "locationMode=" + locationMode + ", onceLocation=" + onceLocation;
    }

    public enum AMapLocationMode {
        Battery_Saving
    }
}
