/*
 * Supplies a user ID as a long and a user name.
 */
package com.oblelio.cvplayer.interfaces;

public interface IObtainUserInfo {
    /**
     * 用户ID
     */
    long getUserId();

    /**
     * 用户名
     */
    String getUserName();


}
