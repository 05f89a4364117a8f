package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tellenix.func.image.ImageBrowserActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.settle;
import static com.tellenix.func.topic.AppSteps.texts;
import static org.junit.Assert.assertTrue;

/**
 * Chapter practice from the question-bank tab: a chapter row opens its questions in Practice
 * mode; an answer shows the right one, the user's and the explanation; the next question follows;
 * a question's picture opens in the image browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterPracticeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void chapterRowOpensItsQuestionsInPractice() throws Exception {
        Activity topics = AppSteps.practice();
        assertTrue(texts(page(topics)).contains("1/12"));

        choose(page(topics), 1);
        settle();
        List<String> shown = texts(page(topics));
        assertTrue(shown.toString(), shown.contains("正确答案 B") && shown.contains("我的答案 B"));
        assertTrue(((TextView) page(topics).findViewById(R.id.tv_analysis)).getText().length() > 0);
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        assertTrue(texts(page(topics)).contains("2/12"));

        // question 3 holds a picture: 查看图片 opens the image browser
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle();
        TextView question = (TextView) AppSteps.find(page(topics), "3.");
        ((Spanned) question.getText()).getSpans(0, question.length(), ClickableSpan.class)[0].onClick(question);
        AppSteps.next(ImageBrowserActivity.class);
    }
}
