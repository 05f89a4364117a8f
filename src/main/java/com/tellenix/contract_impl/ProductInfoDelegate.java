/*
 * Adapts an AppProduct to the IProductInfoManager.IProductInfo contract. Each interface method
 * forwards to one AppProduct getter, with no caching or conversion, so every call reflects the
 * wrapped product's current values.
 */
package com.tellenix.contract_impl;

import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.global.AppProduct;

import org.apache.commons.lang3.Validate;

class ProductInfoDelegate implements IProductInfoManager.IProductInfo {
    private final AppProduct appProduct;

    ProductInfoDelegate(AppProduct appProduct) {
        // A null product is rejected here, so no getter below needs its own null check.
        Validate.notNull(appProduct);
        this.appProduct = appProduct;
    }

    @Override
    public boolean enableBbs() {
        return appProduct.isCircleModuelEnable();
    }

    @Override
    public boolean enableLiveCase() {
        return appProduct.isTeachcastEnable();
    }

    @Override
    public boolean enableNewsModule() {
        return appProduct.isNewsModuleEnable();
    }

    @Override
    public boolean enableVideoModule() {
        return appProduct.isVideoModuleEnable();
    }

    @Override
    public String getGuestUsername() {
        return appProduct.getGuestUserName();
    }

    @Override
    public int getProductCode() {
        // The product code is the value of getProductServerPort, passed through unchanged.
        return appProduct.getProductServerPort();
    }

    @Override
    public String getProductName() {
        return appProduct.getProductCnName();
    }

    @Override
    public String getProductType() {
        return appProduct.getProductType();
    }
}
