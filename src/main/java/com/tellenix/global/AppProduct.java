/*
 * Describes one product the app can host: its type key, display name, download folder, server
 * port, guest credentials and module switches. Identity is the product type alone, and the product
 * whose type matches the configured apk product type uses unprefixed database names while any
 * other gets its type as a prefix. Instances are built either from static config through the
 * constructor or from saved JSON through objectFromData. update copies only the server settings
 * and module switches from another instance, so type, name, folder and id stay as they were.
 */
package com.tellenix.global;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.contract.AppComponent;
import com.tellenix.util.ApkUtil;

/**
 * 客户app承载的产品
 */
@Keep
public class AppProduct extends God {
    public static final String TAG = "AppProduct";

    private boolean videoModuleEnable;
    private boolean newsModuleEnable;
    private boolean teachcastEnable;
    private boolean circleModuelEnable;
    private int productServerPort;
    private final String productType;
    private final String productCnName;
    private final String folderInSd;
    private String guestUserName;
    private String guestPassword;

    private String courseName;

    private int id;
    private long initTimeStamp;

    public AppProduct(Context context, String productType, String productCnName) {
        this.productType = productType;
        this.productCnName = productCnName;
        // The folder is derived once from the product type and never reassigned afterwards.
        folderInSd = ApkUtil.getDownloadDir(context, productType);
    }

    public static AppProduct objectFromData(String str) {
        // Gson fills the fields, the final ones included, straight from the JSON, so folderInSd
        // comes from the stored text rather than being recomputed by the constructor.
        return new Gson().fromJson(str, AppProduct.class);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppProduct)) {
            return false;
        }
        // Only the product type is compared, so two instances with different ports or switches are
        // equal when their types match.
        return TextUtils.equals(getProductType(), ((AppProduct) obj).getProductType());
    }

    public String getEverstarDbName() {
        // Default product gives "EVERSTAR_DB"; a non-default type "MATH" gives "MATH_EVERSTAR_DB".
        // The manager checks this name against the app's database list to decide whether a product
        // is downloaded.
        return isDefaultAppProduct() ? "EVERSTAR_DB" : (getProductType() + "_EVERSTAR_DB");
    }

    public String getFolderInSd() {
        return folderInSd;
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public String getGuestUserName() {
        return guestUserName;
    }

    public int getId() {
        return id;
    }

    /**
     * 获得最原始的产品类型，即未经修改的产品类型
     *
     * @return product type
     */
    public String getOriginProductType() {
        // Ignores this instance's own type and returns the configured apk product type, the same
        // value the manager uses as the default type.
        return AppComponent.getInstance().getAppStaticConfig().getApkProductType();
    }

    public String getProductCnName() {
        return productCnName;
    }

    public int getProductServerPort() {
        return productServerPort;
    }

    public String getProductType() {
        return productType;
    }

    public String getVideoDbName() {
        // Same prefix rule as the main database name: default gives "VideoDB", type "MATH" gives
        // "MATH_VideoDB".
        return isDefaultAppProduct() ? "VideoDB" : (getProductType() + "_VideoDB");
    }

    public boolean isCircleModuelEnable() {
        return circleModuelEnable;
    }

    /**
     * 当前正在使用的产品是否为初始的默认产品，即定制apk的产品
     */
    public boolean isDefaultAppProduct() {
        // Compares against the configured apk type, so the answer depends on the instance, not on
        // which product is currently active.
        return TextUtils.equals(AppProductManager.getDefaultProductType(), getProductType());
    }

    public boolean isNewsModuleEnable() {
        return newsModuleEnable;
    }

    public boolean isTeachcastEnable() {
        return teachcastEnable;
    }

    public boolean isVideoModuleEnable() {
        return videoModuleEnable;
    }

    public AppProduct setCircleModuelEnable(boolean circleModuelEnable) {
        this.circleModuelEnable = circleModuelEnable;
        return this;
    }

    public AppProduct setGuestPassword(String guestPassword) {
        this.guestPassword = guestPassword;
        return this;
    }

    public AppProduct setGuestUserName(String guestUserName) {
        this.guestUserName = guestUserName;
        return this;
    }

    public AppProduct setId(int id) {
        this.id = id;
        return this;
    }

    public AppProduct setNewsModuleEnable(boolean newsModuleEnable) {
        this.newsModuleEnable = newsModuleEnable;
        return this;
    }

    public AppProduct setProductServerPort(int productServerPort) {
        this.productServerPort = productServerPort;
        return this;
    }

    public AppProduct setTeachcastEnable(boolean teachcastEnable) {
        this.teachcastEnable = teachcastEnable;
        return this;
    }

    public AppProduct setVideoModuleEnable(boolean videoModuleEnable) throws IllegalStateException {
        this.videoModuleEnable = videoModuleEnable;
        return this;

    }

    public void update(AppProduct appProduct) {
        // Copies port, guest credentials and the four module switches; productType, productCnName,
        // folderInSd, id, courseName and initTimeStamp are left untouched.
        setProductServerPort(appProduct.getProductServerPort());
        setGuestUserName(appProduct.getGuestUserName());
        setGuestPassword(appProduct.getGuestPassword());

        setVideoModuleEnable(appProduct.isVideoModuleEnable());
        setNewsModuleEnable(appProduct.isNewsModuleEnable());
        setCircleModuelEnable(appProduct.isCircleModuelEnable());
        setTeachcastEnable(appProduct.isTeachcastEnable());
    }
}
