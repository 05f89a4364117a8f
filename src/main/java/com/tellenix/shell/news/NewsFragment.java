/*
 * Shows a scrolling news list with a header layout and pull-to-refresh. onCreatePresenter builds
 * the component and injects the presenter and navigator. onCreateView inflates and binds the
 * views, and onViewCreated sets up the list, header and reload triggers. The presenter then calls
 * back: onRender builds a fresh adapter and header for the first page, the load-more callbacks
 * append items or stop, and onShowViewState switches the state face and the refresh spinner.
 */
package com.tellenix.shell.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;
import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;
import com.tellenix.shell_basic.bean.NewsPageBean;
import com.xinghengedu.shell1.R;

import java.util.List;

import javax.inject.Inject;

public class NewsFragment extends BaseViewFragment implements NewsContract.INewsView {

    @Inject
    NewsContract.AbsNewsPresenter presenter;
    /**
     * Holds the bindings made in onCreateView and is used to clear them in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.change_faces)
    ChangingFaces2 mChangeFaces;
    @BindView(R.id.swipe_refresh)
    ESSwipeRefreshLayout mSwipeRefresh;
    /**
     * Created once per view in onViewCreated and reattached as the adapter's header on every
     * onRender.
     */
    private NewsTopLayout newsTopLayout;
    private NewsAdapter newsAdapter;
    @Inject
    IPageNavigator pageNavigator;


    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
        // Injection must finish before the presenter field is returned. The module receives this
        // fragment as the view, so the presenter reports back to it.
        DaggerNewsDI_NewsComponent.builder().appComponent(appComponent).newsModule(new NewsDI.NewsModule(this)).build().inject(this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sh_news_fragment, container, false);
        // Binding right after inflation sets the @BindView fields before onViewCreated uses them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRender(@NonNull NewsPageBean data) {
        // A new adapter replaces the old one on every render, so a reload drops any pages appended
        // earlier.
        newsAdapter = new NewsAdapter(data.getList(), data.getBasepath(), pageNavigator);

        newsAdapter.bindToRecyclerView(recyclerView);
        newsAdapter.disableLoadMoreIfNotFullPage();
        newsAdapter.setEnableLoadMore(true);

        newsTopLayout.setData(data, pageNavigator);
        // After an earlier render the header may still sit inside the previous adapter's header
        // container; a view can have only one parent, so it is detached first or adding it would
        // throw IllegalStateException.
        if (newsTopLayout.getParent() != null) {
            ((ViewGroup) newsTopLayout.getParent()).removeView(newsTopLayout);
        }
        // Clears existing headers so exactly one header remains.
        newsAdapter.removeAllHeaderView();
        newsAdapter.addHeaderView(newsTopLayout);

        // Each load-more request calls presenter.loadMore; the result returns through
        // onRenderMoreSuccess, onRenderNoMore or onRenderLoadMoreError.
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, recyclerView);


    }

    /**
     * These load-more callbacks use newsAdapter, so they require onRender to have run first.
     */
    @Override
    public void onRenderLoadMoreError() {
        newsAdapter.loadMoreFail();
    }

    @Override
    public void onRenderMoreSuccess(@NonNull List<NewsPageBean.NewsItemBean> data) {
        // Items are appended before load-more is marked complete, so the next request comes after
        // the new rows are in place.
        newsAdapter.addData(data);
        newsAdapter.loadMoreComplete();
    }

    @Override
    public void onRenderNoMore() {
        newsAdapter.loadMoreEnd();
    }

    @Override
    public void onSetEmptyMessage(String message) {
        mChangeFaces.setMessage(ViewStatus.EmptyView, message, null);
    }


    @Override
    public void onShowViewState(@NonNull ViewStatus status) {
        mChangeFaces.setViewStatus(status);
        // The spinner runs only while the status is LoadingView, so any other state ends a
        // pull-to-refresh.
        mSwipeRefresh.setRefreshing(status == ViewStatus.LoadingView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireContext throws IllegalStateException if the fragment is not attached.
        newsTopLayout = new NewsTopLayout(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.xtk_list_divider));
        recyclerView.addItemDecoration(itemDecoration);

        // Both the error-face reload and pull-to-refresh go to presenter.reload, whose result
        // arrives again through onRender or onShowViewState.
        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                presenter.reload();
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        });

    }


}
