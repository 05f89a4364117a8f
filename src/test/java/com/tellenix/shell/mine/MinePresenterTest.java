/*
 * Builds a MinePresenter on the Robolectric application with a recording view, then checks which
 * badges the presenter turns on. In show(), the presenter's app info bridge and static config are
 * replaced with fakes whose observables each emit one value. show() then calls onViewCreated and
 * idles the main looper, so the emissions reach the view before the asserts run. The installed APK
 * version is fixed at 2, so the server's version code alone decides the new-version badge.
 */
package com.tellenix.shell.mine;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IAppVersionManager;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.communicate.IUserPermissionManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import static com.tellenix.xingtiku.FromStart.answers;
import static com.tellenix.xingtiku.FromStart.fake;
import static com.tellenix.xingtiku.FromStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab shows what the app's info bridge reports: VIP icon, private service, a newer
 * version than the installed one, unread messages, and the user with the product.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePresenterTest {

    /** Records what the presenter asks the tab to show. */
    public static class MineView extends BaseViewFragment implements MineContract.IMineView {
        /**
         * These are boxed so that a callback never made leaves its field null; assertTrue or
         * assertFalse on such a field then throws while unboxing instead of passing.
         */
        Boolean privateService, newVersion, topicVip, unread;
        String shownUser;

        @Override
        protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
            // The presenter is built by hand in show(), so this factory hook returns nothing.
            return null;
        }

        @Override public void onShowHasPrivateService(boolean show) { privateService = show; }
        @Override public void onShowHaveNewAppVersion(boolean show) { newVersion = show; }
        @Override public void onShowIfTopicVip(boolean show) { topicVip = show; }
        @Override public void onShowHaveUnreadMessage(boolean has) { unread = has; }
        @Override public void onShowUserInfo(IUserInfoManager.IUserInfo userInfo, IProductInfoManager.IProductInfo productInfo) {
            // Joining with a pipe lets one assert check that the user and the product from the
            // same pair both reached the view.
            shownUser = userInfo.getUsername() + "|" + productInfo.getProductName();
        }
    }

    /**
     * vip feeds isTopicVip, serverVersionCode feeds the version info, and unreadCount feeds the
     * unread observable; havePrivateService is always true.
     */
    private static MineView show(boolean vip, int serverVersionCode, int unreadCount) {
        IUserInfoManager.IUserInfo user = fake(IUserInfoManager.IUserInfo.class, answers("getUsername", "13800000002"));
        IProductInfoManager.IProductInfo product = fake(IProductInfoManager.IProductInfo.class, answers("getProductName", "执业西药师"));
        IUserPermissionManager.IUserPermission permission = fake(IUserPermissionManager.IUserPermission.class,
                answers("isTopicVip", vip, "havePrivateService", true));
        IAppVersionManager.IAppVersionInfo version = fake(IAppVersionManager.IAppVersionInfo.class,
                answers("getVersionCode", serverVersionCode));
        MineView view = new MineView();
        MinePresenter presenter = new MinePresenter(RuntimeEnvironment.getApplication(), view);
        // The fields are set after construction and before onViewCreated, so the presenter reads
        // the fakes when the view is created; each Observable.just emits its single value and then
        // completes.
        presenter.appInfoBridge = fake(IAppInfoBridge.class, answers(
                "observeUserAndProduct", Observable.just(Pair.create(user, product)),
                "observeUserPermission", Observable.just(permission),
                "observeAppVersion", Observable.just(version),
                "observeUnreadMsgCount", Observable.just(unreadCount)));
        // Against an installed version of 2, a server code of 3 counts as newer and a code of 2 as
        // current.
        presenter.appStaticConfig = fake(IAppStaticConfig.class, answers("getApkVersionCode", 2));
        presenter.onViewCreated();
        // Runs what the emissions posted to the main looper, so the view's fields are set before
        // show returns.
        idle();
        return view;
    }

    @Test
    public void vipUserWithNewerVersionAndUnreadMessages() {
        // This user is VIP, the server has version 3 against the installed 2, and there are two
        // unread messages, so every badge is expected on.
        MineView view = show(true, 3, 2);

        assertEquals("13800000002|执业西药师", view.shownUser);
        assertTrue(view.topicVip);
        assertTrue(view.privateService);
        assertTrue(view.newVersion);
        assertTrue(view.unread);
    }

    @Test
    public void noBadgesForPlainUserOnCurrentVersionWithNothingUnread() {
        // This user is not VIP, the server has the same version 2, and nothing is unread; private
        // service is not checked because the fake permission still reports it.
        MineView view = show(false, 2, 0);

        assertFalse(view.topicVip);
        assertFalse(view.newVersion);
        assertFalse(view.unread);
    }
}
