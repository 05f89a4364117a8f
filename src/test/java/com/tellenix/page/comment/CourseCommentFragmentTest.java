/*
 * Posts a comment on a course through its comment tab and checks that it appears at the top of the
 * list. The test opens a course through openCourse and switches to the tab. It then checks that
 * the send button's clickable state follows the text field, posts a comment, and waits until the
 * first row of the comment list shows it.
 */
package com.tellenix.page.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellenix.ui.activity.AppUser.openCourse;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The course page's 评价 tab: send stays off for empty or blank text; a typed comment is posted
 * and listed first under the masked phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentFragmentTest extends FromStart {

    @Test
    public void commentIsSentOnlyWithTextAndIsListedFirst() throws Exception {
        VideoCourseActivity course = openCourse();
        tap(course, "评价");
        View bar = course.findViewById(R.id.comment_edit);
        TextView send = find(bar, "发送评论");
        assertFalse("empty text cannot be sent", send.isClickable());

        EditText text = find(bar, EditText.class);
        // Three spaces check that text made only of whitespace keeps send off, not just a field of
        // length zero.
        text.setText("   ");
        assertFalse("blank text cannot be sent", send.isClickable());
        text.setText("第三章讲得透彻，谢谢老师");
        // Once real text is entered, the same button becomes clickable, with no other step
        // between.
        assertTrue(send.isClickable());
        send.performClick();
        RecyclerView list = course.findViewById(R.id.rc_item_comment);
        // The post and the list refresh finish later, so the test waits. The child count is tested
        // first because getChildAt(0) returns null on an empty RecyclerView.
        waitFor(() -> list.getChildCount() > 0 && find(list.getChildAt(0), "第三章讲得透彻，谢谢老师") != null);
        assertNotNull(find(list.getChildAt(0), "138****0002"));
    }
}
