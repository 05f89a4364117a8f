/*
 * Builds the splash and home activities directly with Robolectric instead of extending FromStart,
 * and imports only its static helpers. The splash runs first and must start the guide; only the
 * guide's intent is checked, and the guide itself is never built. Intents started while home
 * settles are cleared, so the next() after the tap returns the chapter-practice intent.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.tellenix.xingtiku.pages.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.tellenix.xingtiku.FromStart.idle;
import static com.tellenix.xingtiku.FromStart.next;
import static com.tellenix.xingtiku.FromStart.tap;
import static com.tellenix.xingtiku.FromStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the splash has installed the bundled bank, the home page's chapter practice opens the
 * question list with the bank's chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class PapersActivityTest {

    @Test
    public void chapterPracticeListsTheInstalledChapters() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() lets home's pending work run before the started intents are cleared.
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(home, "章节练习");
        Intent list = next();
        assertEquals(PapersActivity.class.getName(), list.getComponent().getClassName());

        // The captured intent is passed to buildActivity so the page receives the extras the home
        // page sent.
        Activity papers = Robolectric.buildActivity(PapersActivity.class, list).setup().get();
        idle();
        List<String> shown = texts(papers);
        // Using the whole list of visible texts as the message shows everything on screen when a
        // chapter is missing.
        assertTrue(shown.toString(), shown.contains("药理学基础"));
        assertTrue(shown.toString(), shown.contains("抗感染药物"));
    }
}
