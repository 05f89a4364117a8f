/*
 * Product contract. It returns the current product with its code, type, name, guest username and
 * module switches, and streams a product on each change. The listener reports when a switch starts
 * and whether it succeeded.
 */
package com.tellenix.contract.communicate;

import rx.Observable;

public interface IProductInfoManager {
    interface IProductInfo{
        int getProductCode();
        String getProductType();
        String getProductName();
        String getGuestUsername();//游客

        boolean enableLiveCase();

        boolean enableBbs();

        boolean enableVideoModule();

        boolean enableNewsModule();


    }

    interface ProductChangeListener {
        void onProductChangeStart();

        void onProductChangeFinish(boolean changeSuccess);
    }

    IProductInfo getProductInfo();
    Observable<IProductInfo> observeProductChange();
}
