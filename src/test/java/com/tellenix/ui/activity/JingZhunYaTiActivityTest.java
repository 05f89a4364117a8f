/*
 * Checks the 精准押题 forecast both as reached from the course tab and as a fragment hosted alone in a
 * bare activity. The shared helper waits until the fragment is attached under its simple class
 * name with its list built, then expands the first group and clicks its first child. A user
 * without the forecast gets a purchase dialog whose confirm opens the shop page. A holder, built
 * from JSON with isvip8 true, has the click start the exam page.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.tellenix.bean.AccurateTopic;
import com.tellenix.page.book.shop.BuyBookActivity;
import com.tellenix.ui.fragment.AccurateTopicFragment;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * 精准押题 from the app's start: the forecast's chapters from the server stand-in with their
 * question counts; a user without the forecast is offered the purchase, which opens the shop page
 * of the forecast's price; one who holds it gets the chapter's exam.
 */
@RunWith(RobolectricTestRunner.class)
public class JingZhunYaTiActivityTest extends FromStart {

    /** Taps the first chapter of the forecast's first group, once the forecast has loaded. */
    private static void tapFirstChapter(Activity host) throws InterruptedException {
        // A one-element array lets the lambda store the fragment it finds, since locals captured
        // by a lambda must be effectively final.
        AccurateTopicFragment[] fragment = new AccurateTopicFragment[1];
        // Both the fragment and its list must exist before clicking. The tag is the simple class
        // name, the same one the second test uses when it adds the fragment.
        waitFor(() -> (fragment[0] = (AccurateTopicFragment) ((AppCompatActivity) host).getSupportFragmentManager()
                .findFragmentByTag(AccurateTopicFragment.class.getSimpleName())) != null && fragment[0].expandableListView != null);
        ExpandableListView list = fragment[0].expandableListView;
        list.expandGroup(0);
        settle();
        // Children are clicked by flat list position. With group 0 expanded and no header views,
        // child 0 of group 0 sits at position 1.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // No view is passed, so the listener gets only the position and id 0.
        list.performItemClick(null, position, 0);
        settle();
    }

    @Test
    public void listsTheForecastAndOffersItsPurchase() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "课程");
        tap(home, "精准押题");
        Activity forecast = open(JingZhunYaTiActivity.class);
        tapFirstChapter(forecast);
        assertNotNull(texts(forecast).toString(), find(root(forecast), "考前押题卷一（内分泌系统）（12题）"));

        // For a user without the forecast, the chapter click opens this dialog rather than an
        // activity.
        assertNotNull(find(dialog().getWindow().getDecorView(), "购买VIP，更多精选题目"));
        confirm();
        // 201 is the forecast's price id, the same id that the holder's JSON carries.
        assertEquals("201", open(BuyBookActivity.class).getIntent().getStringExtra("product_id"));
    }

    @Test
    public void aHolderOfTheForecastGetsTheChaptersExam() throws Exception {
        // The JSON keys must match AccurateTopic's field names as spelled there, because Gson
        // fills fields by name.
        AccurateTopic topic = new Gson().fromJson("{\"isvip8\":true,\"price\":{\"id\":201},\"charpters\":[{\"charpterName\":"
                + "\"考前押题\",\"charpterId\":\"41\",\"list\":[{\"charpterName\":\"考前押题卷一\",\"charpterId\":\"401\"}]}]}",
                AccurateTopic.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once under the tag that tapFirstChapter searches for.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AccurateTopicFragment.newInstance(topic), AccurateTopicFragment.class.getSimpleName())
                .commitNow();
        settle();
        tapFirstChapter(host);
        // For a holder, the chapter click starts TopicModeActivity directly.
        assertEquals(TopicModeActivity.class.getName(), started().getComponent().getClassName());
    }
}
