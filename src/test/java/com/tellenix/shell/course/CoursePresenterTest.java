/*
 * Builds CoursePresenter by hand around a view that records what it receives, and checks the
 * course data rendered for the owner 13800000002. show gives the presenter a bridge that answers
 * the username, the product type and the last unit record. It also gives it an API service from
 * the app's Retrofit builder, reloads, and waits for either a success or a network error. The test
 * then compares course ids, unit counts and lists of course names.
 */
package com.tellenix.shell.course;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;
import com.tellenix.shell_basic.ShellModule;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The course tab shows the courses the server stand-in (stubs/server, data/video.json) lists for
 * the user: the user's own course with its units, the courses on sale, the upgrade and the related
 * course of the owned one, and books.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePresenterTest extends FromStart {

    /**
     * Keeps only the last course data and view status from the presenter's callbacks, and the test
     * polls these fields. Empty messages are ignored.
     */
    public static class CourseView extends BaseViewFragment implements CourseContract.ICourseView {
        CourseInfo rendered;
        ViewStatus status;

        @Override
        protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
            // No presenter is made here, because show builds the presenter itself and hands it
            // this view.
            return null;
        }

        @Override public void onRenderView(@NonNull CourseInfo courseInfo) { rendered = courseInfo; }
        @Override public void onShowViewStatus(ViewStatus viewStatus) { status = viewStatus; }
        @Override public void onSetEmptyMessage(@Nullable String message) { }
    }

    private static CourseView show(String username) throws InterruptedException {
        CourseView view = new CourseView();
        CoursePresenter presenter = new CoursePresenter(RuntimeEnvironment.getApplication(), view);
        // The bridge answers only the three calls listed. queryLastUnitVideoRecorderInfo emits a
        // single null item.
        presenter.appInfoBridge = fake(IAppInfoBridge.class, answers(
                "getUserInfo", fake(IUserInfoManager.IUserInfo.class, answers("getUsername", username)),
                "getProductInfo", fake(IProductInfoManager.IProductInfo.class, answers("getProductType", "XIYAO")),
                "queryLastUnitVideoRecorderInfo", Observable.just(null)));
        // The app's own Retrofit setup, from the component the Application built.
        presenter.shellApiService = new ShellModule().provideShellApiService(
                AppComponent.getInstance().getRetrofitBuilder());
        // reload starts the load, and its result comes back through the view's callbacks.
        presenter.reload();
        // Waiting for either outcome means a network failure also ends the wait. The test then
        // asserts success.
        waitFor(() -> view.status == ViewStatus.SuccessView || view.status == ViewStatus.NetErrorView);
        return view;
    }

    /**
     * Collects names in list order, so a list compares as text. For example, a single course
     * yields "[药学专业知识（二）精讲班]".
     */
    private static List<String> names(List<? extends PricesBean> list) {
        List<String> names = new ArrayList<>();
        for (PricesBean bean : list) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void ownerSeesOwnCourseWithUnitsUpgradesAndCoursesOnSale() throws InterruptedException {
        CourseView view = show("13800000002");

        assertEquals(ViewStatus.SuccessView, view.status);
        CourseInfo info = view.rendered;
        assertNotNull(info);
        // The owner has exactly one course, with id 101 and two units.
        assertEquals(1, info.getVips().size());
        CourseInfo.VipsBean mine = info.getVips().get(0);
        assertEquals(101, mine.getPrice().getId());
        assertEquals(2, mine.getCatalogs().size());
        // Each unit is tagged with its course, for the course page it opens.
        assertEquals("101", mine.getCatalogs().get(0).getPriceId());
        // The courses on sale, the upgrade of 101 and its related course each hold one entry,
        // checked by name.
        assertEquals("[药学专业知识（二）精讲班]", names(info.getPrices()).toString());
        assertEquals("[药学专业知识（一）冲刺班]", names(info.getUpdatedCourses()).toString());
        assertEquals("[药事管理与法规 速记课]", names(info.getRelativedCourses()).toString());
        // One book is listed.
        assertEquals(1, info.getBooks().size());
    }
}
