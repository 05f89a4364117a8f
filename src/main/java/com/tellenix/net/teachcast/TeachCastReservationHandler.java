/*
 * Subscriber that reacts to the server's reply to a live-class reservation. onNext passes each
 * reply to handleReservation, which branches on the ret code. On success it marks the item as
 * ordered, offers to set an alarm five minutes before the start and calls onReserved. Known
 * failure codes show a matching message or a buy prompt, and any other code shows a toast; after
 * these, onReservationFailed receives the code. A stream error shows a toast and calls
 * onReservationFailed with an empty code.
 */
package com.tellenix.net.teachcast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.tellenix.bean.LiveReservation;
import com.tellenix.bean.TeachCastListBean;
import com.tellenix.enumerate.TeachCastStatus;
import com.tellenix.page.course.shop.CourseShopGuideActivity;
import com.tellenix.ui.widget.DialogHelper;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.Calendar;

/**
 * 处理单个直播的预约结果
 */
@Deprecated
public abstract class TeachCastReservationHandler extends CancelableSubscriber<LiveReservation>{
    /**
     * Reply codes are compared as strings against getRet(). Any code not matched here falls
     * through to the generic toast.
     */
    private static final String SUCCESS_CODE = "200";
    private static final String HAD_ORDER_CODE = "8945";
    private static final String NEED_SHARE_CODE = "34685";
    private static final String NEED_BUY_CODE = "27847";
    private static final String ERROR_CODE = "-1";

    private Activity activity;
    private TeachCastListBean.TeachCastItemBean teachCastItem;


    /**
     * The activity is kept to build dialogs and start screens, and the item is mutated when a
     * reservation succeeds.
     */
    public TeachCastReservationHandler(@NonNull Activity activity, @NonNull TeachCastListBean.TeachCastItemBean teachCastItem) {
        this.activity = activity;
        this.teachCastItem = teachCastItem;

    }

    /**
     * 执行预约成功的回调
     *
     */
    protected abstract void onReserved();

    /**
     * 处理预约的结果。
     */
    @CallSuper
    public void handleReservation(LiveReservation typeBean) {

        String resultType = typeBean.getRet();
        if (TextUtils.equals(SUCCESS_CODE, resultType)) {
            // Mutates the item passed to the constructor, so every holder of that object sees it
            // signed in and Ordered.
            teachCastItem.setSignin(1);
            teachCastItem.setTeachCastStatus(TeachCastStatus.Ordered);
            new AlertDialog.Builder(activity)
                    .setMessage("预约成功,是否设置闹钟,提醒上课?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Catches failures such as no app handling the alarm intent, so the
                            // button click cannot crash the activity.
                            try {
                                Calendar calendar = Calendar.getInstance();
                                // The alarm time is the start time minus 5 × 60 × 1000 = 300000
                                // ms. For example, a class at 20:00 gives hour 19 and minute 55.
                                calendar.setTimeInMillis(teachCastItem.getStartTime() - 5 * 60 * 1000);

                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                int minutes = calendar.get(Calendar.MINUTE);
                                int date = calendar.get(Calendar.DAY_OF_YEAR);
                                Intent setAlarm = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
                                setAlarm.putExtra(android.provider.AlarmClock.EXTRA_MINUTES, minutes);
                                setAlarm.putExtra(android.provider.AlarmClock.EXTRA_HOUR, hour);
                                setAlarm.putExtra(android.provider.AlarmClock.EXTRA_DAYS, date);
                                // These extras use their raw action strings. SKIP_UI false keeps
                                // the alarm app's screen open so the user can confirm.
                                setAlarm.putExtra("android.intent.extra.alarm.MESSAGE",
                                        teachCastItem.getTitle() + "");
                                setAlarm.putExtra("android.intent.extra.alarm.SKIP_UI",
                                        false);
                                activity.startActivity(setAlarm);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    }).show();
            // Called right after show(), without waiting for the user to accept or decline the
            // alarm offer.
            onReserved();
        } else {
            if (TextUtils.equals(HAD_ORDER_CODE, resultType)) {
                DialogHelper.showMessage(activity, R.string.teachcast_had_order);
            } else if (TextUtils.equals(NEED_SHARE_CODE, resultType)) {
                DialogHelper.showMessage(activity, R.string.teachcast_need_share);
            } else if (TextUtils.equals(NEED_BUY_CODE, resultType)) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.teachcast_need_buy).setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the purchase screen only when the item has a recommended price id.
                        // Otherwise the buy button just closes the dialog.
                        String everstarVipId = teachCastItem.getRecommendEverstarPriceId();
                        if (!TextUtils.isEmpty(everstarVipId)) {
                            CourseShopGuideActivity.startBuy(activity, everstarVipId);
                        }

                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                // An unrecognised code is shown as a long toast.
                ToastHelper.showToastLength("" + resultType, true);
            }
            // Every non-success branch, dialogs included, reports the code to the subclass.
            onReservationFailed(resultType);
        }
    }

    /**
     * 处理预约失败
     */
    protected abstract void onReservationFailed(String resultType);

    /**
     * Nothing to do on completion; all handling happens per reply in onNext.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Delegates to CancelableSubscriber first, then shows a toast and reports failure with an
        // empty code. Subclasses therefore see stream errors through the same callback as rejected
        // reservations.
        super.onError(e);
        ToastHelper.showToastLength("", true);
        onReservationFailed("");
    }

    @CallSuper
    @Override
    public void onNext(LiveReservation liveReservation) {
        handleReservation(liveReservation);
    }
}
