/*
 * Logs in, then waits for the home page's message popup, checks its text and dismisses it. It then
 * opens the message list through the toolbar button on the 我的 tab and follows a linked row into
 * the in-app browser. The row view is kept from before the tap so that its read mark can be
 * checked once the browser has been launched.
 */
package com.tellenix.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tellenix.ui.dialog.MessageAlertDialog;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logged in, the home page pops up the newest unread message; 我的 → message icon lists the messages, and a
 * row with a link opens it in the browser and shows as read.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMessageActivityTest extends FromStart {

    @Test
    public void messagesPopUpAndARowOpensItsLink() throws Exception {
        MainActivity home = loginHome("13800000001");
        // The popup shows up some time after login, so the test polls the shown dialogs instead of
        // reading the latest dialog at once.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MessageAlertDialog));
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageAlertDialog).findFirst().get();
        assertTrue(find(popup.getWindow().getDecorView(), "新版题库已上线，欢迎更新。") != null);
        popup.dismiss();

        tap(home, "我的");
        Toolbar toolbar = home.findViewById(R.id.toolbar_mime);
        // The message entry has no text to tap, so it is found by its type inside the 我的 toolbar.
        find(toolbar, ImageButton.class).performClick();
        AppMessageActivity messages = open(AppMessageActivity.class);
        // The row is kept as the parent of its title text so that its mark can be read after the
        // tap. The popup's message must also be in the list.
        View row = (View) sees(messages, "考试大纲解读").getParent();
        assertTrue(find(root(messages), "新版题库已上线，欢迎更新。") != null);

        tap(messages, "考试大纲解读");
        Intent browser = open(EsBrowserActivity.class).getIntent();
        assertEquals("http://www.quizapp.example/qinfomation/XIYAO/content/1.do", browser.getStringExtra("url"));
        ImageView mark = row.findViewById(R.id.iv_mark);
        // This compares the resource the drawable was created from, so it passes only if the row's
        // mark became the read-link icon once the link was opened.
        assertEquals(R.drawable.ic_message_state_url_readed, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
