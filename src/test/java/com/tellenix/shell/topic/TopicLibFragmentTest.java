package com.tellenix.shell.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.tellenix.contract.widget.banner.ESBanner;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The question-bank tab's banner, with the three ads of the server stand-in (data/topics.json).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicLibFragmentTest extends FromStart {

    /** Turning the banner tells its change listener the ad's index and the page that shows it. */
    @Test
    public void bannerTurnReportsTheAdShown() throws Exception {
        Activity home = loginHome("13800000001");
        ESBanner banner = find(root(home), ESBanner.class);
        ViewPager pager = home.findViewById(R.id.vp_banner);
        int[] index = {-1};
        ImageView[] page = {null};
        banner.setOnBannerChangeListener((position, imageView, isSwapView) -> {
            index[0] = position;
            page[0] = imageView;
        });

        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
        assertEquals(pager.getCurrentItem() % 3, index[0]);
        assertEquals(pager.getScrollX(), page[0].getLeft());
    }
}
