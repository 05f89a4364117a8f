/*
 * User contract. It gives a snapshot of the current user, including login state and account kind,
 * and a stream that emits user info.
 */
package com.tellenix.contract.communicate;

import rx.Observable;

//用户相关内容管理
public interface IUserInfoManager {

    interface IUserInfo {
         long getUserId();
         String getUsername();
         String getPassword();
         boolean isMale();
         boolean isAuditionAccount();
        String getIconUrl();
        boolean hasLogin();
        String getNickName();

    }

    IUserInfo getUserInfo();
    Observable<IUserInfo> observeUserInfo();
}
