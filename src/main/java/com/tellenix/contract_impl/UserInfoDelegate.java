/*
 * Adapts a non-null UserInfo to the IUserInfo contract by forwarding each getter to it, so results
 * follow any later change to the wrapped object. Only isMale converts a value, turning the numeric
 * gender code into a boolean.
 */
package com.tellenix.contract_impl;

import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.global.UserInfo;

import org.apache.commons.lang3.Validate;

/**
 * Adapts user info to the contract interface and reads the wrapped object on each call.
 */
class UserInfoDelegate implements IUserInfoManager.IUserInfo {
    private final UserInfo userInfo;

    UserInfoDelegate(UserInfo userInfo) {
        // Validate.notNull throws NullPointerException on a null argument, so every getter can
        // dereference userInfo without its own check.
        Validate.notNull(userInfo);
        this.userInfo = userInfo;
    }

    @Override
    public long getUserId() {
        return userInfo.getId();
    }

    @Override
    public String getUsername() {
        return userInfo.getUsername();
    }

    @Override
    public String getPassword() {
        return userInfo.getPassword();
    }

    /**
     * Only code 1 gives true; female (0) and unknown (-1) both give false.
     */
    @Override
    public boolean isMale() {
        // 1 男，0 女，-1 未知（同 UserInfoManager.Gender）
        return userInfo.getGender() == 1;
    }

    @Override
    public boolean isAuditionAccount() {
        return userInfo.isAuditionAccount();
    }

    @Override
    public String getIconUrl() {
        // The icon URL is read from the img field.
        return userInfo.getImg();
    }

    @Override
    public boolean hasLogin() {
        return userInfo.hasLogin();
    }

    @Override
    public String getNickName() {
        // The nickname comes from getName, apart from the login username returned by getUsername.
        return userInfo.getName();
    }
}
