/*
 * Runs the whole ask flow from the board. A submit with no chapter is refused with a toast, a
 * chapter is chosen in the dialog, a generated picture comes back as the picker's result, and the
 * text reaches the page through the WebView bridge that AnswerBoardSteps.submit calls. openBoard
 * must run first because it stores the home page that is later used to reopen the board. The
 * reopened board must count one question of mine, and the question's detail must load the picture.
 */
package com.tellenix.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tellenix.func.answerboard.AnswerBoardDetailActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import static com.tellenix.ui.activity.AnswerBoardSteps.QUESTION;
import static com.tellenix.ui.activity.AnswerBoardSteps.chooseChapter;
import static com.tellenix.ui.activity.AnswerBoardSteps.home;
import static com.tellenix.ui.activity.AnswerBoardSteps.openBoard;
import static com.tellenix.ui.activity.AnswerBoardSteps.submit;
import static com.tellenix.ui.activity.AnswerBoardSteps.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 提问 on the board: the chapter is required and chosen from the bank's chapters; the question is
 * posted with a picture from the picker, listed on the reopened board and counted as mine, and its
 * detail shows the uploaded picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AskQuestionActivityTest extends FromStart {

    @Test
    public void askPostsAQuestionWithItsChapterAndPicture() throws Exception {
        tap(openBoard(), "提问");
        AskQuestionActivity ask = open(next());
        // Submitting before a chapter is chosen must only raise the reminder toast. idle() then
        // drains the looper before the chapter selector is clicked.
        ask.findViewById(R.id.tv_submit).performClick();
        assertEquals("别忘记选择课程的列表哦~", ShadowToast.getTextOfLatestToast());
        idle();
        ask.findViewById(R.id.tv_select_class).performClick();
        chooseChapter();
        // Only the end of the selector's label is checked, so any prefix the page puts before the
        // chosen chapter is allowed.
        assertTrue(((TextView) ask.findViewById(R.id.tv_select_class)).getText().toString().endsWith("抗感染药物"));
        idle();

        ((ViewGroup) ask.findViewById(R.id.rv_images)).getChildAt(0).findViewById(R.id.iv_src).performClick();
        Intent picker = next();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture());
        // The picked item is delivered to the ask page as the picker's result, with request code
        // 1004 and the list under extra_result_items.
        shadowOf(ask).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));

        submit(ask, QUESTION);
        // Submit must make the page ask its editor for the content by loading this script URL. The
        // bridge call inside submit is what supplies the text.
        assertEquals("javascript:submitContent()", shadowOf((WebView) ask.findViewById(R.id.webView)).getLastLoadedUrl());
        // Posting finishes later, so the test waits for the ask page to finish before it reads the
        // success toast.
        waitFor(ask::isFinishing);
        assertEquals("提交成功~", ShadowToast.getTextOfLatestToast());

        // home was saved by openBoard, so the board opens from the same home page, and the count
        // of my questions must now read 1 where it read 0 before.
        tap(home, "答疑板");
        AnswerActivity board = open(next());
        sees(board, "我的问题\t1");
        showTab(board, "全部问题");
        sees(board, QUESTION);
        tap(board, QUESTION);
        AnswerBoardDetailActivity detail = open(next());
        assertTrue(texts(detail).contains(QUESTION));
        // The first image of the detail must exist at once, but its drawable arrives only after
        // loading, hence the wait.
        ImageView image = (ImageView) ((LinearLayout) detail.findViewById(R.id.ll_images)).getChildAt(0);
        assertNotNull(image);
        waitFor(() -> image.getDrawable() != null);
    }

    /** A picture on the device, as the picker hands it back. */
    private static ImageItem picture() throws Exception {
        // Writes a 40×30 solid-colour PNG to the cache directory so that the returned path names a
        // real file that can be decoded.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        // Only the path is set, and the other ImageItem fields keep their defaults.
        item.path = file.getPath();
        return item;
    }
}
