/*
 * Declares access to the user's permissions, both as a current value and as an Observable: private
 * service, audition account and topic VIP.
 */
package com.tellenix.contract.communicate;

import rx.Observable;

/**
 * 用户权限
 */
public interface IUserPermissionManager {
    interface IUserPermission {
        boolean havePrivateService();

        boolean isAuditionAccount();

        boolean isTopicVip();
    }

    IUserPermission getUserPermission();

    Observable<IUserPermission> observeUserPermission();
}
