/*
 * Loads the course page for the current product and user, attaches the latest video playback
 * record to each catalog and vip, and pushes a status plus the data to the course view.
 * onViewCreated subscribes to three change streams from appInfoBridge (user and product, playback
 * records, orders), and each of them ends in reload. reload cancels any request still in flight,
 * fetches the page from shellApiService on the io scheduler, sets each catalog's price id and
 * merges playback records in doOnNext, then switches to the main thread to show the loading,
 * error, empty or success state. The two injected fields must be set before onViewCreated or
 * reload run.
 */
package com.tellenix.shell.course;

import android.content.Context;
import android.support.v4.util.Pair;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.ICourseDataManager;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.tellenix.shell_basic.remote.IESApiService;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：课程Presenter<br>
 */

public class CoursePresenter extends CourseContract.AbsCoursePresenter {

    private static final String TAG = "CoursePresenter";

    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor; reload depends on it.
     */
    @Inject
    IESApiService shellApiService;
    @Inject
    IAppInfoBridge appInfoBridge;

    @Inject
    CoursePresenter(Context context, CourseContract.ICourseView iCourseView) {
        super(context, iCourseView);
    }

    /**
     * Handle of the most recent page request; reload cancels it if it is still running before
     * starting a new one, so only the newest response reaches the view.
     */
    private Subscription loadSubscription;

    /**
     * Each stream is observed on the main thread, so reload, which replaces loadSubscription and
     * shows the loading view from doOnSubscribe, runs there when these streams trigger it.
     */
    @Override
    protected void onViewCreated() {
        //订阅用户变化信息、产品特征信息
        addSubscription(
                appInfoBridge.observeUserAndProduct()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>>() {
                            @Override
                            public void call(Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo> pair) {
                                // Every emission reloads; the pair's contents are not inspected.
                                reload();
                            }
                        })
        );

