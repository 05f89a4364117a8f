package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.tellenix.data.topic.TopicWrongSetOperator;
import com.tellenix.func.topic.wrongset_collection.ShoucangAndBijiActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.SettingActivity3;
import com.tellenix.ui.activity.TopicWrongSetActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.back;
import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.confirm;
import static com.tellenix.func.topic.AppSteps.open;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.root;
import static com.tellenix.func.topic.AppSteps.settle;
import static com.tellenix.func.topic.AppSteps.tap;
import static com.tellenix.func.topic.AppSteps.texts;
import static org.junit.Assert.assertTrue;

/**
 * Wrong answers, a favourite and a note are uploaded when the user logs out, which clears them
 * from the device, and come back from the server stand-in when the user logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataSyncTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void userDataComesBackAfterLoggingInAgain() throws Exception {
        Activity topics = AppSteps.practice();
        Activity home = AppSteps.home;
        choose(page(topics), 4);
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        choose(page(topics), 4);
        tap(root(topics), "收藏");
        page(topics).findViewById(R.id.tv_addnote).performClick();
        settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("受体激动药要点");
        confirm();
        back(topics);

        tap(root(home), "我的");
        tap(root(home), "设置");
        Activity settings = open(SettingActivity3.class);
        settings.findViewById(R.id.btn_login_out).performClick();
        confirm();
        for (int i = 0; i < 100 && !settings.isFinishing(); i++) {
            settle(1);
        }
        assertTrue(settings.isFinishing());
        settle();

        home.findViewById(R.id.rlHeader).performClick();
        Activity login = open(Login2Activity.class);
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // the login starts the sync batch in the background; the wrong answers come down after
        // the favourites and notes
        for (int i = 0; i < 300 && TopicWrongSetOperator.countTopicWrong(1, 0) < 2; i++) {
            settle(1);
        }
        tap(root(home), "题库");

        tap(root(home), "错题");
        Activity wrongSet = open(TopicWrongSetActivity.class);
        assertTrue(texts(root(wrongSet)).toString(), texts(root(wrongSet)).contains("未掌握 2道题"));
        tap(root(home), "收藏");
        Activity favorites = open(ShoucangAndBijiActivity.class);
        assertTrue(texts(root(favorites)).toString(), texts(root(favorites)).contains("当前收藏数量为：1"));
        tap(root(home), "笔记");
        Activity notes = open(ShoucangAndBijiActivity.class);
        assertTrue(texts(root(notes)).toString(), texts(root(notes)).contains("当前笔记数量为：1"));
    }
}
