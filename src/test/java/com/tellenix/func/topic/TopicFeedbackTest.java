/*
 * Answers the first practice question, opens the error report from that page and checks both ways
 * a submit can go. With no error type checked, the submit shows a toast and the page stays open.
 * With two types checked and advice filled in, the report goes to the server and the page finishes
 * with a thanks toast.
 */
package com.tellenix.func.topic;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tellenix.ui.activity.TopicFeedBackActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.practice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reporting an error in a question: 纠错 opens the report for that question; without a tag it is
 * refused, with tags and a note it is sent to the server stand-in and the report closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFeedbackTest extends FromStart {

    @Test
    public void reportNeedsATagAndIsSent() throws Exception {
        Activity topics = practice(loginHome("13800000001"));
        choose(page(topics), 1);
        settle();
        page(topics).findViewById(R.id.btn_feedback_error).performClick();
        Activity report = open(TopicFeedBackActivity.class);
        // The report gets the question's id as a long extra; the first question of this chapter
        // has id 1, and 0 would mean the extra was never set.
        assertEquals(1L, report.getIntent().getLongExtra("questionId", 0));

        // A submit with no checkbox ticked is refused with a toast, and the page must not start
        // finishing.
        report.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((CheckBox) report.findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.checkbox3)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_advice)).setText("答案解析与选项不一致");
        report.findViewById(R.id.tv_submit).performClick();
        // The accepted report finishes only after the server replies, so the wait polls
        // isFinishing before the toast is read.
        waitFor(report::isFinishing);
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
