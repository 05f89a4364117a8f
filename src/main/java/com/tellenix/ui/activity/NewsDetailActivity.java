/*
 * Shows one news article by its id. onCreate gets the page navigator, binds views, injects newsId
 * and then calls loadNews, which requests the article detail with RxJava and moves the status
 * container between loading, success and network-error views. On success showNews embeds a browser
 * fragment for the article URL and fills in the comment count. It also wires the bottom bar to
 * open the article's comments, using FeedIdTask to fetch a feed id first when the article has
 * none, and adds share and open-in-browser menu actions. The Rx subscription and each FeedIdTask
 * are handed to the helper from getOnDestoryCencelHelper.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.NewsDetailBean;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.LoadingBrowserFragment;
import com.tellenix.ui.fragment.TopicCellFragment;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ui.LoadingProgressDialog;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 资讯详情
 */
@Route(name = "资讯详情", path = "/news/detail", extras = 1)
public class NewsDetailActivity extends TrackedActivity {
    /**
     * Filled by ARouter.inject in onCreate from the "news_id" extra; onCreate rejects a null
     * value, so the rest of the class can rely on it.
     */
    @Autowired(name = "news_id", required = true)
    String newsId;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_comments_count)
    TextView mTvCommentsCount;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.change_face)
    ChangingFaces2 mChangeFace;
    /**
     * Assigned in onCreate from the application's AppComponent and later used by the share action.
     */
    @NonNull
    private IPageNavigator pageNavigator;

    /**
     * Holds the latest feed-id lookup; each tap on the bottom bar while the article has no feed id
     * replaces it with a new task.
     */
    private FeedIdTask commentTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        // The AppComponent is looked up through getSystemService with its class name as the key;
        // Validate.notNull throws NullPointerException if the application context returns nothing.
        AppComponent appComponent = (AppComponent) getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        pageNavigator = appComponent.getPageNavigator();
        // Views must be bound before the listeners below use them, and injection must run before
        // newsId is validated and used by loadNews.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        Validate.notNull(newsId);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Reloading from an error view repeats the whole detail request.
        mChangeFace.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                loadNews();
            }
        });
        loadNews();
    }

    private void loadNews() {
        // The request is keyed by the current product type and newsId; it runs on the io scheduler
        // and delivers results on the main thread, so the view status changes below happen on the
        // UI thread.
        Subscription subscription = ServiceFactory.createApiService().getNewsDetail(AppProductManager.getInstance(this).
                getCurrentAppProduct2().getProductType(), newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // Runs on subscription, so the loading view is shown before any result
                    // arrives.
                    @Override
                    public void call() {
                        mChangeFace.setViewStatus(ViewStatus.LoadingView);
                    }
                })
                .subscribe(new SingleSubscriber<NewsDetailBean>() {
                    private void onNewsLoaded(NewsDetailBean bean) {
                        mChangeFace.setViewStatus(ViewStatus.SuccessView);
                        NewsDetailActivity.this.showNews(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mChangeFace.setViewStatus(ViewStatus.NetErrorView);
                    }

                    @Override
                    public void onSuccess(NewsDetailBean newsDetailBean) {
                        onNewsLoaded(newsDetailBean);
                    }
                });

        // Hands the subscription to the same helper that also receives each FeedIdTask.
        getOnDestoryCencelHelper().add(subscription);

    }

    /**
     * Called after every successful load, including reloads; the fragment tagged "webview" is
     * added only when none exists, so a later load keeps the first fragment and its URL.
     */
    private void showNews(NewsDetailBean bean) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("webview");
        final NewsDetailBean.ContentBean content = bean.getContent();
        // The URL is a plain concatenation with no separator added, e.g. basepath "base/" and url
        // "n/1.html" give "base/n/1.html".
        final String url = bean.getBasepath() + content.getUrl();
        if (fragment == null) {
            LoadingBrowserFragment browserFragment = LoadingBrowserFragment.newInstance(url);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, browserFragment, "webview").commit();
        }
        mLlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a feed id the comments page cannot be opened directly, so FeedIdTask
                // fetches the id by newsId and opens comments when it finishes.
                if (TextUtils.isEmpty(content.getFeedId())) {//feedId 为空时，先获取
                    commentTask = new FeedIdTask(NewsDetailActivity.this, newsId);
                    commentTask.startWork();
                    getOnDestoryCencelHelper().add(commentTask);
                } else {
                    openComments(NewsDetailActivity.this, content.getFeedId());
                }


            }
        });

        mTvCommentsCount.setText(String.valueOf(content.getComments()));

        mToolbar.inflateMenu(R.menu.browser_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.share) {
                    // Sharing waits for a login; the share path substitutes newsId for "$id", e.g.
                    // newsId "42" gives "/news/detail?id=42".
                    Login2Activity.runWhenLoggedIn(NewsDetailActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            pageNavigator.startShare(NewsDetailActivity.this, "/news/detail?id=$id".replace("$id", newsId),
                                    content.getTitle(), content.getDescription(), url, content.getImg(), null);

                        }
                    });
                } else if (item.getItemId() == R.id.open_with_system_browser) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The view intent is started with FLAG_ACTIVITY_NEW_TASK, so the system
                    // browser opens in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
                // Returns true for every item, including ids other than share and
                // open_with_system_browser.
                return true;
            }
        });
    }

    /**
     * Static and context-based so FeedIdTask, a static nested class, can call it with only the
     * context it holds.
     */
    private static void openComments(Context context, String feedId) {
        AppComponent appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        appComponent.getPageNavigator().startCommentDetail(context, feedId);
    }

    /**
     * onPreExecute shows a loading dialog, doInBackground reads the feed id for newsId from the
     * network, and onPostExecute dismisses the dialog and either opens comments or shows a toast.
     */
    private static class FeedIdTask extends InfiniteAsyncTask<Object, Object, String> {
        private final Context context;
        private final LoadingProgressDialog loadingDialog;
        private final String newsId;

        public FeedIdTask(Context context, String newsId) {
            Validate.notNull(context);
            Validate.notNull(newsId);
            this.context = context;
            this.loadingDialog = new LoadingProgressDialog(context);
            this.newsId = newsId;
        }

        @Override
        protected String doInBackground(Object[] params) {
            final String url = ApiUrls.getFeedUrl(newsId);
            // Uses the NetFirst cache type for the feed request.
            String json = NetUtil.getInstance(context.getApplicationContext())
                    .request(NetUtil.CacheType.NetFirst, url);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when the "feedId" key is absent; that
                    // exception is logged below and the method falls through to return null.
                    return jsonObject.getString("feedId");
                } catch (JSONException e) {
                    LogUtil.logInfo(TopicCellFragment.class, e);
                }
            }
            // Null covers both an empty response and a parse failure; onPostExecute treats both as
            // a network error.
            return null;
        }

        @Override
        protected void onPostExecute(String feedId) {
            loadingDialog.dismiss();
            // An empty or null feed id shows the toast instead of opening comments.
            if (!TextUtils.isEmpty(feedId)) {
                openComments(context, feedId);
            } else {
                ToastUtil.show(context, "网络错误，请稍后试试");
            }
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.showMessage("加载中...");
        }
    }
}
