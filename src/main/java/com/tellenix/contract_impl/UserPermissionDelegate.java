/*
 * Exposes a UserInfo through the IUserPermissionManager.IUserPermission contract. Each answer is
 * read from the wrapped UserInfo at call time, and construction fails on a null UserInfo.
 */
package com.tellenix.contract_impl;

import com.tellenix.contract.communicate.IUserPermissionManager;
import com.tellenix.global.UserInfo;

import org.apache.commons.lang3.Validate;

class UserPermissionDelegate implements IUserPermissionManager.IUserPermission {
    private final UserInfo userInfo;

    UserPermissionDelegate(UserInfo userInfo) {
        Validate.notNull(userInfo);
        this.userInfo = userInfo;
    }

    @Override
    public boolean havePrivateService() {
        return userInfo.hasService();
    }

    @Override
    public boolean isAuditionAccount() {
        return userInfo.isAuditionAccount();
    }

    @Override
    public boolean isTopicVip() {
        return userInfo.isTopicVip();
    }
}
