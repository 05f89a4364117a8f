/*
 * Drives one user from login through the news tab into an article, then checks each thing the
 * article page offers. The title's colour is read right after the tap, before the detail page is
 * opened. The URL is read only after the comment count has become "0". That same URL is fetched
 * over the network and later compared with the browser intent's data. Started intents are taken in
 * order with next(), so the comment-feed intent is consumed before the menu actions start theirs.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tellenix.func.news.NewsListActivity;
import com.tellenix.ui.fragment.LoadingBrowserFragment;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an article from the news tab's channel: its page from the server stand-in and its
 * comment count; the title greys on the list once opened; the comment bar opens the article's
 * comment feed, the menu shares it or opens it in the system browser.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends FromStart {

    @Test
    public void articleOpensWithItsPageCommentsShareAndBrowser() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "资讯");
        tap(home, "备考指导");
        // open(next()) turns the next started intent into a running screen; the class check
        // confirms the channel tap led to the news list.
        Activity list = open(next());
        assertEquals(NewsListActivity.class, list.getClass());
        TextView title = sees(list, "药学专业知识（一）复习要点");
        tap(list, "药学专业知识（一）复习要点");
        // getCurrentTextColor returns a resolved colour int, so the resource is resolved through
        // the title's own context before comparing.
        assertEquals(ContextCompat.getColor(title.getContext(), R.color.textColorGray), title.getCurrentTextColor());

        NewsDetailActivity detail = open(next());
        // Later reads of the web view's URL wait on this count being filled in.
        waitFor(() -> "0".equals(((TextView) detail.findViewById(R.id.tv_comments_count)).getText().toString()));
        String url = shadowOf(((LoadingBrowserFragment) detail.getSupportFragmentManager().findFragmentByTag("webview"))
                .getWebView()).getLastLoadedUrl();
        // The "\\A" delimiter makes the Scanner return the whole UTF-8 stream as one token, so
        // contains() searches the full page body.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("药学专业知识（一）复习要点"));
        }

        detail.findViewById(R.id.ll_bottom).performClick();
        Intent comments = next();
        // The feed_id extra ties the opened comment feed to this article.
        assertEquals("n103", comments.getStringExtra("feed_id"));

        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // performIdentifierAction with flags 0 runs the share item as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        assertEquals("药学专业知识（一）复习要点",
                detail.getSupportFragmentManager().findFragmentByTag("ShareDialog").getArguments().getString("title"));
        toolbar.getMenu().performIdentifierAction(R.id.open_with_system_browser, 0);
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent must carry exactly the URL the web view loaded.
        assertEquals(url, browser.getDataString());
    }
}
