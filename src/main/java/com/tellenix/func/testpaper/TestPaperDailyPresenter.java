/*
 * Loads daily test papers from TestPaperRepository with RxJava and pushes the results to a
 * DailyView and a DailyCallback. The constructor hands itself to the view, so the view can call
 * back right away. reload drives the full-screen status (loading, success, network error),
 * loadFirstPage drives only the swipe spinner, and loadPage maps a page to its list for load-more.
 * All three add their subscription to one CompositeSubscription, which unsubscribe clears.
 */
package com.tellenix.func.testpaper;

import android.util.Log;

import com.oblelio.views.ViewStatus;
import com.tellenix.bean.TestPaperBean;
import com.tellenix.net.rx.RxTransformers;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.rx.CancelableSubscriber;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class TestPaperDailyPresenter implements TestPaperDailyContract.PresenterContract.DailyPresenter {
    private final TestPaperDailyContract.ViewContract.DailyView view;
    private final TestPaperDailyContract.ViewContract.DailyCallback callback;
    private final TestPaperRepository repository;
    /**
     * Holds every in-flight request so unsubscribe can cancel them together.
     */
    private CompositeSubscription subscriptions;
    private String logTag = TestPaperDailyPresenter.class.getSimpleName();

    /**
     * setPresenter runs before the constructor returns, after the view field is already assigned.
     */
    TestPaperDailyPresenter(TestPaperDailyContract.ViewContract.DailyView view, TestPaperDailyContract.ViewContract.DailyCallback callback, TestPaperRepository repository) {
        this.view = view;
        this.callback = callback;
        this.repository = repository;
        subscriptions = new CompositeSubscription();
        view.setPresenter(this);
    }

    @Override
    public void loadFirstPage() {
        // Page 1 is requested, and the identity map leaves the bean unchanged before the shared
        // scheduler transformer is applied.
        subscriptions.add(repository.loadTestPaper(1)
                .map(new Func1<TestPaperBean, TestPaperBean>() {
                    @Override
                    public TestPaperBean call(TestPaperBean testPaperBean) {
                        return testPaperBean;
                    }
                })
                .compose(RxTransformers.<TestPaperBean>schedulers())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // The spinner stops on both completion and error, since doOnTerminate
                        // fires for either.
                        view.setRefreshing(false);
                    }
                })
                .subscribe(new CancelableSubscriber<TestPaperBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The spinner starts when the subscription starts, before any item
                        // arrives.
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(TestPaperBean testPaperBean) {
                        // The same bean reaches the view and then the callback via
                        // onCurrentLoaded.
                        view.showTestPaper(testPaperBean);
                        callback.onCurrentLoaded(testPaperBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setRefreshing(false);
                    }
                }));
    }

    @Override
    public void loadPage(int page) {
        // Only the list part of the requested page travels downstream, so the view never sees the
        // rest of the bean.
        subscriptions.add(repository.loadTestPaper(page)
                .map(new Func1<TestPaperBean, List<TestPaperBean.ListBean>>() {
                    @Override
                    public List<TestPaperBean.ListBean> call(TestPaperBean testPaperBean) {
                        return testPaperBean.getList();
                    }
                })
                .compose(RxTransformers.<List<TestPaperBean.ListBean>>schedulers())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        Log.d(logTag, Thread.currentThread().getName());
                        view.setRefreshing(false);
                    }
                })
                .subscribe(new CancelableSubscriber<List<TestPaperBean.ListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<TestPaperBean.ListBean> listBeans) {
                        Log.d(logTag, Thread.currentThread().getName());
                        // An empty page ends load-more paging instead of appending nothing.
                        if (CollectionUtils2.isEmpty(listBeans)) {
                            view.showLoadMoreEnd();
                        } else {
                            view.appendItems(listBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed page is reported through showError without changing the
                        // full-screen status.
                        view.showError();
                    }
                }));

    }

    @Override
    public void retry() {
        // Retry is a full reload with status faces, not a spinner refresh.
        reload();
    }

    @Override
    public void unsubscribe() {
        // clear cancels every pending request but leaves the composite usable, so later loads are
        // still tracked.
        subscriptions.clear();
    }

    @Override
    public void reload() {
        // Page 1 again, but here the subscription start shows the loading face, completion shows
        // the success face and any error shows the network error face. The swipe spinner is
        // untouched.
        subscriptions.add(repository.loadTestPaper(1)
                .compose(RxTransformers.<TestPaperBean>schedulers())
                .subscribe(new CancelableSubscriber<TestPaperBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showViewStatus(ViewStatus.LoadingView);
                    }

                    @Override
                    public void onCompleted() {
                        // Success is shown on completion, after onNext has drawn the paper.
                        view.showViewStatus(ViewStatus.SuccessView);

                    }

                    @Override
                    public void onNext(TestPaperBean testPaperBean) {
                        System.out.println(testPaperBean.toJson());
                        view.showTestPaper(testPaperBean);
                        // Unlike loadFirstPage, this reports through onHistoryLoaded.
                        callback.onHistoryLoaded(testPaperBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showViewStatus(ViewStatus.NetErrorView);

                    }
                }));
    }
}
