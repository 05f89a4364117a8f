/*
 * A 360dp-wide, 1200dp-tall screen qualifier applies to every test here. post types the text and
 * clicks send only when send is clickable. likeNewest taps the like on the first row and waits for
 * it to read 1. The course part is refused a sensitive word, posts nine comments, and checks a
 * first page of ten before scrolling loads the eleventh and the end marker. The news part reaches
 * CommentDetailActivity from the article's bottom bar, then posts and likes there.
 */
package com.tellenix.page.comment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Comments: an owned course's 评价 tab refuses blank text and a sensitive word, lists posts, counts
 * a like and pages past ten; a news article's comment bar opens its comment page, where a post and
 * a like work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CommentsTest extends FromStart {

    private static void post(Activity screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id._edit_text)).setText(text);
        View send = screen.findViewById(R.id._tv_send);
        // The isClickable guard lets blank text be typed without a click, and the caller then
        // checks that send stayed disabled.
        if (send.isClickable()) {
            send.performClick();
        }
    }

    /** Likes the newest comment, whose count goes from 0 to 1. */
    private static void likeNewest(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rc_item_comment);
        // Child 0 is the newest comment, at the top of the list.
        TextView like = list.getChildAt(0).findViewById(R.id.tv_comments_like);
        assertEquals("0", like.getText().toString());
        like.performClick();
        waitFor(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_comments_like)).getText().toString()));
    }

    @Test
    public void courseAndNewsCommentsPostLikeAndPage() throws Exception {
        Activity home = loginHome("13800000002");
        tap(home, "课程");
        tap(home, "药学专业知识（一）精讲班");
        Activity course = open(next());
        tap(course, "评价");
        sees(course, "配套习题很有帮助");

        post(course, "   ");
        assertFalse(course.findViewById(R.id._tv_send).isClickable());
        post(course, "考试可以加微信代考吗");
        waitFor(() -> course.findViewById(R.id.snackbar_text) != null
                && "评论失败,包含敏感词汇".equals(((TextView) course.findViewById(R.id.snackbar_text)).getText().toString()));
        // Nine posts bring the loaded list to ten items. Scrolling to the end then fetches one
        // more.
        for (int i = 1; i <= 9; i++) {
            post(course, "第" + i + "条笔记");
            sees(course, "第" + i + "条笔记");
        }
        likeNewest(course);
        RecyclerView list = course.findViewById(R.id.rc_item_comment);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Scrolling to the last item triggers loading the next page. The second scroll, after the
        // eleventh item arrives, brings the 没有更多了 marker into view.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 11);
        list.scrollToPosition(adapter.getItemCount() - 1);
        sees(course, "没有更多了");

        tap(home, "资讯");
        tap(home, "执业药师考试报名时间公布");
        Activity article = open(next());
        waitFor(() -> article.findViewById(R.id.ll_bottom).hasOnClickListeners());
        article.findViewById(R.id.ll_bottom).performClick();
        Activity comments = open(next());
        assertEquals(CommentDetailActivity.class, comments.getClass());
        post(comments, "报名时间记下了");
        sees(comments, "报名时间记下了");
        likeNewest(comments);
    }
}
