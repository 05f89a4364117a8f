/*
 * Walks one subject switch end to end with FromStart's steps. It starts the app on the home page,
 * opens the subject page through the navigator and taps a subject. It then checks the current
 * product, the installed bank, that no install-failure dialog is showing, and the home page's
 * chapter list.
 */
package com.tellenix.func.products;

import android.app.Dialog;

import com.tellenix.contract.AppComponent;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.AppProductManager;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The subject page, opened the way the home page opens it (the navigator's startProductChange),
 * switches to the tapped subject with its question bank installed, and the home page then
 * practises that bank's chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectActivityTest extends FromStart {

    @Test
    public void switchToAnotherSubjectInstallsItsBankForTheHomePage() throws Exception {
        MainActivity home = MineRun.startApp();
        AppComponent.getInstance().getPageNavigator().startProductChange(home);
        ProductSelectActivity select = open(ProductSelectActivity.class);
        assertTrue(texts(select).contains("选择考试科目"));
        tap(select, "执业中药师");
        // The tap finishes the subject page asynchronously; waiting for isFinishing and then
        // settling lets the bank install and the home refresh complete before the checks run.
        waitFor(select::isFinishing);
        settle();

        assertEquals("ZHONGYAO", AppProductManager.getCurrentProduct().getProductType());
        assertTrue(DbAdapter.hasDataBaseTest(null));
        // Earlier dialogs may still be recorded, so only a dialog that is showing and carries the
        // install-failure message fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && find(dialog.getWindow().getDecorView(), "题库数据未安装成功，请重新下载!") != null);
        }
        // The home page must not be left on its empty-data retry text, or the chapter practice tap
        // below would have no bank to open.
        assertNull(find(root(home), "暂无数据 点击重试"));
        tap(home, "章节练习");
        List<String> chapters = texts(open(PapersActivity.class));
        assertTrue(chapters.toString(), chapters.contains("常用单味中药"));
    }
}
