// Stand-in for AMap location's AMapLocation: one location result (error code 0) or a failure
// (another code with its error info).
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final String country;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String adCode;

    AMapLocation(int errorCode, String errorInfo, String country, String province, String city, String cityCode, String adCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        // Built from country, province and city, leaving out a city equal to its province (中国 +
        // 北京市 + 北京市 gives 中国北京市); AMap returns the full address its service reports.
        return country + province + (city.equals(province) ? "" : city);
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** District and street are not part of the configured fix. */
    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String toStr() {
        return "errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", country=" + country + ", province="
                + province + ", city=" + city + ", cityCode=" + cityCode + ", adCode=" + adCode;
    }
}
