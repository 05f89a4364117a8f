/*
 * Searches news by keyword, optionally limited to the channel passed in the "channelId" extra. A
 * tap on the search button or the Enter key runs search, which checks the keyword, resets page to
 * 1 and calls requestSearch; that call replaces the results and installs a new adapter. Pulling up
 * from the bottom of the list requests the next page and appends it to the same results list.
 * Failures show a network or general error view, and reloading from an error repeats the first
 * page. Both request paths share the keyword, page and results fields.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.NewsFgtBean;
import com.tellenix.bean.NewsSearchBean;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.NewsFgtBottomAdapter;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.StatusBarUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.ui.ActivityUtils;
import com.tellenix.video.util.NetworkUtil;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯搜索界面
 */
@Route(path = "/news/search", extras = 1)
public class NewsSearchActivity extends TrackedActivity implements OnErrorReloadListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.changingfaces_news)
    ChangingFaces mChangesFaces;
    private RecyclerView recyclerView;
    /**
     * One-based index of the last page loaded; load-more increments it before requesting and
     * decrements it again on failure or on an empty page.
     */
    private int page = 1;
    private SwipyRefreshLayout swipeRefresh;
    /**
     * Captured when search runs; load-more and reload reuse this value even if the text field has
     * changed since.
     */
    private String keyword;

    /**
     * The same list instance is given to the adapter, so load-more can append to it and only
     * notify the adapter.
     */
    private List<NewsFgtBean.NewsItemBean> results = new ArrayList<>();
    @Nullable
    String channelId;//频道id

    @OnClick(R.id.tv_search)
    public void onclick() {
        search();
    }

    private void search() {
        // The text is stored in keyword before the empty check, so an empty search leaves keyword
        // empty for any later load-more or reload.
        keyword = etSearch.getText().toString();
        ActivityUtils.hideSoftInput(this);
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showToastNow("请输入关键字", Toast.LENGTH_SHORT);
        } else {
            mChangesFaces.setViewStatus(ViewStatus.LoadingView);
            page = 1;
            requestSearch();
        }
    }

    /**
     * The channel id is stored under "channelId", the key onCreate reads back.
     */
    public static void start(@NonNull Context context, String channelId) {
        Intent intent = new Intent(context, NewsSearchActivity.class);
        intent.putExtra("channelId", channelId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        setContentView(R.layout.activity_news_search);
        ButterKnife.bind(this);
        channelId = getIntent().getStringExtra("channelId");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mChangesFaces.setOnErrorReloadListener(NewsSearchActivity.this);
        // Before any search, the container shows CustomView1.
        mChangesFaces.setViewStatus(ViewStatus.CustomView1);
        // The refresh layout and the list live inside the container's success view, so they are
        // looked up from that view after binding.
        swipeRefresh = (SwipyRefreshLayout) mChangesFaces.getView(ViewStatus.SuccessView).findViewById(R.id.swipe_refresh);
        swipeRefresh.setDistanceToTriggerSync(100);
        swipeRefresh.setColorSchemeColors(container.getResources().getColor(R.color.colorPrimary),
                container.getResources().getColor(R.color.yellow), container.getResources().getColor(R.color.purple),
                container.getResources().getColor(R.color.wechatGreen));
        swipeRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the bottom loads more; for example, with page 2 loaded a pull
                // requests page 3, and a failure sets page back to 2.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    ServiceFactory.createApiService().searchNews(GlobalApplication.getAppProduct().getProductType(), keyword,
                            UserInfoManager.getInstance().getLoginName(), channelId, ++page).enqueue(new Callback<NewsSearchBean>() {

                        @Override
                        public void onFailure(Call<NewsSearchBean> call, Throwable throwable) {
                            page--;
                            showNetworkError();
                        }

                        @Override
                        public void onResponse(Call<NewsSearchBean> call, Response<NewsSearchBean> response) {
                            NewsSearchBean bean = response.body();

                            // An empty page is treated as the end of the results; rolling page
                            // back makes the next pull ask for the same page again.
                            if (bean == null || CollectionUtils2.isEmpty(bean.getList())) {
                                page--;
                                ToastHelper.showToastAsync(getString(R.string.noMoreItem));
                            } else {
                                results.addAll(bean.getList());
                                recyclerView.getAdapter().notifyDataSetChanged();
                                mChangesFaces.setViewStatus(ViewStatus.SuccessView);
                            }
                        }
                    });
                }
                // The spinner is stopped as soon as the pull is handled, not when the response
                // arrives.
                swipeRefresh.setRefreshing(false);
            }
        });
        recyclerView = (RecyclerView) swipeRefresh.findViewById(R.id.rv_news_search);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both key down and key up, but search runs only on key down,
                // so one press runs one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Reload repeats the request for the current keyword from the first page.
     */
    @Override
    public void onReload(ViewStatus viewStatus) {
        page = 1;
        requestSearch();
    }

    private void showNetworkError() {
        // Without network the container shows NetErrorView; otherwise it shows the general
        // ErrorView.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mChangesFaces.setViewStatus(ViewStatus.NetErrorView);
        } else {
            mChangesFaces.setViewStatus(ViewStatus.ErrorView);
        }
    }
    /**
     * Requests the current page for keyword and channelId; an empty or missing body shows
     * EmptyView and leaves the previous results in place.
     */
    private void requestSearch() {
        ServiceFactory.createApiService().searchNews(GlobalApplication.getAppProduct().getProductType(), keyword,
                UserInfoManager.getInstance().getLoginName(), channelId,
                page).enqueue(new Callback<NewsSearchBean>() {

            @Override
            public void onFailure(Call<NewsSearchBean> call, Throwable throwable) {
                showNetworkError();
            }

            @Override
            public void onResponse(Call<NewsSearchBean> call, Response<NewsSearchBean> response) {
                NewsSearchBean bean = response.body();

                if (bean == null || CollectionUtils2.isEmpty(bean.getList())) {
                    mChangesFaces.setViewStatus(ViewStatus.EmptyView);
                } else {
                    results.clear();
                    results.addAll(bean.getList());
                    // A new adapter is created on each fresh search because the basepath comes
                    // from the response.
                    recyclerView.setAdapter(new NewsFgtBottomAdapter(results, bean.getBasepath()));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mChangesFaces.setViewStatus(ViewStatus.SuccessView);
                }

            }
        });
    }
}
