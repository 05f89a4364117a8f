/*
 * Feeds the Mine view from four appInfoBridge streams once its view is created: user and product
 * info, user permission, latest app version and unread message count. Each stream moves to the
 * main thread before its callback touches the view, and each subscription is registered with
 * addSubscription. The injected fields are set only after the constructor returns, so they are
 * first read in onViewCreated.
 */
package com.tellenix.shell.mine;

import android.content.Context;
import android.support.v4.util.Pair;

import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IAppVersionManager;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.communicate.IUserPermissionManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * “我的”页面：用户信息、权限、新版本和未读消息的变化交给界面展示
 */
public class MinePresenter extends MineContract.AbsMinePresenter {

    /**
     * Filled in by the members injector that MinePresenter_Factory.get runs right after
     * constructing the presenter.
     */
    @Inject
    IAppInfoBridge appInfoBridge;
    @Inject
    IAppStaticConfig appStaticConfig;

    @Inject
    public MinePresenter(Context context, MineContract.IMineView mineView) {
        super(context, mineView);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        addSubscription(appInfoBridge.observeUserAndProduct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>>() {
                    @Override
                    public void call(Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo> pair) {
                        getView().onShowUserInfo(pair.first, pair.second);
                    }
                }));
        addSubscription(appInfoBridge.observeUserPermission()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IUserPermissionManager.IUserPermission>() {
                    @Override
                    public void call(IUserPermissionManager.IUserPermission permission) {
                        // A single permission update drives two separate view flags.
                        getView().onShowHasPrivateService(permission.havePrivateService());
                        getView().onShowIfTopicVip(permission.isTopicVip());
                    }
                }));
        addSubscription(appInfoBridge.observeAppVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IAppVersionManager.IAppVersionInfo>() {
                    @Override
                    public void call(IAppVersionManager.IAppVersionInfo versionInfo) {
                        // Shows the new-version flag only when the reported build code is strictly
                        // higher. For example, 120 against an installed 118 passes true, while 118
                        // against 118, or a null info, passes false.
                        getView().onShowHaveNewAppVersion(versionInfo != null
                                && versionInfo.getVersionCode() > appStaticConfig.getApkVersionCode());
                    }
                }));
        addSubscription(appInfoBridge.observeUnreadMsgCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        // A null count is treated as no unread messages, and any positive count is
                        // just a yes.
                        getView().onShowHaveUnreadMessage(count != null && count > 0);
                    }
                }));
    }
}
