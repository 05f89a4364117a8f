/*
 * Sends user 13800000002 straight to course 102 through the page navigator, which the app exposes
 * as a system service under AppComponent's class name. After settling, the latest shown dialog is
 * inspected by its button roles. Clicking its negative button must finish the course page.
 */
package com.tellenix.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tellenix.contract.AppComponent;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.tellenix.ui.activity.AppUser.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lessons show only to an owner: opening course 102, which 13800000002 does not hold, gives
 * the 课程过期或已被停用 dialog that back cannot close; 退出 leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseAccessTest extends FromStart {

    @Test
    public void courseNotHeldGivesTheUnavailableDialog() throws Exception {
        // The network is turned on before login and navigation.
        network(true);
        MainActivity home = loginHome("13800000002");
        AppComponent app = (AppComponent) home.getApplication().getSystemService(AppComponent.class.getName());
        // Only the course id is given; the remaining arguments are null.
        app.getPageNavigator().startVideoCourse(home, "102", null, null, null);
        VideoCourseActivity course = open(VideoCourseActivity.class);
        settle(2);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "课程过期或已被停用"));
        assertEquals("购课", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("联系客服", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A dialog that is not cancelable ignores the back key, which is what keeps back from
        // closing it.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        // The page behind the dialog shows its own 课程找不到了 state with a 重试 action.
        assertShown(course, "课程找不到了", "重试");

        // The negative button is the one that leaves the page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(1);
        assertTrue(course.isFinishing());
    }
}
