/*
 * Fetches topic-library screen data and pushes it to the view: banner ads and the daily-training
 * state come from the API service, and the wrong, collected and noted counts plus the
 * topic-recorder info come as live streams from the app info bridge. onViewCreated starts the
 * count streams through refreshTopicDetail. It then fetches the banner and the daily-training
 * state again each time the user-and-product stream emits. The count streams live in their own
 * list, which is cleared on each refresh and before the view is destroyed; every other
 * subscription goes through addSubscription. Results are observed on the main thread before they
 * reach the view.
 */
package com.tellenix.shell.topic;

import android.content.Context;
import android.support.v4.util.Pair;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.ITopicDataManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.shell_basic.bean.AdInfo;
import com.tellenix.shell_basic.bean.DailyTrainingInfo;
import com.tellenix.shell_basic.remote.IESApiService;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;

class TopicLibPresenter extends TopicLibContract.AbsTopicLibPresenter {
    /**
     * Filled in by TopicLibPresenter_MembersInjector only after the constructor returns, so
     * neither this field nor iesApiService may be used from the constructor.
     */
    @Inject
    IAppInfoBridge appInfoBridge;
    @Inject
    IESApiService iesApiService;

    /**
     * 刷题情况的订阅集合
     */
    final SubscriptionList topicInfoSubscriptions = new SubscriptionList();

    @Inject
    public TopicLibPresenter(Context context, TopicLibContract.ITopicLibView view) {
        super(context, view);
    }

    /**
     * Reads the product type and username at call time, so a request made after a switch of user
     * or product uses the new values.
     */
    @Override
    public void getBannerData() {
        String productType = appInfoBridge.getProductInfo().getProductType();
        String username = appInfoBridge.getUserInfo().getUsername();
        Observable<AdInfo> allObs = iesApiService
                .getBannerAds(productType, username)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when subscribe is called, on the calling thread, before any
                        // response arrives, so the view shows its loading state first.
                        getView().onBannerLoading();
                    }
                })
                .doOnNext(new Action1<AdInfo>() {
                    @Override
                    public void call(AdInfo adInfo) {
                        // A response with a null list is passed on unchanged; onNext then reports
                        // it as empty.
                        if (adInfo.list == null) {
                            return;
                        }

                        for (AdInfo.AdItem adItem : adInfo.list) {
                            // Turns each relative ad picture into a full path before any
                            // subscriber sees it. For example, basepath "img/" and adpic "a.jpg"
                            // give "img/a.jpg".
                            adItem.adpic = adInfo.basepath + adItem.adpic;
                        }
                    }
                });

        addSubscription(allObs.subscribe(new ESSubscriber<AdInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Runs ESSubscriber's own error handling before telling the view that loading
                // failed.
                super.onError(e);
                getView().onBannerLoadError();
            }

            @Override
            public void onNext(AdInfo adInfo) {
                // CollectionUtils.isEmpty treats both a null list and an empty list as empty, so
                // either case reaches onBannerDataEmpty.
                if (CollectionUtils.isEmpty(adInfo.list)) {
                    getView().onBannerDataEmpty();
                } else {
                    getView().onBannerDataLoaded(adInfo.list);
                }
            }
        }));
    }

    /**
     * clear unsubscribes the count streams but leaves the list usable, which a later
     * refreshTopicDetail needs. unsubscribe would close the list for good.
     */
    @Override
    protected void onBeforeViewDestroy() {
        super.onBeforeViewDestroy();
        topicInfoSubscriptions.clear();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Starts the count streams before the user-and-product subscription, so the counts do not
        // wait for that stream's first emission.
        refreshTopicDetail();
        addSubscription(appInfoBridge.observeUserAndProduct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>>() {
                    @Override
                    public void call(Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo> userInfoIProductInfoPair) {
                        // Each emission starts a new banner request and a new daily-training
                        // request, and each one is added to the subscriptions managed by
                        // addSubscription.
                        getBannerData();
                        queryDailyTrainingEnable();
                    }
                })
        );
    }

    /**
     * Reports LOADING with false and 0 as placeholders for the joined flag and today's count, then
     * reports ENABLE or UNABLE with real values, or GAIN_ERROR with the same placeholders.
     */
    @Override
    void queryDailyTrainingEnable() {
        String productType = appInfoBridge.getProductInfo().getProductType();
        String username = appInfoBridge.getUserInfo().getUsername();
        Observable<DailyTrainingInfo> allObs = iesApiService
                .getDailyTrainingInfo(productType, username)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().onDailyTrainingStateChange(TopicLibContract.ITopicLibView.DailyTrainingState.LOADING, false, 0);
                    }
                });

        addSubscription(allObs.subscribe(new ESSubscriber<DailyTrainingInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onDailyTrainingStateChange(TopicLibContract.ITopicLibView.DailyTrainingState.GAIN_ERROR,
                        false, 0);
            }

            @Override
            public void onNext(DailyTrainingInfo dailyTrainingInfo) {
                // enable() alone picks the state, while the joined flag and today's count are
                // passed through unchanged.
                TopicLibContract.ITopicLibView.DailyTrainingState state = dailyTrainingInfo.enable()
                        ? TopicLibContract.ITopicLibView.DailyTrainingState.ENABLE :
                        TopicLibContract.ITopicLibView.DailyTrainingState.UNABLE;

                getView().onDailyTrainingStateChange(state, dailyTrainingInfo.userHasJoined(),
                        dailyTrainingInfo.getTodayJoinedCount());
            }
        }));
    }

    @Override
    void refreshTopicDetail() {
        // Clearing first means repeated refreshes replace the four streams instead of stacking
        // duplicate subscribers on the view.
        topicInfoSubscriptions.clear();
        topicInfoSubscriptions.add(appInfoBridge.observeWrongSetCount().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                // A logged-out user always sees 0, whatever count the stream emits.
                if (!appInfoBridge.getUserInfo().hasLogin()) {
                    count = 0;
                }
                // defaultIfNull maps a null emission to 0, so the view never receives null. The
                // same applies to the collection and note counts below.
                getView().onWrongSetCountChange(ObjectUtils.defaultIfNull(count, 0));
            }
        }));

        topicInfoSubscriptions.add(appInfoBridge.observeCollectionSetCount().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                if (!appInfoBridge.getUserInfo().hasLogin()) {
                    count = 0;
                }
                getView().onCollectionSetCountChange(ObjectUtils.defaultIfNull(count, 0));
            }
        }));

        topicInfoSubscriptions.add(appInfoBridge.observeNoteSetCount().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                if (!appInfoBridge.getUserInfo().hasLogin()) {
                    count = 0;
                }
                getView().onNoteSetCount(ObjectUtils.defaultIfNull(count, 0));
            }
        }));

        topicInfoSubscriptions.add(appInfoBridge.observeTopicRecorderInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ITopicDataManager.ITopicRecorderInfo>() {
            @Override
            public void call(ITopicDataManager.ITopicRecorderInfo topicRecorderInfo) {
                // Recorder info goes to the view as emitted, with no login check and no default
                // applied.
                getView().onDoTopicInfoChange(topicRecorderInfo);
            }
        }));
    }
}
