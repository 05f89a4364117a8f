/*
 * Tests the news tab at two levels. A presenter with faked user and product info and a real
 * Retrofit service loads the first page into a recording view. The app itself is driven from login
 * into the news tab. The loaded page is also given to a standalone NewsTopLayout whose navigator
 * is a proxy that logs which page each button opens. pullToRefresh makes a touch drag, then forces
 * the spinner's animation to end by drawing the root twice. The search test counts requests
 * through the shared OkHttp cache to check that one Enter makes one request.
 */
package com.tellenix.shell.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;
import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;
import com.tellenix.shell_basic.ShellModule;
import com.tellenix.shell_basic.bean.NewsPageBean;
import com.tellenix.util.NetUtil;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.shell1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The news tab's first load from the server stand-in (stubs/server/data/news.json), and its header:
 * headlines, and channel buttons that open a channel (or the exam reminder); from the start, a
 * pull to refresh keeps one page per headline, and Enter on the tab's search searches once.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPresenterTest extends FromStart {

    /** Records what the presenter asks the tab to show. */
    public static class NewsView extends BaseViewFragment implements NewsContract.INewsView {
        /**
         * This holds the last page passed to onRender; loadFirstPage reads it after the status
         * turns SuccessView, so it relies on onRender coming first.
         */
        NewsPageBean rendered;
        /**
         * This is set on each view-state change and polled by loadFirstPage.
         */
        ViewStatus status;

        @Override
        protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
            return null;
        }

        @Override public void onRender(@NonNull NewsPageBean data) { rendered = data; }
        /**
         * The load-more and empty-message callbacks are ignored because only the first page is
         * checked.
         */
        @Override public void onRenderLoadMoreError() { }
        @Override public void onRenderMoreSuccess(@NonNull List<NewsPageBean.NewsItemBean> data) { }
        @Override public void onRenderNoMore() { }
        @Override public void onSetEmptyMessage(String message) { }
        @Override public void onShowViewState(@NonNull ViewStatus status) { this.status = status; }
    }

    /** An implementation of the interface that records each call (its name, second and third arguments). */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // The dynamic proxy answers every interface method by logging it and returning null, so a
        // method that returns a primitive would throw on that null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            // For example, a call with arguments (first, 2, "备考指导") to startNewsChannel is logged
            // as "startNewsChannel 2 备考指导"; the first argument is dropped, and a call with fewer
            // than two arguments logs only the name.
            calls.add(m.getName() + (args == null || args.length < 2 ? "" : " " + args[1] + (args.length > 2 ? " " + args[2] : "")));
            return null;
        });
    }

    /**
     * Loads page one for a product type through the real API service and returns what was
     * rendered; if the load never succeeds, the assert ends the test here.
     */
    private static NewsPageBean loadFirstPage(String productType) throws InterruptedException {
        IUserInfoManager.IUserInfo user = fake(IUserInfoManager.IUserInfo.class, answers("getUsername", "13800000001"));
        // The product type is the only product field answered; the first-page test checks the list
        // against it.
        IProductInfoManager.IProductInfo product = fake(IProductInfoManager.IProductInfo.class, answers("getProductType", productType));
        NewsView view = new NewsView();
        NewsPresenter presenter = new NewsPresenter(RuntimeEnvironment.getApplication(), view);
        // The user and product are answered both through direct getters and as a single observable
        // pair.
        presenter.appInfoBridge = fake(IAppInfoBridge.class, answers("getUserInfo", user, "getProductInfo", product,
                "observeUserAndProduct", Observable.just(Pair.create(user, product))));
        // The app's Retrofit.Builder (contract.AppModule) on a plain client.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient());
        // The service's calls subscribe on Schedulers.io(), off the main looper, which is why the
        // test polls the status instead of idling.
        presenter.esApiService = new ShellModule().provideShellApiService(builder);

        presenter.onViewCreated();
        // The response arrives on another thread, so the test polls the recorded status.
        waitFor(() -> view.status == ViewStatus.SuccessView);
        assertEquals(ViewStatus.SuccessView, view.status);
        return view.rendered;
    }

    @Test
    public void firstPageListsTheProductsNewsNewestFirstWithHeadlinesAndChannels() throws InterruptedException {
        NewsPageBean page = loadFirstPage("XIYAO");

        // Page one holds ten items with the newest first, and for this product no title may
        // contain 中药.
        assertEquals(10, page.getList().size());
        assertEquals("执业药师考试报名时间公布", page.getList().get(0).getTitle());
        for (NewsPageBean.NewsItemBean item : page.getList()) {
            assertFalse(item.getTitle(), item.getTitle().contains("中药"));
        }
        // The two headlines and four channels are what the header test below expects.
        assertEquals(2, page.getHeadline().size());
        assertEquals(4, page.getChannels().size());
    }

    @Test
    public void headerShowsHeadlinesAndItsChannelButtonsOpenTheirChannel() throws InterruptedException {
        NewsPageBean page = loadFirstPage("XIYAO");
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        IPageNavigator navigator = recorder(IPageNavigator.class, calls);

        // The header is built outside any activity from the loaded page, with the recording
        // navigator in place of the app's.
        NewsTopLayout top = new NewsTopLayout(context);
        top.setData(page, navigator);

        assertEquals(2, ((ViewFlipper) top.findViewById(R.id.view_flipper)).getChildCount());
        RecyclerView buttons = top.findViewById(R.id.recyclerview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = buttons.getAdapter();
        assertEquals(4, adapter.getItemCount());
        // Positions 1 and 3 are bound and their buttons tapped: position 1 opens a channel and
        // position 3 the exam reminder, as the calls asserted below show.
        for (int position : new int[]{1, 3}) {
            // A fresh holder of view type 0 is made for each position, so each click comes from a
            // newly bound button.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(buttons, 0);
            adapter.bindViewHolder(holder, position);
            holder.itemView.findViewById(R.id.rl_button).performClick();
        }
        // The first call comes from the channel button; its id 2 and its title are the second and
        // third arguments.
        assertEquals("startNewsChannel 2 备考指导", calls.get(0));
        // For the reminder button only the method name is checked.
        assertTrue(calls.get(1).startsWith("start_kaoshitixing"));
    }

    /**
     * Pulls the list down from its top with a finger on the screen, far enough to refresh; the
     * refresh is asked for when the spinner's animation ends. This host's window draws no frames
     * and its drawing clock stands still, so the animation's time is taken as run and the screen
     * is drawn twice (an animation ends on the frame after its last step).
     */
    private static void pullToRefresh(Activity screen, ViewGroup refresh) {
        // The layout's window coordinates place the drag's start 10 px below its top and at its
        // horizontal centre.
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        float x = at[0] + refresh.getWidth() / 2f;
        // All events share one down time, and their event times advance 40 ms per step, as a drag
        // would.
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, at[1] + 10, 0));
        // Fifteen moves of 40 px each carry the finger 600 px down, far enough to refresh.
        for (int dy = 40; dy <= 600; dy += 40) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + dy, MotionEvent.ACTION_MOVE, x, at[1] + 10 + dy, 0));
        }
        // The finger is lifted at the last move's point, 600 px below where it went down, which
        // releases the pull.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 640, MotionEvent.ACTION_UP, x, at[1] + 610, 0));
        Animation spinner = null;
        // The spinner is the first child that has an animation after the release; if none has one,
        // the layout did not start a refresh.
        for (int i = 0; spinner == null && i < refresh.getChildCount(); i++) {
            spinner = refresh.getChildAt(i).getAnimation();
        }
        assertNotNull("the pull did not refresh", spinner);
        // Backdating the start by the full duration makes the next draw find the animation
        // finished.
        spinner.setStartTime(root(screen).getDrawingTime() - spinner.getDuration());
        // An offscreen bitmap the size of the root gives the draw calls a canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root(screen).getWidth(), root(screen).getHeight(), Bitmap.Config.ARGB_8888));
        root(screen).draw(canvas);
        root(screen).draw(canvas);
    }

    @Test
    public void pullToRefreshKeepsOnePagePerHeadline() throws Exception {
        // Logs in to the home page, then opens the news tab by its label.
        Activity home = loginHome("13800000001");
        tap(home, "资讯");
        NewsHeadLine headline = find(root(home), NewsHeadLine.class);
        ViewFlipper flipper = headline.findViewById(R.id.view_flipper);
        // This is the headline count before the refresh; the refresh must leave it unchanged.
        int headlines = flipper.getChildCount();
        assertEquals(2, headlines);

        View refresh = headline;
        // Walks up from the headline to its nearest ESSwipeRefreshLayout ancestor, which is the
        // list that refreshes.
        while (!(refresh instanceof ESSwipeRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        ESSwipeRefreshLayout list = (ESSwipeRefreshLayout) refresh;
        pullToRefresh(home, list);
        // Once the spinner has ended, the list is refreshing; polling then waits for the reload to
        // finish.
        assertTrue(list.isRefreshing());
        waitFor(() -> !list.isRefreshing());

        // An equal count means the reload replaced the headline pages instead of appending another
        // set.
        assertEquals("headline pages after the refresh", headlines, flipper.getChildCount());
    }

    @Test
    public void enterInTheNewsSearchSearchesOnce() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "资讯");
        tap(home, "搜索资讯");
        Activity search = open(next());
        EditText keyword = find(root(search), EditText.class);
        keyword.setText("考试");
        keyword.requestFocus();
        // The shared OkHttp client's cache counts every request made through that client, which
        // gives a before-and-after count apart from what the search shows.
        Cache cache = NetUtil.getDefaultInstance().getOkHttpClient().cache();
        int requests = cache.requestCount();

        // Both the down and the up event are sent as a real key press would be; a handler acting
        // on both would make the count rise by two.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        sees(search, "执业药师考试考务安排");
        // Settles the remaining work so that a late second request would be counted before the
        // assert.
        settle();

        assertEquals("requests of one Enter", requests + 1, cache.requestCount());
    }
}
