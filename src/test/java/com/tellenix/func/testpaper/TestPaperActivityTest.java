/*
 * Exercises the daily contest with FromStart's steps plus three helpers. answer moves the question
 * pager and taps an option in the radio group around a question's text, onPages searches only the
 * pager's attached children, and contestPage opens the contest page from the home page. The first
 * test takes, reviews and lists a paper and checks the medal wall, and the second follows a
 * guest's medal-wall login into today's paper. The last two check TestPaperBean's state rules and
 * a submission that NetRequestManager reports as refused.
 */
package com.tellenix.func.testpaper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblelio.views.ChangingFaces;
import com.tellenix.bean.TestPaperBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.func.testpaper.dialog.MedalWallDialog;
import com.tellenix.func.testpaper.state.PaperViewState;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.tellenix.func.topic.AppSteps.questions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The daily contest from the app's start (guide skipped, logged in from the welcome page): the
 * 题库 tab's 每日竞赛 card opens the contest page; with no paper taken the history is empty; a
 * paper is taken against the countdown, scored by the server stand-in, reviewed, its wrong answers
 * reviewed, and listed in the history; the medal wall shows the medal earned and the stages the
 * stand-in sends. Then the rules that pick a paper's state, and a submission the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperActivityTest extends FromStart {

    /** On the question whose text contains subject, taps option (0 = A). */
    private static void answer(Activity page, int position, String subject, int option) throws InterruptedException {
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Settling after setCurrentItem lets the pager attach the target page before its text is
        // searched.
        settle();
        View view = onPages(page, subject);
        assertNotNull(subject + texts(page), view);
        // The question text is not inside the option group, so the search climbs to the first
        // ancestor that holds a RadioGroup and taps that group's child at option; 1 is therefore
        // B.
        while (find(view, RadioGroup.class) == null) {
            view = (View) view.getParent();
        }
        find(view, RadioGroup.class).getChildAt(option).performClick();
        settle();
    }

    /** The view showing the text on a page the question pager holds: the one shown or one beside it. */
    private static TextView onPages(Activity questions, String text) {
        ViewPager pager = questions.findViewById(R.id.viewpager);
        TextView found = null;
        // The loop stops at the first attached child containing the text; a question outside the
        // pages the pager keeps attached gives null.
        for (int i = 0; found == null && i < pager.getChildCount(); i++) {
            found = find(pager.getChildAt(i), text);
        }
        return found;
    }

    private static TestPaperActivity contestPage(Activity home) throws Exception {
        tap(home, "每日竞赛");
        return open(TestPaperActivity.class);
    }

    @Test
    public void takesTodaysPaperThenReviewsItAndFindsItInTheHistoryAndMedalWall() throws Exception {
        Activity home = loginHome("13800000001");
        TestPaperActivity contest = contestPage(home);
        View page = root(contest);
        assertTrue(texts(page).toString(), texts(page).contains("今日未参赛共参赛0次"));
        tap(page, "往期竞赛");
        // With no paper taken, the history tab shows the ChangingFaces empty state, whose status
        // string is EmptyView.
        assertEquals("EmptyView", ((ChangingFaces) page.findViewById(R.id.changeFace)).getCurrentViewStatus());
        tap(page, "今日竞赛");

        tap(page, "参赛");
        Topic3Activity paper = open(Topic3Activity.class);
        // settle(5) gives the paper time to load and its clock time to start; a text containing
        // 29: shows a countdown running below thirty minutes.
        settle(5);
        TextView countdown = find(root(paper), "29:");
        assertNotNull("countdown " + texts(paper), countdown);
        answer(paper, 0, "药物的治疗指数是指", 1);
        answer(paper, 1, "竞争性拮抗药的特点是", 1); // wrong on purpose: A is right
        answer(paper, 2, "某药单次口服后", 1);
        tap(paper.findViewById(R.id.ll_bottom), "交卷");
        // The score dialog is a fragment added after the server replies, so the wait polls until
        // the fragment manager holds one.
        waitFor(() -> !paper.getSupportFragmentManager().getFragments().isEmpty());
        View score = dialogView(paper, com.tellenix.ui.dialog.DailyTrainScoreDialogFragment.class);
        // The server's score of 67 matches two right answers out of three, 66.7 percent rounded.
        assertEquals("67", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("答对2题", ((TextView) score.findViewById(R.id.tv_right_count)).getText().toString());

        // The contest page is opened again so its counter is read fresh: 0 entries before the
        // paper, 1 after it.
        contest = contestPage(home);
        View list = root(contest);
        sees(list, "今日已参赛共参赛1次");
        assertTrue(texts(list).toString(), texts(list).contains("今日已参赛共参赛1次"));
        // Tapping the entrant count opens the paper just taken, through the same question-screen
        // helper used for practice.
        tap(list, "129人参赛");
        Activity review = questions();
        ViewPager reviewPager = review.findViewById(R.id.viewpager);
        assertEquals("one page a question", 3, reviewPager.getAdapter().getCount());
        reviewPager.setCurrentItem(1);
        settle();
        View reviewed = onPages(review, "竞争性拮抗药的特点是");
        while (find(reviewed, RadioGroup.class) == null) {
            reviewed = (View) reviewed.getParent();
        }
        // The review keeps the user's own answer: index 1, B, is still checked on the question
        // answered wrongly on purpose.
        assertTrue(((RadioButton) find(reviewed, RadioGroup.class).getChildAt(1)).isChecked());
        back();

        tap(list, "往期竞赛");
        // The history row repeats the 67% rate; the ranking and time labels contain a tab, so they
        // are matched with \t, and 00: means under an hour was spent.
        sees(list, "正确率:67%");
        List<String> history = texts(list);
        assertTrue(history.toString(), history.contains("正确率:67%"));
        assertTrue(history.toString(), history.contains("排名:\t 1"));
        assertNotNull(history.toString(), find(list, "用时:\t00:"));
        tap(list, "勋章墙");
        View wall = dialogView(contest, MedalWallDialog.class);
        sees(wall, "已获得1枚勋章");
        // The two reward stages, at 3 and 7 medals, are the prize thresholds the server sends for
        // this contest.
        assertNotNull(texts(wall).toString(), find(wall, "累计获得3枚勋章，可领取考点速记手册一本"));
        assertNotNull(texts(wall).toString(), find(wall, "累计获得7枚勋章，可领取执业药师考试指导教材一套"));
        wall.findViewById(R.id.ib_close_dialog).performClick();
        settle();

        // The wrong-set entry is found through its string resource. It must open a pager of
        // exactly one page holding the question answered wrongly and not the one answered rightly.
        tap(list, contest.getString(R.string.dt_test_wrongset));
        Activity wrongs = questions();
        List<String> wrongTexts = texts(wrongs);
        assertEquals(wrongTexts.toString(), 1, ((ViewPager) wrongs.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(wrongTexts.toString(), onPages(wrongs, "竞争性拮抗药的特点是") != null);
        assertFalse(wrongTexts.toString(), onPages(wrongs, "药物的治疗指数是指") != null);
    }

    @Test
    public void aGuestsGrabMedalOpensTodaysPaperAfterTheLogin() throws Exception {
        Activity home = home();
        next(); // the welcome page the home page starts, passed over
        TestPaperActivity contest = contestPage(home);
        tap(root(contest), "勋章墙");
        // For a guest, 去抢勋章 leads to the login page; after logging in, the app must start today's
        // paper on its own, which started() returns.
        tap(dialogView(contest, MedalWallDialog.class), "去抢勋章");
        login(open(Login2Activity.class), "13800000002", "123456");
        Intent opened = started();
        assertNotNull("nothing opened after the login", opened);
        Topic3Activity paper = open(opened);
        // The paper loads its questions asynchronously, so the wait polls until the first
        // question's text is on an attached page.
        waitFor(() -> onPages(paper, "药物的治疗指数是指") != null);
    }

    @Test
    public void paperStateFollowsItsStatusTheUsersEntryAndTheLogin() {
        TestPaperBean papers = TestPaperBean.objectFromData("{\"list\":["
                + "{\"testId\":\"1\",\"status\":1,\"ustatus\":0},"
                + "{\"testId\":\"2\",\"status\":2,\"ustatus\":0},"
                + "{\"testId\":\"3\",\"status\":0,\"ustatus\":0},"
                + "{\"testId\":\"4\",\"status\":0,\"ustatus\":1}],"
                + "\"lastr\":{\"ranking\":3,\"total\":40},\"prizes\":[{\"require\":3},{\"require\":7}]}");
        android.content.Context context = RuntimeEnvironment.getApplication();
        List<TestPaperBean.ListBean> list = papers.getList();
        // A paper with status 1 and ustatus 0, with nobody logged in, gives LoginRequiredState,
        // whose door bell still opens it in DailyTrainingTest mode.
        PaperViewState running = list.get(0).getViewState(context);
        assertTrue(running instanceof com.tellenix.func.testpaper.state.LoginRequiredState);
        assertEquals(com.tellenix.enumerate.TopicMode.DailyTrainingTest, running.buildDoorBell().getTopicMode());
        // Status 2 with ustatus 0 builds no door bell, so tapping that paper opens nothing.
        assertEquals(null, list.get(1).getViewState(context).buildDoorBell());
        // Status 0 with ustatus 0 opens in DailyTrainingReview mode; with ustatus 1 the same
        // status gives JoinedResultState instead.
        assertEquals(com.tellenix.enumerate.TopicMode.DailyTrainingReview, list.get(2).getViewState(context).buildDoorBell().getTopicMode());
        assertTrue(list.get(3).getViewState(context) instanceof com.tellenix.func.testpaper.state.JoinedResultState);

        assertFalse(papers.getTodayState());
        // The bean must produce 93 from lastr's ranking 3 of 40, and 7 from the prizes, the larger
        // of the two require values.
        assertEquals(93f, papers.getUserRankRate(), 0f);
        assertEquals(7, papers.getMaxPresent());
    }

    @Test
    public void aSubmissionTheServerRefusesEndsInAnError() {
        // toBlocking().first() turns the observable's error into a thrown RuntimeException, and
        // reaching the next line means no refusal came.
        try {
            NetRequestManager.submitDailyTraining("9999", "0", "0", "0", new HashMap<String, String>(),
                    new ArrayList<TopicEntity>()).toBlocking().first();
            throw new AssertionError("accepted");
        } catch (RuntimeException e) {
            // The server's code:13 message may sit on the thrown exception or, when it arrives
            // wrapped, on its cause, so both places are checked.
            assertEquals("code:13", e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
        }
    }
}
