/*
 * Builds LivePresenter by hand around a view that records what it receives, and checks it against
 * the server. Lesson 501 is listed as live with permission for the owner of course 101 and without
 * permission for another user. Reserving that lesson reports need-to-buy for the other user and
 * success for the owner. Each presenter gets a bridge answering the username and product type,
 * plus both API services from the app's Retrofit builder. Every check polls the view's fields
 * until the result arrives.
 */
package com.tellenix.shell.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;
import com.tellenix.shell_basic.ShellModule;
import com.tellenix.shell_basic.bean.AskLiveLessonRoleResponse;
import com.tellenix.shell_basic.bean.LivePageBean;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The live tab lists this week's lessons of the server stand-in (stubs/server, data/video.json;
 * lesson 501 runs all of today for the class of course 101) with the user's right to each, and a
 * reservation follows the user's courses.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePresenterTest extends FromStart {

    /**
     * Keeps the last rendered list and status, plus the lessons passed to the need-buy and
     * reservation callbacks. The other callbacks are ignored.
     */
    public static class LiveView extends BaseViewFragment implements LiveContract.ILiveView {
        List<LivePageBean.LiveItemBean> rendered;
        ViewStatus status;
        LivePageBean.LiveItemBean needBuy;
        LivePageBean.LiveItemBean reserved;

        @Override
        protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
            // The presenter is built outside and handed this view, so none is made here.
            return null;
        }

        @Override public void onShowLoadingDialog(@Nullable String message) { }
        @Override public void onHideLoadingDialog() { }
        @Override public void onRenderWeekInfo(int weekIndex) { }
        @Override public void onRender(@NonNull List<LivePageBean.LiveItemBean> list) { rendered = list; }
        @Override public void onSetViewStatus(@NonNull ViewStatus viewStatus) { status = viewStatus; }
        @Override public void onSetEmptyMessage(String emptyMessage) { }
        @Override public void onShowLiveAuditionPaySuccess(@NonNull IOrderManager.IOrderInfo orderInfo) { }
        @Override public void onShowAskLiveAuditionResult(LivePageBean.LiveItemBean item, AskLiveLessonRoleResponse response) { }
        @Override public void onShowErrorDialog(String errorMessage) { }
        @Override public void onShowOrderLiveSuccess(LivePageBean.LiveItemBean item) { reserved = item; }
        @Override public void onShowOrderLiveNeedBuy(LivePageBean.LiveItemBean item) { needBuy = item; }
    }

    private static LivePresenter presenter(LiveView view, String username) {
        LivePresenter presenter = new LivePresenter(RuntimeEnvironment.getApplication(), view);
        // Only the username and product type are answered, and the username decides whose rights
        // the list reflects.
        presenter.appInfoBridge = fake(IAppInfoBridge.class, answers(
                "getUserInfo", fake(IUserInfoManager.IUserInfo.class, answers("getUsername", username)),
                "getProductInfo", fake(IProductInfoManager.IProductInfo.class, answers("getProductType", "XIYAO"))));
        // The app's own Retrofit setup, from the component the Application built.
        Retrofit.Builder retrofit = AppComponent.getInstance().getRetrofitBuilder();
        // Both services come from one builder, so both reach the same server the app is set up
        // for.
        presenter.shellApiService = new ShellModule().provideShellApiService(retrofit);
        presenter.mobileApiService = new ShellModule().provideMobileApiService(retrofit);
        return presenter;
    }

    /**
     * Returns the first lesson with the given id, or null when the list has none.
     */
    private static LivePageBean.LiveItemBean lesson(List<LivePageBean.LiveItemBean> list, int id) {
        for (LivePageBean.LiveItemBean item : list) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void listsTodaysLessonAsLiveForItsClassOnly() throws InterruptedException {
        LiveView owner = new LiveView();
        presenter(owner, "13800000002").reload();
        // The rendered list is read only after success, because it is filled by the same load.
        waitFor(() -> owner.status == ViewStatus.SuccessView);
        LivePageBean.LiveItemBean lesson = lesson(owner.rendered, 501);
        assertNotNull(lesson);
        // Lesson 501 runs today, so it is Living, and its class belongs to course 101, which the
        // owner holds.
        assertEquals(LivePageBean.LiveStatus.Living, lesson.getTeachCastStatus());
        assertTrue(lesson.isHasPermission());

        LiveView other = new LiveView();
        // A second view and presenter load the same week for another user, independently of the
        // first.
        presenter(other, "13800000001").reload();
        waitFor(() -> other.status == ViewStatus.SuccessView);
        // The same lesson comes back without permission for a user who does not hold course 101.
        assertFalse(lesson(other.rendered, 501).isHasPermission());
    }

    @Test
    public void reservationNeedsTheCourse() throws InterruptedException {
        LiveView other = new LiveView();
        LivePresenter otherPresenter = presenter(other, "13800000001");
        otherPresenter.reload();
        waitFor(() -> other.status == ViewStatus.SuccessView);
        // Without the course, reserving 501 ends in the need-buy callback rather than success.
        otherPresenter.orderLive(lesson(other.rendered, 501));
        waitFor(() -> other.needBuy != null);

        LiveView owner = new LiveView();
        LivePresenter ownerPresenter = presenter(owner, "13800000002");
        ownerPresenter.reload();
        waitFor(() -> owner.status == ViewStatus.SuccessView);
        // The owner reloads first, so the lesson passed to the reservation comes from the owner's
        // own list.
        ownerPresenter.orderLive(lesson(owner.rendered, 501));
        // The owner's reservation reaches the success callback.
        waitFor(() -> owner.reserved != null);
        // The success reloads the list, which now counts the reservation.
        waitFor(() -> lesson(owner.rendered, 501).getAppointNum() == 1);
    }
}
