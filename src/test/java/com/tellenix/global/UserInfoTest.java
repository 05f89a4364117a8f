/*
 * Checks three UserInfo rules on fresh instances, chaining on the object each setter returns. An
 * empty name or a name such as Guest01 is not a login, while a phone number is. Only VIP level "9"
 * is a topic VIP. An eight-digit name starting with 2016 is an audition account, but nine digits
 * or letters are not.
 */
package com.tellenix.global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account rules that login, the VIP gates and the trial-account logout rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void guestNamesCountAsNotLoggedIn() {
        assertFalse(new UserInfo().hasLogin());
        assertFalse(new UserInfo().setUsername("Guest01").hasLogin());
        assertTrue(new UserInfo().setUsername("13800000000").hasLogin());
    }

    @Test
    public void onlyLevelNineIsTopicVip() {
        assertTrue(new UserInfo().setVIPLevel("9").isTopicVip());
        assertFalse(new UserInfo().setVIPLevel("8").isTopicVip());
        // A user with no level set is not a topic VIP.
        assertFalse(new UserInfo().isTopicVip());
    }

    @Test
    public void trialAccountsAreEightDigitsFrom2016() {
        assertTrue(new UserInfo().setUsername("20160001").isAuditionAccount());
        assertFalse(new UserInfo().setUsername("201600012").isAuditionAccount());
        assertFalse(new UserInfo().setUsername("2016abcd").isAuditionAccount());
    }
}
