/*
 * Checks the home page's group-join prompt over repeated launches, and separately checks a date
 * helper. Each launch builds a new MainActivity and looks the prompt up by its fragment tag.
 * Tapping the joined button hides the prompt for the rest of the day, and moving the stored
 * last-launch day back to yesterday lets the next launch show it again. After the second join, the
 * next launch shows no prompt.
 */
package com.tellenix.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.tellenix.shell.mine.MineRun;
import com.tellenix.util.DateUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The QQ-group prompt of a user with a group: shown by the home page once a day, until 已加入 has
 * been tapped twice.
 */
@RunWith(RobolectricTestRunner.class)
public class QQJoinDialogTest extends FromStart {

    /**
     * Formats today plus the given number of days as yyyy-MM-dd in the default locale; negative
     * values give past days, so -1 is yesterday.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(fromToday)));
    }

    /** The home page of the next launch: its prompt, or null. */
    private static DialogFragment nextLaunchPrompt() throws InterruptedException {
        // A newly built activity plays the next launch, and settle lets the prompt's fragment be
        // added before the tag lookup.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(QQJoinDialog.class.getName());
    }

    @Test
    public void promptShowsDailyUntilJoinedTwice() throws Exception {
        MineRun.startLoggedIn("13800000002", "123456");
        for (int joined = 0; joined < 2; joined++) {
            DialogFragment prompt = nextLaunchPrompt();
            TextView text = prompt.getDialog().findViewById(R.id.tv_congratulate);
            // The prompt text must contain 100002, and the text itself becomes the failure
            // message.
            assertTrue(text.getText().toString(), text.getText().toString().contains("100002"));
            prompt.getDialog().findViewById(R.id.tv_joined).performClick();
            assertNull("shown once a day", nextLaunchPrompt());
            // the next day
            PreferenceUtil.putString("LastLauncherData", day(-1));
        }
        assertNull(nextLaunchPrompt());
    }

    @Test
    public void dateCheckPassesEveryPastDayButNotAFarFutureOne() {
        // A far past date and yesterday both pass. With a limit of 5, day(5) is the last future
        // day accepted and day(6) is rejected, and text that cannot be parsed gives false without
        // throwing.
        assertTrue(DateUtil.isWithinDays("2016-10-1", 5));
        assertTrue(DateUtil.isWithinDays(day(-1), 5));
        assertTrue(DateUtil.isWithinDays(day(5), 5));
        assertFalse(DateUtil.isWithinDays(day(6), 5));
        assertFalse(DateUtil.isWithinDays("not a date", 5));
    }
}
