package com.tellenix.shell;

import android.content.Context;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IProductInfoManager;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class MainPresenter extends MainContract.AbsMainPresenter {

    @Inject
    IAppInfoBridge appInfoBridge;

    @Inject
    public MainPresenter(Context context, MainContract.IMainView mainView) {
        super(context, mainView);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        addSubscription(appInfoBridge.observeProductChange()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        addSubscription(appInfoBridge.observeUnreadMsgCount().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer count) {
                                MainPresenter.this.getView().onShowUnReadMessageCount(ObjectUtils.defaultIfNull(count,0));
                            }
                        }));
                    }
                })
                .subscribe(new Action1<IProductInfoManager.IProductInfo>() {
                    @Override
                    public void call(IProductInfoManager.IProductInfo tabInfo) {
                        MainPresenter.this.getView().onShowProductChange(tabInfo);
                    }
                }));
    }
}
