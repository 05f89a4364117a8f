/*
 * Routed bridge that exposes user, product, permission, message, order, topic and video data to
 * other modules as delegate objects and RxJava 1 observables. The snapshot getters wrap the values
 * current in the app's managers in new delegates. The observe methods for user info, permission,
 * product and unread count each lazily create one BehaviorSubject, seed it with the current value
 * and register manager listeners that push a fresh value on each change. observeUserAndProduct
 * joins the user and product subjects into a pair subject, and observeTopicRecorderInfo builds on
 * that pair. Most methods read the context stored by init, so init must come first.
 */
package com.tellenix.contract_impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IAppVersionManager;
import com.tellenix.contract.communicate.ICourseDataManager;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.ITopicDataManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.communicate.IUserPermissionManager;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.data.topic.TopicWrongSetOperator;
import com.tellenix.func.shop.order.OrderManager;
import com.tellenix.global.AppMessageManager;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.update.AppVersionManager;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.Collection;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

@Route(
        name = "app的各种数据沟通的桥梁",
        path = "/basic_function/app_info_bridge"
)
public class AppInfoBridgeImpl implements IAppInfoBridge {
    private Context context;
    /**
     * Each subject is created on its first request under the instance lock and then reused, so all
     * callers share one stream and one set of registered listeners per subject.
     */
    private BehaviorSubject<IProductInfoManager.IProductInfo> productInfoBehaviorSubject;
    private BehaviorSubject<IUserInfoManager.IUserInfo> userInfoBehaviorSubject;
    private BehaviorSubject<IUserPermissionManager.IUserPermission> userPermissionBehaviorSubject;

    /**
     * Holds the latest (user, product) pair; when either side changes, the other side is read
     * again from its manager.
     */
    private BehaviorSubject<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>> userAndProductSubject;

    private BehaviorSubject<Integer> unreadCountChangeSubject;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void checkAppVersion(Context context) {
        AppVersionManager.getInstance(context).checkAppVersion(context);
    }

    @Override
    public IProductInfoManager.IProductInfo getProductInfo() {
        // A new delegate is built on each call, wrapping whichever product is current at that
        // moment.
        return new ProductInfoDelegate(AppProductManager.getCurrentProduct());
    }

    @Override
    public IUserInfoManager.IUserInfo getUserInfo() {
        return new UserInfoDelegate(UserInfoManager.getInstance(context).getUserInfo());
    }

    @Override
    public IUserPermissionManager.IUserPermission getUserPermission() {
        return new UserPermissionDelegate(UserInfoManager.getInstance(context).getUserInfo());
    }

    @Override
    public Observable<Collection<String>> obVideoRecorderUnitChange() {
        return VideoDBManager.getInstance(context).obVideoRecorderUnitChange();
    }

    @Override
    public Observable<IAppVersionManager.IAppVersionInfo> observeAppVersion() {
        return AppVersionManager.getInstance(context).observeAppVersion();
    }

