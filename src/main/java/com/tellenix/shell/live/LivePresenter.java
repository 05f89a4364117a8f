/*
 * Presents a week-by-week list of live lessons and handles booking and audition-role requests for
 * them. reload() is the one path that fetches the list: it builds a Monday-to-Monday range from
 * mWeekOffSet, cancels any load still running, and pushes loading, error, empty or success states
 * to the view. onViewCreated ties reload() to a five-minute timer, to user/product changes and to
 * some order events, so the list refreshes on its own. Every stream is registered through
 * addSubscription, and the injected services are only used once construction and field injection
 * are done.
 */
package com.tellenix.shell.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.shell_basic.bean.AskLiveLessonRoleResponse;
import com.tellenix.shell_basic.bean.LivePageBean;
import com.tellenix.shell_basic.bean.LiveReservation;
import com.tellenix.shell_basic.remote.IESApiService;
import com.tellenix.shell_basic.remote.IESMobileApiService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class LivePresenter extends LiveContract.AbsLivePresenter{

    private static final String TAG = "LivePresenter";
    /**
     * Handle of the list request currently running; reload() and onBeforeViewDestroy cancel it so
     * a stale response is not delivered to the view.
     */
    private Subscription loadSubscription;

    /**
     * These three fields are set by LivePresenter_MembersInjector after the constructor returns,
     * so none of them may be used inside the constructor.
     */
    @Inject
    IESApiService shellApiService;

    @Inject
    IESMobileApiService mobileApiService;

    @Inject
    IAppInfoBridge appInfoBridge;

    @Inject
     /*package*/ LivePresenter(Context context, LiveContract.ILiveView view) {
        super(context, view);
    }

    @Override
    protected void onBeforeViewDestroy() {
        super.onBeforeViewDestroy();
        // Stops a list load that is still running so its result is not rendered after the view
        // goes away.
        if (null != loadSubscription && !loadSubscription.isUnsubscribed()){
            loadSubscription.unsubscribe();
        }
    }

    /**
     * Week offset from the current week (0 this week, -1 last week, 1 next week); reload(int) sets
     * it and every reload() reads it, so timer and event refreshes stay on the chosen week.
     */
    int mWeekOffSet = 0;

    /**
     * Returns the start and end bounds, as epoch-millisecond strings, of the week weekOffset weeks
     * from today; offset 0 returns two nulls, so the current week is requested with no range.
     * Example: offset 1 on a Wednesday moves to next Wednesday, pulls back to that week's Monday
     * at 01:01:00.000, and the end is one calendar week later, the following Monday at 01:01.
     */
    private  static Pair<String,String> getParams(int weekOffset){
        String startStr = null;
        String endStr = null;
        if (weekOffset != 0) {
            Calendar calendar = Calendar.getInstance();
            // Monday must be the first day of the week before DAY_OF_WEEK is set, so that a Sunday
            // resolves back to the Monday six days earlier rather than the next day.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // add() carries over into month and year, so offsets that cross those boundaries still
            // land on the right week.
            calendar.add(Calendar.WEEK_OF_MONTH, weekOffset);

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // the week starts on Monday at 1:01
            calendar.set(Calendar.HOUR_OF_DAY, 1);
            // Seconds and milliseconds are zeroed so repeated calls for the same week give
            // identical strings.
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startStr = String.valueOf(calendar.getTimeInMillis());
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
            endStr =  String.valueOf(calendar.getTimeInMillis());
        }
        return new Pair<>(startStr,endStr);
    }


    @Override
    public int getWeekOffset() {
        return mWeekOffSet;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // interval emits its first tick five minutes after creation, not immediately, then every
        // five minutes.
        addSubscription(Observable.interval(5, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.i(TAG, "直播列表定时刷新,间隔为2分钟");
                        reload();
                    }
                }));
        // Each new user/product pair reloads, since the username and product type are both request
        // parameters.
        addSubscription(appInfoBridge.observeUserAndProduct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo>>() {
                    @Override
                    public void call(Pair<IUserInfoManager.IUserInfo, IProductInfoManager.IProductInfo> iuPair) {
                        reload();
                    }
                }));
        addSubscription(appInfoBridge.observeOrderInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IOrderManager.IOrderInfo>() {
                    @Override
                    public void call(IOrderManager.IOrderInfo iOrderInfo) {
                        // Order types 0 and 5 refetch the list, type 3 reports the audition
                        // payment success to the view instead, and any other type is ignored.
                        if (Arrays.asList(new Integer[]{0, 5}).contains(iOrderInfo.getOrderType())) {
                            reload();
                        } else if (iOrderInfo.getOrderType() == 3) {
                            getView().onShowLiveAuditionPaySuccess(iOrderInfo);
                        }
                    }
                }));
    }

    /**
     * Switches the shown week and refetches; e.g. reload(-1) fetches the previous week's Monday
     * 01:01 to this week's Monday 01:01, and later automatic refreshes keep using -1.
     */
    @Override
    public void reload(final int weekOffSet) {
        mWeekOffSet = weekOffSet;
        this.reload();
    }

    /**
     * Books a lesson for the current user with the lesson id and a fixed "0" as the third
     * argument, then maps the server's ret code to a view reaction.
     */
    @Override
    public void orderLive(final LivePageBean.LiveItemBean liveItemBean) {
        addSubscription(mobileApiService.makeAppointMent(
                appInfoBridge.getUserInfo().getUsername(),
                String.valueOf(liveItemBean.getId()),
                ObjectUtils.defaultIfNull(null, "0")
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().onShowLoadingDialog(null);
                    }
                })
                .doOnTerminate(new Action0() {
                    // The dialog is hidden both here and in doOnUnsubscribe, so it also closes
                    // when the request is cancelled, and onHideLoadingDialog may run twice for one
                    // request.
                    @Override
                    public void call() {
                        getView().onHideLoadingDialog();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().onHideLoadingDialog();
                    }
                })
                .subscribe(new ESSubscriber<LiveReservation>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Transport failures go to ESSubscriber's own onError first, then show a
                    // generic error dialog.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onShowErrorDialog("网络错误");
                    }

                    @Override
                    public void onNext(LiveReservation liveReservation) {
                        // ret is compared with the first element of each code/message pair; only
                        // success refetches the list before confirming, and any unknown code falls
                        // back to the network-error message.
                        if (StringUtils.equals(liveReservation.ret, LiveReservation.SUCCESS_CODE_MSG_PAIR.first)) {
                            reload();
                            getView().onShowOrderLiveSuccess(liveItemBean);
                        } else if (StringUtils.equals(liveReservation.ret, LiveReservation.NEED_BUY_CODE_MSG_PAIR.first)) {
                            getView().onShowOrderLiveNeedBuy(liveItemBean);
                        } else if (StringUtils.equals(liveReservation.ret, LiveReservation.HAS_ORDER_CODE_MSG_PAIR.first)) {
                            getView().onShowErrorDialog(LiveReservation.HAS_ORDER_CODE_MSG_PAIR.second);
                        } else if (StringUtils.equals(liveReservation.ret, LiveReservation.NEED_SHARE_CODE_MSG_PAIR.first)) {
                            getView().onShowErrorDialog(LiveReservation.NEED_SHARE_CODE_MSG_PAIR.second);
                        } else {
                            getView().onShowErrorDialog(LiveReservation.NET_ERROR_CODE_MSG_PAIR.second);
                        }
                    }
                }));
    }

    /**
     * Queries the audition role for this user, lesson and product type; the response is passed to
     * the view unchanged together with the lesson.
     */
    @Override
    public void askLiveAuditionRole(final LivePageBean.LiveItemBean liveItemBean, @Nullable String phone) {
        // A null phone number is sent as an empty string.
        addSubscription(mobileApiService.queryLiveLessonRole(
                appInfoBridge.getUserInfo().getUsername(),
                String.valueOf(liveItemBean.getId()),
                ObjectUtils.defaultIfNull(phone, ""),
                appInfoBridge.getProductInfo().getProductType()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().onShowLoadingDialog(null);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getView().onHideLoadingDialog();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().onHideLoadingDialog();
                    }
                })
                .subscribe(new ESSubscriber<AskLiveLessonRoleResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onShowErrorDialog("网络错误");
                    }

                    @Override
                    public void onNext(AskLiveLessonRoleResponse askLiveLessonRoleResponse) {
                        getView().onShowAskLiveAuditionResult(liveItemBean,
                                askLiveLessonRoleResponse);
                    }
                }));
    }

    /**
     * Fetches the list for mWeekOffSet, cancelling any earlier load first so only the newest
     * request can update the view.
     */
    @Override
    public void reload(){

        Pair<String, String> pair = getParams(mWeekOffSet);

        if (null != loadSubscription && !loadSubscription.isUnsubscribed()){
            loadSubscription.unsubscribe();
        }

        // subscribeOn(io) starts the request off the main thread, and observeOn delivers results
        // on the main thread so the view can be touched.
        loadSubscription = shellApiService.getLivePageBean(
                appInfoBridge.getProductInfo().getProductType(),
                appInfoBridge.getUserInfo().getUsername(),
                pair.first, pair.second)
                .compose(new LivePageTransformer2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // Shows the loading state as soon as the request is subscribed, before any
                    // data arrives.
                    @Override
                    public void call() {
                        getView().onSetViewStatus(ViewStatus.LoadingView);
                    }
                })
                .subscribe(new ESSubscriber<List<LivePageBean.LiveItemBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Any failure, including one from LivePageTransformer2, switches to the
                    // network-error view.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onSetViewStatus(ViewStatus.NetErrorView);
                    }

                    @Override
                    public void onNext(List<LivePageBean.LiveItemBean> liveItemBeanList) {
                        // A null or empty list shows the empty view with a message; otherwise the
                        // status is set to success before the items and week label are rendered.
                        if (CollectionUtils.isEmpty(liveItemBeanList)){
                            getView().onSetEmptyMessage("没有找到直播课 点击刷新");
                            getView().onSetViewStatus(ViewStatus.EmptyView);
                        }else{
                            getView().onSetViewStatus(ViewStatus.SuccessView);
                            getView().onRender(liveItemBeanList);
                            // The week label is the current WEEK_OF_YEAR plus the offset, e.g.
                            // week 20 with offset -2 shows 18.
                            getView().onRenderWeekInfo(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) + mWeekOffSet);
                        }
                    }
                });
        // The load is tracked both through loadSubscription and with the presenter's other
        // subscriptions.
        addSubscription(loadSubscription);
    }

}
