package com.tellenix.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tellenix.ui.activity.AnswerBoardSteps.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The ask page refuses a text that is empty, digits only or shorter than five characters, before
 * anything is uploaded or posted.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerBoardRulesTest {

    @Test
    public void askRefusesTooLittleText() throws Exception {
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        String[][] refusals = {{"", "请输入内容"}, {"12345", "不允许仅发纯数字问题"}, {"abcd", "请尽量详细描述您的问题"}};
        for (String[] refusal : refusals) {
            submit(ask, refusal[0]);
            assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(ask.isFinishing());
    }
}