        /**
         * 订阅视频观看记录信息变化
         */
        addSubscription(
                appInfoBridge.obVideoRecorderUnitChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Collection<String>>() {

                            @Override
                            public void call(Collection<String> strings) {
                                // A null or empty set of changed ids is ignored, so reload runs
                                // only when at least one id is reported.
                                if (CollectionUtils.isNotEmpty(strings)) {
                                    System.out.println("$id 视频播放记录发生了变化".replace("$id", StringUtils.join(strings, ",")));
                                    reload();
                                }
                            }
                        })
        );


        /**
         * 订阅订单变化
         */
        addSubscription(
                appInfoBridge.observeOrderInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<IOrderManager.IOrderInfo>() {
                            // orderInfo must be non-null here, because getOrderType is called on
                            // it without a check.
                            @Override
                            public void call(IOrderManager.IOrderInfo orderInfo) {
                                // 仅订单类型 0 和 5 触发重新加载
                                if (Arrays.asList(0, 5).contains(orderInfo.getOrderType())) {
                                    reload();
                                }
                            }
                        })
        );


    }

    /**
     * Restarts the page load; cancelling the previous request first stops a slow earlier response
     * from overwriting a newer one.
     */
    @Override
    public void reload() {
        // The null check covers the first call, and a request that has already finished needs no
        // cancelling.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // Product type and username are read once, when reload is called, so a later change takes
        // effect only through another reload; getProductInfo and getUserInfo must not return null.
        loadSubscription = shellApiService.getCoursePageData(appInfoBridge.getProductInfo().getProductType(),
                appInfoBridge.getUserInfo().getUsername()).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        // The merge starts here, before the object moves downstream; whether its
                        // records are in place by onNext depends on whether
                        // queryLastUnitVideoRecorderInfo emits synchronously.
                        if (courseInfo != null) {
                            mergeWithCourseRecorderInfo(courseInfo);
                        }
                    }
                }).doOnNext(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        // Copies each vip's price id, as a string, onto every catalog of that vip;
                        // for example, a vip whose price id is 12 gives each of its catalogs
                        // priceId "12". getPrice must be non-null for any vip that has catalogs.
                        if (courseInfo != null && CollectionUtils.isNotEmpty(courseInfo.getVips())) {
                            for (CourseInfo.VipsBean bean : courseInfo.getVips()) {
                                if (!CollectionUtils.isEmpty(bean.getCatalogs())) {
                                    for (CourseInfo.VipsBean.CatalogsBean catalog : bean.getCatalogs()) {
                                        catalog.setPriceId(String.valueOf(bean.getPrice().getId()));
                                    }
                                }
                            }
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe fires when subscribe is called, on the thread that called
                        // reload and before the request starts, so the loading view appears at
                        // once; the observeOn above does not move it.
                        getView().onShowViewStatus(ViewStatus.LoadingView);
                    }
                })
                .subscribe(new ESSubscriber<CourseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first, then the view switches to
                        // the network-error state for any failure type.
                        super.onError(e);
                        getView().onShowViewStatus(ViewStatus.NetErrorView);
                    }

                    @Override
                    public void onNext(CourseInfo courseInfo) {
                        // A null body, or one whose isEmpty is true, shows the empty state;
                        // otherwise the success state is set before the data is rendered.
                        if (courseInfo == null || courseInfo.isEmpty()) {
                            getView().onShowViewStatus(ViewStatus.EmptyView);
                        } else {
                            getView().onShowViewStatus(ViewStatus.SuccessView);
                            getView().onRenderView(courseInfo);
                        }

                    }
                });


        // Registered with addSubscription like the change streams, and also kept in
        // loadSubscription so the next reload can cancel it.
        addSubscription(loadSubscription);
    }

    /**
     * Walks every vip and each of its catalogs, queries the latest playback record for the
     * catalog's parent id, stores it on the catalog, and leaves on the vip the catalog record with
     * the greatest modify time. Null vip or catalog lists count as empty, so a course with no vips
     * changes nothing. courseInfo is changed in place.
     */
    private void mergeWithCourseRecorderInfo(final CourseInfo courseInfo) {
        Observable.just(courseInfo)
                .flatMap(new Func1<CourseInfo, Observable<CourseInfo.VipsBean>>() {
                    @Override
                    public Observable<CourseInfo.VipsBean> call(CourseInfo course) {
                        return Observable.from(ObjectUtils.defaultIfNull(course.getVips(), Collections.<CourseInfo.VipsBean>emptyList()));
                    }
                })
                .flatMap(new Func1<CourseInfo.VipsBean, Observable<CourseInfo.VipsBean.CatalogsBean>>() {
                    @Override
                    public Observable<CourseInfo.VipsBean.CatalogsBean> call(final CourseInfo.VipsBean vips) {
                        return Observable.from(ObjectUtils.defaultIfNull(vips.getCatalogs(), Collections.<CourseInfo.VipsBean.CatalogsBean>emptyList()))
                                .flatMap(new Func1<CourseInfo.VipsBean.CatalogsBean, Observable<CourseInfo.VipsBean.CatalogsBean>>() {
                                    @Override
                                    public Observable<CourseInfo.VipsBean.CatalogsBean> call(final CourseInfo.VipsBean.CatalogsBean catalog) {
                                        // parentId is used as a string key; each record emitted
                                        // replaces the catalog's earlier one, and the same catalog
                                        // object is passed on.
                                        return appInfoBridge.queryLastUnitVideoRecorderInfo(String.valueOf(catalog.getParentId()))
                                                .map(new Func1<ICourseDataManager.IVideoRecorderInfo, CourseInfo.VipsBean.CatalogsBean>() {
                                                    @Override
                                                    public CourseInfo.VipsBean.CatalogsBean call(ICourseDataManager.IVideoRecorderInfo iVideoRecorderInfo) {
                                                        catalog.videoRecorderInfo = iVideoRecorderInfo;
                                                        return catalog;
                                                    }
                                                });
                                    }
                                })
                                .doOnNext(new Action1<CourseInfo.VipsBean.CatalogsBean>() {
                                    @Override
                                    public void call(CourseInfo.VipsBean.CatalogsBean catalogsBean) {
                                        if (catalogsBean.videoRecorderInfo != null) {
                                            // A vip with no record counts as modify time 0, so the
                                            // first catalog record with a positive time replaces
                                            // it; for example, catalog times 5, 9 and 7 leave the
                                            // vip holding the record with 9. Equal times keep the
                                            // earlier record because the comparison is strict.
                                            long nowModifyTime = vips.videoRecorderInfo != null ? vips.videoRecorderInfo.getModifyTime() : 0;
                                            if (catalogsBean.videoRecorderInfo.getModifyTime() > nowModifyTime) {
                                                vips.videoRecorderInfo = catalogsBean.videoRecorderInfo;
                                            }
                                        }
                                    }
                                });
                    }
                })
                .subscribe();

    }


}
