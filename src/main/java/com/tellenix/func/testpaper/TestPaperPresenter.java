/*
 * Loads paged test history from the repository and pushes the results to a history view. There are
 * three paths: a pull-to-refresh load of page 1 driven by the refreshing indicator, appending a
 * later page, and a full-screen reload that switches the view between loading, empty, success and
 * network-error states. Every request's Subscription goes into one CompositeSubscription, so
 * unsubscribe cancels all pending loads together. Constructing the presenter also registers it
 * with the view.
 */
package com.tellenix.func.testpaper;

import android.util.Log;

import com.oblelio.views.ViewStatus;
import com.tellenix.bean.TestPaperHistory;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.rx.RxTransformers;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.rx.CancelableSubscriber;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class TestPaperPresenter implements TestPaperDailyContract.PresenterContract.HistoryPresenter {
    private final TestPaperDailyContract.ViewContract.HistoryView view;
    private final TestPaperRepository repository;
    /**
     * Holds every in-flight load. clear() in unsubscribe cancels them but leaves the composite
     * usable, so loads started afterwards are still tracked.
     */
    private CompositeSubscription subscriptions;

    TestPaperPresenter(TestPaperDailyContract.ViewContract.HistoryView view, TestPaperRepository repository) {
        this.view = view;
        this.repository = repository;
        subscriptions = new CompositeSubscription();
        // The view gets its presenter as soon as this constructor runs and needs no separate
        // setter call.
        view.setPresenter(this);
    }

    @Override
    public void loadFirstPage() {
        Subscription subscription = repository.loadTestHistory(1)
                .compose(RxTransformers.schedulers())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.setRefreshing(false);
                    }
                })
                .subscribe(new CancelableSubscriber<TestPaperHistory>() {

                    private void onHistoryLoaded(TestPaperHistory data) {
                        // A first page with an empty list is reported as an error rather than
                        // shown as an empty history.
                        if (CollectionUtils2.isEmpty(data.getList())) {
                            view.showError();
                        } else {
                            view.showHistory(data);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first-page load is reported through the load-more failure
                        // callback. The refreshing indicator is cleared by doOnTerminate.
                        view.showLoadMoreFail();
                    }

                    @Override
                    public void onNext(TestPaperHistory data) {
                        onHistoryLoaded(data);
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void loadPage(int page) {
        Subscription subscription = repository.loadTestHistory(page)
                .map(new Func1<TestPaperHistory, List<TestPaperHistory.ListBean>>() {
                    @Override
                    public List<TestPaperHistory.ListBean> call(TestPaperHistory testPaperHistory) {
                        return testPaperHistory.getList();
                    }
                })
                .compose(RxTransformers.schedulers())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.setRefreshing(false);
                    }
                })
                .subscribe(new CancelableSubscriber<List<TestPaperHistory.ListBean>>() {

                    private void onListLoaded(List<TestPaperHistory.ListBean> resultBeenList) {
                        // An empty page triggers showError. Otherwise its entries are appended
                        // after the rows already shown.
                        if (CollectionUtils2.isEmpty(resultBeenList)) {
                            view.showError();
                        } else {
                            view.appendItems(resultBeenList);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Apart from the base handling, a failed page load changes nothing in the view
                    // except the refreshing indicator, which doOnTerminate clears.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<TestPaperHistory.ListBean> resultBeen) {
                        onListLoaded(resultBeen);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void retry() {
        // Retry runs the full-screen reload, including its login check.
        reload();
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void reload() {
        // With no logged-in user, nothing is requested and the view status stays as it is.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            Subscription subscription = repository.loadTestHistory(1)
                    .compose(RxTransformers.schedulers())
                    .subscribe(new CancelableSubscriber<TestPaperHistory>() {

                        private void onHistoryLoaded(TestPaperHistory data) {
                            if (CollectionUtils2.isEmpty(data.getList())) {
                                // Here an empty first page shows the empty status, unlike
                                // loadFirstPage, which reports an error for the same result.
                                view.showViewStatus(ViewStatus.EmptyView);
                            } else {
                                view.showHistory(data);
                                // The history is handed to the view before the status switches to
                                // success.
                                view.showViewStatus(ViewStatus.SuccessView);
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.d("TAG", "loading");
                            view.showViewStatus(ViewStatus.LoadingView);
                        }

                        @Override
                        public void onCompleted() {
                            Log.d("TAG", "success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.d("TAG", "error");
                            // Any failure, network or otherwise, shows the network-error status.
                            view.showViewStatus(ViewStatus.NetErrorView);
                        }

                        @Override
                        public void onNext(TestPaperHistory data) {
                            onHistoryLoaded(data);
                        }
                    });
            subscriptions.add(subscription);
        }
    }


}
