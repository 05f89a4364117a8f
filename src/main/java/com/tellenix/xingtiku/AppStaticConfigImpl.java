/*
 * Fixed build-time configuration for this product: module switches, third-party account values,
 * product identity and version, the base domain and the debug flag. Other code reads these values
 * through the app static config. VideoDownloader.queryUrl, for example, takes its play API key and
 * secret from there.
 */
package com.tellenix.xingtiku;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.contract.IAppStaticConfig;

/**
 * 本产品（执业西药师）打包时的静态配置
 */
@Route(name = "产品的静态配置", path = "/basic_function/app_static_config")
public class AppStaticConfigImpl implements IAppStaticConfig {
    /**
     * Shared by getApkProductType, the guest user name and the user agent.
     */
    private static final String PRODUCT_TYPE = "XIYAO";
    private static final String VERSION_NAME = "1.0.0";
    private static final int VERSION_CODE = 1;

    /**
     * Nothing to initialise; every value is a constant.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Module switches: only the circle module is off in this product.
     */
    @Override
    public boolean circleModuleEnable() {
        return false;
    }

    @Override
    public boolean videoModuleEnable() {
        return true;
    }

    @Override
    public boolean newsModuleEnable() {
        return true;
    }

    @Override
    public boolean liveModuleEnable() {
        return true;
    }

    /**
     * 第三方服务的账号，本地的替身不校验它们
     */
    @Override
    public String getAliyunHttpDnsAccountId() {
        return "";
    }

    @Override
    public String getBokeccPlayApiKey() {
        return "";
    }

    @Override
    public String getBokeccPlayApiSecret() {
        return "";
    }

    @Override
    public String getCompany() {
        return "tellenix";
    }

    @Override
    public String getMobSmsAppKey() {
        return "";
    }

    @Override
    public String getMobSmsAppSecret() {
        return "";
    }

    @Override
    public String getApkChannel() {
        return "official";
    }

    @Override
    public int getApkProductCode() {
        return 1;
    }

    @Override
    public String getApkProductGuestUname() {
        // Lower-cases the product type, giving guest_xiyao.
        return "guest_" + PRODUCT_TYPE.toLowerCase();
    }

    @Override
    public String getApkProductName() {
        return "执业西药师";
    }

    @Override
    public String getApkProductType() {
        return PRODUCT_TYPE;
    }

    @Override
    public String getApkVersionName() {
        return VERSION_NAME;
    }

    @Override
    public int getApkVersionCode() {
        return VERSION_CODE;
    }

    @Override
    public String getXinghengeduDomain() {
        return "http://www.quizapp.example";
    }

    /**
     * 本产品自带题库，不提供科目切换
     */
    @Override
    public boolean enableProductSelected() {
        return false;
    }

    @Override
    public boolean isDebug() {
        // MainApplication passes this flag to the push and live components when they start.
        return false;
    }

    @Override
    public boolean shareWechatPassApproval() {
        return false;
    }

    @Override
    public String getUserAgent() {
        // Prefix, product type and version name joined by slashes, ending in XIYAO/1.0.0.
        return "quizapp/" + PRODUCT_TYPE + "/" + VERSION_NAME;
    }
}
