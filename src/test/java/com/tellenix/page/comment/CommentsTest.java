package com.tellenix.page.comment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellenix.xingtiku.Person;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Comments: an owned course's 评价 tab refuses blank text and a sensitive word, lists posts, counts
 * a like and pages past ten; a news article's comment bar opens its comment page, where a post and
 * a like work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CommentsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void post(Person person, String text) throws InterruptedException {
        ((EditText) person.screen.findViewById(R.id._edit_text)).setText(text);
        View send = person.screen.findViewById(R.id._tv_send);
        if (send.isClickable()) {
            send.performClick();
        }
    }

    /** Likes the newest comment, whose count goes from 0 to 1. */
    private static void likeNewest(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rc_item_comment);
        TextView like = list.getChildAt(0).findViewById(R.id.tv_comments_like);
        assertEquals("0", like.getText().toString());
        like.performClick();
        Person.waitFor(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_comments_like)).getText().toString()));
    }

    @Test
    public void courseAndNewsCommentsPostLikeAndPage() throws Exception {
        Person person = Person.start("13800000002");
        person.tap("课程");
        Activity home = person.screen;
        person.tap("药学专业知识（一）精讲班");
        person.next();
        person.tap("评价");
        person.sees("配套习题很有帮助");

        post(person, "   ");
        assertFalse(person.screen.findViewById(R.id._tv_send).isClickable());
        post(person, "考试可以加微信代考吗");
        person.seesSnackbar("评论失败,包含敏感词汇");
        for (int i = 1; i <= 9; i++) {
            post(person, "第" + i + "条笔记");
            person.sees("第" + i + "条笔记");
        }
        likeNewest(person.screen);
        RecyclerView list = person.screen.findViewById(R.id.rc_item_comment);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        Person.waitFor(() -> adapter.getData().size() == 11);
        list.scrollToPosition(adapter.getItemCount() - 1);
        person.sees("没有更多了");

        person.screen = home;
        person.tap("资讯");
        person.tap("执业药师考试报名时间公布");
        Activity article = person.next();
        Person.waitFor(() -> article.findViewById(R.id.ll_bottom).hasOnClickListeners());
        article.findViewById(R.id.ll_bottom).performClick();
        assertEquals(CommentDetailActivity.class, person.next().getClass());
        post(person, "报名时间记下了");
        person.sees("报名时间记下了");
        likeNewest(person.screen);
    }
}
