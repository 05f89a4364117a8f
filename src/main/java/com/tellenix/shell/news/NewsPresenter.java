/*
 * Loads paged news for the current product and user and moves the view through loading, error,
 * empty and success states. reload fetches page 1 and resets the page counter. loadMore asks for
 * pageNumber + 1 and advances the counter only when that page has entries, so an empty or failed
 * page is retried with the same number. Both requests run on the io scheduler and deliver on the
 * main thread. Each subscription is kept so that a newer call or view teardown can cancel the
 * request still in flight.
 */
package com.tellenix.shell.news;

import android.content.Context;
import android.support.v4.util.Pair;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.shell_basic.bean.NewsPageBean;
import com.tellenix.shell_basic.remote.IESApiService;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class NewsPresenter extends NewsContract.AbsNewsPresenter {

    @Inject
    IAppInfoBridge appInfoBridge;

    @Inject
    IESApiService esApiService;
    /**
     * Highest page shown so far; set back to 1 by reload.
     */
    private int pageNumber = 1;
    //加载更多的subscription
    private Subscription loadMoreSubscription;
    private Subscription loadDataSubscription;

    @Inject
    public NewsPresenter(Context context, NewsContract.INewsView iNewsView) {
        super(context, iNewsView);
    }

    @Override
    void loadMore() {
        // Cancels an earlier load-more so that only one response can advance the counter. With
        // pageNumber 2, two quick calls both ask for page 3; if neither were cancelled, both could
        // succeed and the counter would reach 4, skipping page 4 on the next call.
        if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()) {
            loadMoreSubscription.unsubscribe();
        }
        loadMoreSubscription = esApiService
                .getNewsPageBean(appInfoBridge.getProductInfo().getProductType(),
                        appInfoBridge.getUserInfo().getUsername(), pageNumber + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ESSubscriber<NewsPageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        getView().onRenderLoadMoreError();
                    }

                    @Override
                    public void onNext(NewsPageBean newsPageBean) {
                        // An empty page ends paging without moving the counter. For example, with
                        // pageNumber 3, an empty page 4 triggers onRenderNoMore, and the next
                        // loadMore asks for page 4 again.
                        if (CollectionUtils.isEmpty(newsPageBean.getList())) {
                            getView().onRenderNoMore();
                        } else {
                            pageNumber++;
                            getView().onRenderMoreSuccess(newsPageBean.getList());
                        }
                    }
                });
    }

    @Override
    protected void onBeforeViewDestroy() {
        super.onBeforeViewDestroy();
        // Cancels both requests on teardown so that no callback reaches the view after it is
        // destroyed.
        if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()) {
            loadMoreSubscription.unsubscribe();
        }
        if (loadDataSubscription != null && !loadDataSubscription.isUnsubscribed()) {
            loadDataSubscription.unsubscribe();
        }
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Each emitted user/product pair triggers a full reload, so switching user or product
        // refetches page 1 with the new identifiers.
        addSubscription(appInfoBridge.observeUserAndProduct().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>>() {
                    @Override
                    public void call(Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo> iIUserInfoIProductInfoPair) {
                        reload();
                    }
                })
        );
    }

    @Override
    void reload() {
        // A load-more still in flight would otherwise append old results after the new first page
        // and bump the counter.
        if (loadDataSubscription != null && !loadDataSubscription.isUnsubscribed()) {
            loadDataSubscription.unsubscribe();
        }
        if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()) {
            loadMoreSubscription.unsubscribe();
        }
        // Reset before the request so that the next loadMore asks for page 2.
        pageNumber = 1;
        loadDataSubscription = esApiService
                .getNewsPageBean(appInfoBridge.getProductInfo().getProductType(),
                        appInfoBridge.getUserInfo().getUsername(), pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().onShowViewState(ViewStatus.LoadingView);
                    }
                })
                .subscribe(new ESSubscriber<NewsPageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        getView().onShowViewState(ViewStatus.NetErrorView);
                    }

                    @Override
                    public void onNext(NewsPageBean newsPageBean) {
                        // A null bean and an empty list both lead to the empty state with a
                        // refresh hint. Otherwise the content is rendered first and only then does
                        // the view switch to the success state.
                        if (newsPageBean == null || CollectionUtils.isEmpty(newsPageBean.getList())) {
                            getView().onSetEmptyMessage("没有找到内容 点击刷新");
                            getView().onShowViewState(ViewStatus.EmptyView);
                        } else {
                            getView().onRender(newsPageBean);
                            getView().onShowViewState(ViewStatus.SuccessView);
                        }
                    }
                });
    }

}
