/*
 * Read-only product settings resolvable through ARouter: module toggles, third-party keys and
 * secrets, APK identity and version values, a domain, debug and sharing flags, and a user agent.
 * DaggerAppComponent hands this to the OkHttpClient factory.
 */
package com.tellenix.contract;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 产品的公共配置信息，定义在此
 */
public interface IAppStaticConfig extends IProvider {
    boolean circleModuleEnable();

    boolean videoModuleEnable();

    boolean newsModuleEnable();

    boolean liveModuleEnable();

    String getAliyunHttpDnsAccountId();

    String getBokeccPlayApiKey();

    String getBokeccPlayApiSecret();

    String getCompany();

    String getMobSmsAppKey();

    String getMobSmsAppSecret();

    String getApkChannel();

    /**
     * Product code is an int, unlike the String product name and type.
     */
    int getApkProductCode();

    String getApkProductGuestUname();

    String getApkProductName();

    String getApkProductType();

    String getApkVersionName();

    int getApkVersionCode();

    String getXinghengeduDomain();

    boolean enableProductSelected();

    boolean isDebug();

    boolean shareWechatPassApproval();

    String getUserAgent();
}
