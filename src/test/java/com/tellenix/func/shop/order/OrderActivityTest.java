package com.tellenix.func.shop.order;

import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.xingtiku.Person;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Buying logged out asks for a login first; a trial account that logs in gets the order page but is
 * refused at payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OrderActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void loggedOutBuyAsksForLoginAndTrialAccountIsRefusedAtPayment() throws Exception {
        Person person = Person.start(null);
        person.tap("课程");
        person.tap("药学专业知识（二）精讲班（临床用药重点）");
        person.next();
        person.tap("购买");
        assertEquals(Login2Activity.class, person.next().getClass());
        person.login("20160001");

        assertEquals(OrderActivity.class, person.next().getClass());
        person.tap("立即支付");
        person.seesSnackbar("试听账号不能购买，请先注册并登录");
    }
}
