package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.tellenix.bean.AccurateTopic;
import com.tellenix.page.book.shop.BuyBookActivity;
import com.tellenix.ui.fragment.AccurateTopicFragment;
import com.xinghengedu.escode.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static com.tellenix.AppSteps.find;
import static com.tellenix.AppSteps.loggedInHome;
import static com.tellenix.AppSteps.next;
import static com.tellenix.AppSteps.settle;
import static com.tellenix.AppSteps.tap;
import static com.tellenix.AppSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 精准押题 from the app's start: the forecast's chapters from the server stand-in with their
 * question counts; a user without the forecast is offered the purchase, which opens the shop page
 * of the forecast's price; one who holds it gets the chapter's exam.
 */
@RunWith(RobolectricTestRunner.class)
public class JingZhunYaTiActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        FromStart.endProcess();
    }

    /** Taps the first chapter of the forecast's first group. */
    private static void tapFirstChapter(Activity host) throws InterruptedException {
        AccurateTopicFragment fragment = (AccurateTopicFragment) ((AppCompatActivity) host).getSupportFragmentManager()
                .findFragmentByTag(AccurateTopicFragment.class.getSimpleName());
        ExpandableListView list = fragment.expandableListView;
        list.expandGroup(0);
        settle();
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(null, position, 0);
        settle();
    }

    @Test
    public void listsTheForecastAndOffersItsPurchase() throws Exception {
        Activity home = loggedInHome("13800000001");
        tap(home.getWindow().getDecorView(), "课程");
        tap(home.getWindow().getDecorView(), "精准押题");
        Activity forecast = next(JingZhunYaTiActivity.class);
        tapFirstChapter(forecast);
        assertNotNull(texts(forecast.getWindow().getDecorView()).toString(),
                find(forecast.getWindow().getDecorView(), "考前押题卷一（内分泌系统）（12题）"));

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(offer.getWindow().getDecorView(), "购买VIP，更多精选题目"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("201", next(BuyBookActivity.class).getIntent().getStringExtra("product_id"));
    }

    @Test
    public void aHolderOfTheForecastGetsTheChaptersExam() throws Exception {
        AccurateTopic topic = new Gson().fromJson("{\"isvip8\":true,\"price\":{\"id\":201},\"charpters\":[{\"charpterName\":"
                + "\"考前押题\",\"charpterId\":\"41\",\"list\":[{\"charpterName\":\"考前押题卷一\",\"charpterId\":\"401\"}]}]}",
                AccurateTopic.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AccurateTopicFragment.newInstance(topic), AccurateTopicFragment.class.getSimpleName())
                .commitNow();
        settle();
        tapFirstChapter(host);
        assertEquals(TopicModeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
