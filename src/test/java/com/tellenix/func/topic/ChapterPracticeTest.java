package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tellenix.func.image.ImageBrowserActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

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
 * Chapter practice from the question-bank tab: a chapter row opens its questions in Practice
 * mode; an answer shows the right one, the user's and the explanation; the next question follows;
 * a question's picture opens in the image browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterPracticeTest extends FromStart {

    @Test
    public void chapterRowOpensItsQuestionsInPractice() throws Exception {
        Activity topics = practice(loginHome("13800000001"));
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
        TextView question = find(page(topics), "3.");
        ((Spanned) question.getText()).getSpans(0, question.length(), ClickableSpan.class)[0].onClick(question);
        assertEquals(ImageBrowserActivity.class.getName(), next().getComponent().getClassName());
    }
}
