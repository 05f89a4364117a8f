package com.tellenix.func.topic;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tellenix.ui.activity.TopicFeedBackActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reporting an error in a question: 纠错 opens the report for that question; without a tag it is
 * refused, with tags and a note it is sent to the server stand-in and the report closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFeedbackTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void reportNeedsATagAndIsSent() throws Exception {
        Activity topics = AppSteps.practice();
        AppSteps.choose(page(topics), 1);
        settle();
        page(topics).findViewById(R.id.btn_feedback_error).performClick();
        Intent intent = AppSteps.next(TopicFeedBackActivity.class);
        assertEquals(1L, intent.getLongExtra("questionId", 0));
        Activity report = AppSteps.open(intent);

        report.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((CheckBox) report.findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.checkbox3)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_advice)).setText("答案解析与选项不一致");
        report.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 50 && !report.isFinishing(); i++) {
            settle(1);
        }
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
