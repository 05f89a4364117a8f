package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.tellenix.data.topic.TopicWrongSetOperator;
import com.tellenix.func.topic.wrongset_collection.ShoucangAndBijiActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.SettingActivity3;
import com.tellenix.ui.activity.TopicWrongSetActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.practice;
import static org.junit.Assert.assertTrue;

/**
 * Wrong answers, a favourite and a note are uploaded when the user logs out, which clears them
 * from the device, and come back from the server stand-in when the user logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataSyncTest extends FromStart {

    @Test
    public void userDataComesBackAfterLoggingInAgain() throws Exception {
        Activity home = loginHome("13800000001");
        Activity topics = practice(home);
        choose(page(topics), 4);
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        choose(page(topics), 4);
        tap(topics, "收藏");
        page(topics).findViewById(R.id.tv_addnote).performClick();
        settle();
        ((EditText) dialog().findViewById(R.id.edit_text)).setText("受体激动药要点");
        confirm();
        back();

        tap(home, "我的");
        tap(home, "设置");
        Activity settings = open(SettingActivity3.class);
        settings.findViewById(R.id.btn_login_out).performClick();
        confirm();
        waitFor(settings::isFinishing);
        assertTrue(settings.isFinishing());
        settle();

        home.findViewById(R.id.rlHeader).performClick();
        login(open(Login2Activity.class), "13800000001", "123456");
        // the login starts the sync batch in the background; the wrong answers come down after
        // the favourites and notes
        waitFor(() -> TopicWrongSetOperator.countTopicWrong(1, 0) >= 2);
        tap(home, "题库");

        tap(home, "错题");
        Activity wrongSet = open(TopicWrongSetActivity.class);
        assertTrue(texts(wrongSet).toString(), texts(wrongSet).contains("未掌握 2道题"));
        tap(home, "收藏");
        Activity favorites = open(ShoucangAndBijiActivity.class);
        assertTrue(texts(favorites).toString(), texts(favorites).contains("当前收藏数量为：1"));
        tap(home, "笔记");
        Activity notes = open(ShoucangAndBijiActivity.class);
        assertTrue(texts(notes).toString(), texts(notes).contains("当前笔记数量为：1"));
    }
}
