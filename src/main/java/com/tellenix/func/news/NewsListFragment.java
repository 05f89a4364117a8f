/*
 * Shows a paged news list for one channel on top of RecyclerViewFragment. loadFirst, loadRefresh
 * and loadMore each build a channel URL from the product type, channel id, username and a page
 * number, request it through NetUtil and change the shared items list inside the callback; each
 * returns that same list object. channelId is read from the arguments in createContentView, so the
 * loads rely on that having run first.
 */
package com.tellenix.func.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.bean.NewsFgtBean;
import com.tellenix.bean.NewsListFgtBean;
import com.tellenix.global.GlobalApplication;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.ui.adapter.BaseRecyclerAdapter;
import com.tellenix.ui.adapter.NewsFgtAdapter;
import com.tellenix.ui.fragment.base.RecyclerViewFragment;
import com.tellenix.ui.view.RecyclerViewDivider;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends RecyclerViewFragment {
    private String channelId;
    private NewsListFgtBean newsList;
    /**
     * Created here and handed to the adapter, so the callbacks edit the list the adapter displays;
     * it is cleared and refilled, never replaced.
     */
    private List<NewsFgtBean.NewsItemBean> items = new ArrayList<>();
    /**
     * One-based page of the last loaded chunk: loadMore advances it before requesting and steps it
     * back on error or an empty result, and a refresh that replaces the list resets it to 1.
     */
    private int page = 1;
    private String baseUrl = "http://www.learning.example";

    public static NewsListFragment newInstance(@NonNull String channel) {
        Bundle bundle = new Bundle();
        NewsListFragment fragment = new NewsListFragment();
        // The channel is stored under key id, which createContentView reads back.
        bundle.putString("id", channel);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        channelId = getArguments().getString("id");
        View view = super.createContentView(inflater, container, savedInstanceState);
        // Direction BOTH enables the swipe gesture at both the top and the bottom of the list.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerViewDivider recyclerViewDivider = new RecyclerViewDivider(recyclerView.getContext(), 0, 2,
                recyclerView.getResources().getColor(R.color.gray_line_color));
        recyclerView.addItemDecoration(recyclerViewDivider);
        return view;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new NewsFgtAdapter(items, baseUrl);
    }

    @Override
    public Object loadFirst() {
        // Uses the current page, which is 1 on a fresh fragment; on success the list is replaced,
        // and errors leave it unchanged.
        String url = ApiUrls.getChannelUrl(
                GlobalApplication.getAppProduct().getProductType(),
                channelId,
                GlobalApplication.getUserInfoManager().getUsername2(),
                page);

        NetUtil.getDefaultInstance().requestWithCallback(NetUtil.CacheType.NetFirst, url, new NetUtil.Callback() {
            @Override
            public void onSuccess(String resultJson) {
                newsList = NewsListFgtBean.objectFromData(resultJson);
                if (newsList != null) {
                    items.clear();
                    NewsListFragment.this.items.addAll(newsList.getList());
                }
            }

            @Override
            public void onError(int status) {

            }
        });
        return items;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {

        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public Object loadRefresh() {
        String url = ApiUrls.getChannelUrl(
                GlobalApplication.getAppProduct().getProductType(),
                channelId,
                GlobalApplication.getUserInfoManager().getUsername2(),
                1);
        NetUtil.getDefaultInstance().reload(NetUtil.CacheType.NetFirst, url, new NetUtil.Callback() {
            @Override
            public void onSuccess(String resultJson) {
                newsList = NewsListFgtBean.objectFromData(resultJson);
                if (newsList != null) {
                    // If the newest item's id matches the first item already shown, nothing new
                    // arrived: the list and page are kept and a latest-data toast is shown.
                    // Otherwise page resets to 1 and the list is replaced.
                    if (!items.isEmpty() && !newsList.getList().isEmpty()
                            && items.get(0).getId() == newsList.getList().get(0).getId()) {
                        ToastHelper.showToastAsync(getActivity().getApplicationContext().getString(R.string.isLastestData));
                    } else {
                        page = 1;
                        items.clear();
                        NewsListFragment.this.items.addAll(newsList.getList());
                    }
                }

            }

            @Override
            public void onError(int status) {

            }
        });
        return items;
    }

    @Override
    public Object loadMore() {
        String url = ApiUrls.getChannelUrl(
                GlobalApplication.getAppProduct().getProductType(),
                channelId,
                GlobalApplication.getUserInfoManager().getUsername2(),
                ++page);
        NetUtil.getDefaultInstance().reload(NetUtil.CacheType.NetFirst, url, new NetUtil.Callback() {
            @Override
            public void onSuccess(String resultJson) {
                NewsListFgtBean nlistbean = NewsListFgtBean.objectFromData(resultJson);
                if (nlistbean != null && nlistbean.getList() != null && !nlistbean.getList().isEmpty()) {
                    NewsListFragment.this.items.addAll(nlistbean.getList());
                } else {
                    page--;
                    ToastHelper.showToastAsync(getString(R.string.noMoreItem));
                }
            }

            @Override
            public void onError(int status) {
                page--;
            }
        });
        return items;
    }


}
