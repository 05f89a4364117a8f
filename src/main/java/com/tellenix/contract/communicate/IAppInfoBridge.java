/*
 * Combines the user, product, course, topic, order, message, permission and version contracts into
 * one ARouter provider. A component fetches this one service to reach all of them.
 */
package com.tellenix.contract.communicate;

import android.support.v4.util.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;

import rx.Observable;

/**桥<p>
 * 用来在零散组件中获取各种信息
 */
public interface IAppInfoBridge extends IProvider,
        IUserInfoManager,
        IProductInfoManager,
        ICourseDataManager,
        ITopicDataManager,
        IOrderManager,
        IAppMessageManager,
        IUserPermissionManager,
        IAppVersionManager
{

    Observable<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>> observeUserAndProduct();//观察 用户信息和当前产品 的变换。

}
