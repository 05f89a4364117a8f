/*
 * Before each test it starts StubServer and builds a bare Activity, remembering the current
 * product. tearDown restores that product and stops the server. One test switches to ZHONGYAO and
 * reads the installed catalogue and chapter 111's first question back through the app's parser and
 * query. The other asks for a product type the server does not know and expects switchProduct to
 * return false with the product unchanged.
 */
package com.tellenix.net;

import android.app.Activity;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Switching to another product fetches its configuration and question bank from the server and
 * installs the bank before the product becomes current.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeProductTaskTest {

    /**
     * The callback bodies are empty because the tests judge a switch by switchProduct's return
     * value and the resulting state alone.
     */
    private static final ChangeProductTask.ChangeProductCallback IGNORED = new ChangeProductTask.ChangeProductCallback() {
        @Override
        public void onSwitchSuccess() {
        }

        @Override
        public void onSwitchFailed() {
        }
    };

    private Activity activity;
    private AppProduct before;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        before = AppProductManager.getCurrentProduct();
    }

    @After
    public void tearDown() {
        // The current product is read through a static accessor, so without this restore a switch
        // would carry over into later tests.
        AppProductManager.getInstance(activity).setCurrentProduct(before);
        StubServer.stop();
    }

    @Test
    public void switchProduct_downloadsAndInstallsTheProductsBank() {
        AppProduct product = new AppProduct(activity, "ZHONGYAO", "执业中药师");

        // The assertions right after this call rely on the download and install having finished by
        // the time switchProduct returns.
        assertTrue(new ChangeProductTask(activity, product, IGNORED).switchProduct());

        assertEquals("ZHONGYAO", AppProductManager.getCurrentProduct().getProductType());
        List<Chapter> chapters = XmlResourceParser.getInstance(activity).getChapters();
        assertEquals("解表药", chapters.get(0).getSections().get(0).getItems().get(0).getName());
        List<TopicEntity> topics = TopicDataOperator.loadTopicsForChapter(activity, 111, TopicMode.Practice, 0);
        assertEquals("麻黄的功效是", topics.get(0).getTestSubject());
    }

    @Test
    public void switchProduct_keepsTheCurrentProductWhenTheServerDoesNotKnowTheOther() {
        AppProduct product = new AppProduct(activity, "UNKNOWN", "未知产品");

        assertFalse(new ChangeProductTask(activity, product, IGNORED).switchProduct());

        assertEquals(before.getProductType(), AppProductManager.getCurrentProduct().getProductType());
    }
}
