package com.tellenix.ui.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.sync.ObtainTopicRankingTask;
import com.tellenix.util.NetUtil;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * 高频考点 from the app's start: empty while nobody has collected or missed a question; once other
 * users have synced their favourites and wrong answers and the app's start sync has fetched the
 * rankings, the first tab lists the most-missed questions and the second the most-collected, and
 * a question opens in the question page.
 */
@RunWith(RobolectricTestRunner.class)
public class PapersRankActivityTest extends FromStart {

    /** What another user's device syncs: its favourites and its wrong answers. */
    private static void otherUserSyncs(String username, String favorites, String wrongs) throws Exception {
        NetUtil.getDefaultInstance().postForm(ApiUrls.SUBMIT_FAVORITE_URL, new FormBody.Builder()
                .add("username", username).add("productType", "XIYAO").add("optionInfo", favorites).add("meId", "other"));
        NetUtil.getDefaultInstance().postForm(ApiUrls.MOBILE_HOST + "/mobileUser/subErrorAns.do?username=" + username
                + "&meId=other&productType=XIYAO", new FormBody.Builder().add("qids", wrongs));
    }

    @Test
    public void listsTheMostMissedAndMostCollectedQuestionsOfOtherUsers() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "高频考点");
        Activity rank = open(PapersRankActivity.class);
        assertEquals("EmptyView", ((com.oblelio.views.ChangingFaces) rank.findViewById(R.id.paper_rank_loader)).getCurrentViewStatus());

        otherUserSyncs("13800000002", "1,2,3", "[{\"id\":11,\"state\":0},{\"id\":12,\"state\":0},{\"id\":13,\"state\":0}]");
        otherUserSyncs("13800000003", "2", "[{\"id\":13,\"state\":0}]");
        // the app's start sync (EverStarService) fetches the rankings anew, past the app's
        // five-minute response cache
        new ObtainTopicRankingTask(RuntimeEnvironment.getApplication()).run();
        tap(home, "高频考点");
        rank = open(PapersRankActivity.class);
        ViewPager pages = (ViewPager) rank.findViewById(R.id.vPager);
        // the first page is laid out at the left
        boolean inOrder = pages.getChildAt(0).getLeft() < pages.getChildAt(1).getLeft();
        View missed = pages.getChildAt(inOrder ? 0 : 1);
        View collected = pages.getChildAt(inOrder ? 1 : 0);
        sees(missed, "青霉素G最常见的严重不良反应是");
        assertNotNull(texts(missed).toString(), find(missed, "喹诺酮类药物的抗菌机制是"));
        assertNotNull(texts(missed).toString(), find(missed, "氨基糖苷类抗生素的主要不良反应是"));
        assertNull(texts(missed).toString(), find(missed, "药物的治疗指数是指"));
        sees(collected, "药物的治疗指数是指");
        assertNotNull(texts(collected).toString(), find(collected, "竞争性拮抗药的特点是"));
        assertNull(texts(collected).toString(), find(collected, "青霉素G最常见的严重不良反应是"));

        tap(missed, "青霉素G最常见的严重不良反应是");
        Topic3Activity question = open(Topic3Activity.class);
        sees(root(question), "青霉素G最常见的严重不良反应是");
    }
}
