package com.tellenix.func.topic;

import android.app.Activity;
import android.content.Intent;

import com.tellenix.page.comment.CommentDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.tap;
import static com.tellenix.func.topic.AppSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A question's statistics and comments: the chapter's statistics come from the server stand-in,
 * and the comment entry opens the comment page of that question's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionCommentsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void commentsOpenTheQuestionsFeed() throws Exception {
        Activity topics = AppSteps.practice();
        AppSteps.choose(page(topics), 1);
        AppSteps.settle();
        // practice.json: four other users answered question 1, one wrongly; one collected it, two wrote notes
        List<String> shown = texts(page(topics));
        assertTrue(shown.toString(), shown.contains("共1人收藏本题") && shown.contains("错误率 25.0%"));
        tap(page(topics), "2条评论");
        Intent comments = AppSteps.next(CommentDetailActivity.class);
        assertEquals("q1-1", comments.getStringExtra("feed_id"));
        AppSteps.open(comments);
    }
}
