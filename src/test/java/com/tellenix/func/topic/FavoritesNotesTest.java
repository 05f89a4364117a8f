/*
 * Builds one favourite and one note on the second chapter-practice question, then checks both list
 * pages. deleteFirst removes the top row of a list page by calling its long-press listener
 * directly and confirming. The note is deleted first and the favourite must still be listed
 * afterwards, so the two halves run in this order.
 */
package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.tellenix.func.topic.wrongset_collection.ShoucangAndBijiActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.practice;
import static com.tellenix.func.topic.AppSteps.questions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Favourites and notes: a question collected and noted in chapter practice shows under 收藏 and
 * 笔记 and opens from there; an empty note cannot be saved; deleting the note from its list
 * leaves the favourite, and deleting the favourite empties its list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesNotesTest extends FromStart {

    /** Long-presses the first row of the list and confirms the deletion. */
    private static void deleteFirst(Activity list) throws InterruptedException {
        ListView rows = list.findViewById(R.id.walist);
        // The listener is called with row 0 and no touch gesture; it brings up the deletion
        // confirmation that confirm() then accepts.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        confirm();
    }

    @Test
    public void collectedAndNotedQuestionIsListedAndDeleted() throws Exception {
        Activity home = loginHome("13800000001");
        Activity topics = practice(home);
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second question is the one the lists later show as 1.竞争性拮抗药的特点是, both under notes
        // and under favourites.
        settle();
        tap(topics, "收藏");
        choose(page(topics), 4);
        settle();
        page(topics).findViewById(R.id.tv_addnote).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) dialog();
        // The save button stays disabled while the note text is empty, which is how an empty note
        // is refused.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("受体激动药要点");
        confirm();
        // Once text is set, confirming saves the note and reports it with this toast.
        assertEquals("笔记已保存", ShadowToast.getTextOfLatestToast());
        back();

        tap(home, "笔记");
        Activity notes = open(ShoucangAndBijiActivity.class);
        // Only this question was noted, so the count reads 1 and the first row is the one tapped
        // below.
        assertTrue(texts(notes).contains("当前笔记数量为：1"));
        tap(notes, "1.竞争性拮抗药的特点是");
        Activity noted = questions();
        assertTrue(texts(page(noted)).toString(), texts(page(noted)).contains("受体激动药要点"));
        back();
        // Deleting the note must leave the favourite: the favourites page below still has to count
        // 1.
        deleteFirst(notes);
        assertTrue(texts(notes).contains("暂无笔记"));
        back();

        tap(home, "收藏");
        Activity favorites = open(ShoucangAndBijiActivity.class);
        assertTrue(texts(favorites).contains("当前收藏数量为：1"));
        tap(favorites, "1.竞争性拮抗药的特点是");
        Activity collected = questions();
        List<String> shown = texts(collected);
        // Opened from the favourites list, the question screen shows 我的收藏 among its texts.
        assertTrue(shown.toString(), shown.contains("我的收藏"));
        back();
        deleteFirst(favorites);
        assertTrue(texts(favorites).contains("暂无收藏"));
    }
}
