package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.tellenix.func.topic.wrongset_collection.ShoucangAndBijiActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.back;
import static com.tellenix.func.topic.AppSteps.confirm;
import static com.tellenix.func.topic.AppSteps.open;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.root;
import static com.tellenix.func.topic.AppSteps.settle;
import static com.tellenix.func.topic.AppSteps.tap;
import static com.tellenix.func.topic.AppSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Favourites and notes: a question collected and noted in chapter practice shows under 收藏 and
 * 笔记 and opens from there; an empty note cannot be saved; deleting the note from its list
 * leaves the favourite, and deleting the favourite empties its list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesNotesTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Long-presses the first row of the list and confirms the deletion. */
    private static void deleteFirst(Activity list) throws InterruptedException {
        ListView rows = list.findViewById(R.id.walist);
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        confirm();
    }

    @Test
    public void collectedAndNotedQuestionIsListedAndDeleted() throws Exception {
        Activity topics = AppSteps.practice();
        Activity home = AppSteps.home;
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        tap(root(topics), "收藏");
        AppSteps.choose(page(topics), 4);
        settle();
        page(topics).findViewById(R.id.tv_addnote).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("受体激动药要点");
        confirm();
        assertEquals("笔记已保存", ShadowToast.getTextOfLatestToast());
        back(topics);

        tap(root(home), "笔记");
        Activity notes = open(ShoucangAndBijiActivity.class);
        assertTrue(texts(root(notes)).contains("当前笔记数量为：1"));
        tap(root(notes), "1.竞争性拮抗药的特点是");
        Activity noted = open(Topic3Activity.class);
        assertTrue(texts(page(noted)).toString(), texts(page(noted)).contains("受体激动药要点"));
        back(noted);
        deleteFirst(notes);
        assertTrue(texts(root(notes)).contains("暂无笔记"));
        back(notes);

        tap(root(home), "收藏");
        Activity favorites = open(ShoucangAndBijiActivity.class);
        assertTrue(texts(root(favorites)).contains("当前收藏数量为：1"));
        tap(root(favorites), "1.竞争性拮抗药的特点是");
        Activity collected = open(Topic3Activity.class);
        List<String> shown = texts(root(collected));
        assertTrue(shown.toString(), shown.contains("我的收藏"));
        back(collected);
        deleteFirst(favorites);
        assertTrue(texts(root(favorites)).contains("暂无收藏"));
    }
}
