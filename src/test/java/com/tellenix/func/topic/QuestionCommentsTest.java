package com.tellenix.func.topic;

import android.app.Activity;

import com.tellenix.page.comment.CommentDetailActivity;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.practice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A question's statistics and comments: the chapter's statistics come from the server stand-in,
 * and the comment entry opens the comment page of that question's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionCommentsTest extends FromStart {

    @Test
    public void commentsOpenTheQuestionsFeed() throws Exception {
        Activity topics = practice(loginHome("13800000001"));
        choose(page(topics), 1);
        settle();
        // practice.json: four other users answered question 1, one wrongly; one collected it, two wrote notes
        List<String> shown = texts(page(topics));
        assertTrue(shown.toString(), shown.contains("共1人收藏本题") && shown.contains("错误率 25.0%"));
        tap(page(topics), "2条评论");
        Activity comments = open(CommentDetailActivity.class);
        assertEquals("q1-1", comments.getIntent().getStringExtra("feed_id"));
    }
}