    @Override
    public Observable<Integer> observeCollectionSetCount() {
        // defer makes the count query run anew for each subscriber, on an IO thread, instead of
        // once when this method is called; each subscription emits one count and completes.
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                int collectionCount = TopicDataOperator.countJoinedTopics(context, "MyFavorite");
                return Observable.just(collectionCount);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> observeDailyTrainingJoinStatus() {
        // A new subject holding true is returned on each call and nothing else is pushed to it, so
        // subscribers receive only true.
        return BehaviorSubject.create(true);
    }

    @Override
    public Observable<Boolean> observeDailyTrainingJoinedCount() {
        return BehaviorSubject.create(true);
    }

    @Override
    public Observable<Integer> observeNoteSetCount() {
        // Same deferred single-count pattern as observeCollectionSetCount, with a different topic
        // group name.
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                int noteCount = TopicDataOperator.countJoinedTopics(context, "MyNote");
                return Observable.just(noteCount);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<IOrderManager.IOrderInfo> observeOrderInfo() {
        return OrderManager.getInstance(context).observeOrderInfo();
    }

    @Override
    public synchronized Observable<IProductInfoManager.IProductInfo> observeProductChange() {
        if (null == productInfoBehaviorSubject) {
            // Seeded with the current product so that new subscribers get a value at once; the
            // listener reacts only to onProductChange.
            productInfoBehaviorSubject = BehaviorSubject.create(new ProductInfoDelegate(AppProductManager.getCurrentProduct()));
            AppProductManager.getInstance(context)
                    .addListener(new AppProductManager.ProductChangeListener() {
                        @Override
                        public void onBeforeProductChange() {

                        }

                        @Override
                        public void onProductChange(AppProduct newProduct) {
                            productInfoBehaviorSubject.onNext(new ProductInfoDelegate(newProduct));
                        }
                    });
        }

        // onBackpressureDrop discards updates that a slow subscriber has not requested, instead of
        // failing with a backpressure error.
        return productInfoBehaviorSubject.onBackpressureDrop();
    }

    @Override
    public Observable<ITopicDataManager.ITopicRecorderInfo> observeTopicRecorderInfo() {
        // Each pair emission, starting with the replayed current pair, moves to an IO thread, is
        // reduced to its user and becomes one database lookup of that user's latest exam or
        // practice record. A change of product alone therefore repeats the lookup for the same
        // user.
        return observeUserAndProduct().observeOn(Schedulers.io()).map(new Func1<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>, IUserInfoManager.IUserInfo>() {
            @Override
            public IUserInfoManager.IUserInfo call(Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo> userInfo) {
                return userInfo.first;
            }
        }).flatMap(new Func1<IUserInfoManager.IUserInfo, Observable<HasChapterTopicInfo>>() {
            @Override
            public Observable<HasChapterTopicInfo> call(IUserInfoManager.IUserInfo userInfo) {
                return Observable.just(TopicDataOperator.getLatestExamOrPracticeInfo(context, userInfo.getUsername()));
            }
        }).map(new Func1<HasChapterTopicInfo, ITopicDataManager.ITopicRecorderInfo>() {
            @Override
            public ITopicDataManager.ITopicRecorderInfo call(HasChapterTopicInfo topicRecorderInfo) {
                // A missing record is passed on as null instead of being filtered out, so
                // subscribers must handle null.
                return null == topicRecorderInfo ? null : new TopicRecorderInfoDelegate(topicRecorderInfo);
            }
        });
    }

    @Override
    public synchronized Observable<Integer> observeUnreadMsgCount() {
        if (null == unreadCountChangeSubject) {
            // Seeded with the count read now. Unlike the product and pair streams, the subject is
            // returned without onBackpressureDrop.
            unreadCountChangeSubject = BehaviorSubject.create(AppMessageManager.getInstance(context).getUnreadCount());
            AppMessageManager.getInstance(context).addUnreadCountListener(new AppMessageManager.UnreadCountListener() {
                @Override
                public void onUnreadChange(int unreadCount) {
                    unreadCountChangeSubject.onNext(unreadCount);
                }
            });
        }
        return unreadCountChangeSubject;
    }

    @Override
    public synchronized Observable<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>> observeUserAndProduct() {
        if (null == userAndProductSubject) {
            // observeUserInfo and observeProductChange below are synchronized on this same
            // instance; the lock is reentrant, so this thread can enter them while holding it.
            userAndProductSubject = BehaviorSubject.create(Pair.create(getUserInfo(), getProductInfo()));
            // With user U and product P current, the subject is seeded with (U, P). Each of the
            // two subscriptions then replays its current value at once, adding (U, product read
            // afresh) and (user read afresh, P).
            observeUserInfo().asObservable().onBackpressureDrop().subscribe(new Action1<IUserInfoManager.IUserInfo>() {
                @Override
                public void call(IUserInfoManager.IUserInfo userInfo) {
                    userAndProductSubject.onNext(Pair.create(userInfo, getProductInfo()));
                }
            });
            observeProductChange().asObservable().onBackpressureDrop().subscribe(new Action1<IProductInfoManager.IProductInfo>() {
                @Override
                public void call(IProductInfoManager.IProductInfo products) {
                    userAndProductSubject.onNext(Pair.create(getUserInfo(), products));
                }
            });
        }
        return userAndProductSubject.onBackpressureDrop();
    }

    @Override
    public synchronized Observable<IUserInfoManager.IUserInfo> observeUserInfo() {
        if (null == userInfoBehaviorSubject) {
            // Refreshed on any user-info change, on a successful login and on logout; a failed
            // login leaves the last value in place.
            userInfoBehaviorSubject = BehaviorSubject.create(getUserInfo());
            UserInfoManager.getInstance(context)
                    .addUserInfoChangeListener(new UserInfoManager.UserInfoChangeListener() {
                        @Override
                        public void onUserInfoChange(UserInfoManager userInfoManager) {
                            userInfoBehaviorSubject.onNext(new UserInfoDelegate(UserInfoManager.getInstance(context).getUserInfo()));
                        }
                    });
            UserInfoManager.getInstance(context)
                    .addLoginListener(new UserInfoManager.LoginListener() {
                        @Override
                        public void onLogin(UserInfoManager userInfoManager, boolean loginSuccess) {
                            if (loginSuccess) {
                                userInfoBehaviorSubject.onNext(new UserInfoDelegate(UserInfoManager.getInstance(context).getUserInfo()));
                            }
                        }

                        @Override
                        public void onLogout(int from) {
                            userInfoBehaviorSubject.onNext(new UserInfoDelegate(UserInfoManager.getInstance(context).getUserInfo()));
                        }
                    });
        }

        return userInfoBehaviorSubject;
    }

    @Override
    public synchronized Observable<IUserPermissionManager.IUserPermission> observeUserPermission() {
        if (null == userPermissionBehaviorSubject) {
            // Derived from the same user info as observeUserInfo, but refreshed only on becoming a
            // topic VIP, on a successful login and on logout, not on general user-info changes.
            userPermissionBehaviorSubject = BehaviorSubject.create(new UserPermissionDelegate(UserInfoManager.getInstance(context).getUserInfo()));
            UserInfoManager.getInstance(context)
                    .addTopicVipListener(new UserInfoManager.TopicVipListener() {
                        @Override
                        public void onBecomeTopicVIP() {
                            userPermissionBehaviorSubject.onNext(new UserPermissionDelegate(UserInfoManager.getInstance(context).getUserInfo()));
                        }
                    });
            UserInfoManager.getInstance(context)
                    .addLoginListener(new UserInfoManager.LoginListener() {
                        @Override
                        public void onLogin(UserInfoManager userInfoManager, boolean loginSuccess) {
                            if (loginSuccess) {
                                userPermissionBehaviorSubject.onNext(new UserPermissionDelegate(UserInfoManager.getInstance(context).getUserInfo()));
                            }
                        }

                        @Override
                        public void onLogout(int from) {
                            userPermissionBehaviorSubject.onNext(new UserPermissionDelegate(UserInfoManager.getInstance(context).getUserInfo()));
                        }
                    });
        }
        return userPermissionBehaviorSubject;
    }

    @Override
    public Observable<Integer> observeWrongSetCount() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                // Unlike the other counts, this query takes no context; its result is cast to int.
                return Observable.just(((int) TopicWrongSetOperator.countTopicWrong(-1, -1)));
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public synchronized Observable<ICourseDataManager.IVideoRecorderInfo> queryLastUnitVideoRecorderInfo(@NonNull String unitId) {
        // The lookup is subscribed on an IO thread, and a missing play record maps to null instead
        // of being filtered out.
        return VideoDBManager.getInstance(context).queryLastUnitVideoPlayInfo(unitId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<VideoPlayInfoBean, ICourseDataManager.IVideoRecorderInfo>() {
                    @Override
                    public ICourseDataManager.IVideoRecorderInfo call(VideoPlayInfoBean videoPlayInfo) {
                        return null == videoPlayInfo ? null : new VideoRecorderDelegate(videoPlayInfo);
                    }
                });
    }

}
