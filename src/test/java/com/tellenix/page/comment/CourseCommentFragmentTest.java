package com.tellenix.page.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.ui.activity.VideoCourseActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.StubServer;

import static com.tellenix.ui.activity.AppUser.find;
import static com.tellenix.ui.activity.AppUser.openCourse;
import static com.tellenix.ui.activity.AppUser.tap;
import static com.tellenix.ui.activity.AppUser.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The course page's 评价 tab: send stays off for empty or blank text; a typed comment is posted
 * and listed first under the masked phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentFragmentTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void commentIsSentOnlyWithTextAndIsListedFirst() throws Exception {
        VideoCourseActivity course = openCourse();
        tap(course, "评价");
        View bar = course.findViewById(R.id.comment_edit);
        TextView send = find(bar, "发送评论");
        assertFalse("empty text cannot be sent", send.isClickable());

        EditText text = edit(bar);
        text.setText("   ");
        assertFalse("blank text cannot be sent", send.isClickable());
        text.setText("第三章讲得透彻，谢谢老师");
        assertTrue(send.isClickable());
        send.performClick();
        RecyclerView list = course.findViewById(R.id.rc_item_comment);
        waitFor(() -> list.getChildCount() > 0 && find(list.getChildAt(0), "第三章讲得透彻，谢谢老师") != null);
        assertNotNull(find(list.getChildAt(0), "138****0002"));
    }

    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
