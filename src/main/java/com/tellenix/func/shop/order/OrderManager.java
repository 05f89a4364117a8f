/*
 * Turns incoming order messages into IOrderInfo events on one shared subject, and grants the topic
 * VIP privilege locally when matching orders arrive. getInstance creates a single instance, and
 * its constructor attaches two filtered subscribers before anything can be published. publish
 * wraps each OrderMessage and emits it synchronously to those subscribers and to any observer
 * obtained from observeOrderInfo. Observers only see events emitted after they subscribe, because
 * a PublishSubject does not replay earlier ones.
 */
package com.tellenix.func.shop.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.global.UserInfoManager;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 负责订单建立后自身的一些处理，本地更新用户权限信息一类的工作
 */

public class OrderManager implements IOrderManager {
    public static final String TAG = "AppOrderManager";
    /**
     * Shared by publish, observeOrderInfo and the two internal subscriptions; it delivers each
     * event to the subscribers present at emission time.
     */
    private final PublishSubject<IOrderInfo> orderSubject = PublishSubject.create();
    private final Context context;
    private static OrderManager instance;

    private OrderManager(Context context) {
        Validate.notNull(context);
        // Keeping the application context means the singleton holds no reference to the caller's
        // Activity.
        this.context = context.getApplicationContext();
        setupSubscriptions();
    }

    public static OrderManager getInstance(Context context) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance; the context is used only on the first call.
        if (instance == null) {
            synchronized (OrderManager.class) {
                if (instance == null) {
                    instance = new OrderManager(context);
                }
            }
        }

        return instance;
    }

    private void setupSubscriptions() {
        //题库vip订单的处理
        orderSubject.filter(new Func1<IOrderInfo, Boolean>() {
            @Override
            public Boolean call(IOrderInfo iOrderInfo) {
                // Compares the integer code from getOrderType with TopicLib's code.
                return iOrderInfo.getOrderType() == OrderType.TopicLib.getType();
            }
        }).subscribe(new Action1<IOrderInfo>() {
            @Override
            public void call(IOrderInfo iOrderInfo) {
                UserInfoManager.getInstance(context).upgradeToTopicVip();
                Log.i(TAG, "题库VIP本地开通成功");
            }
        });

        //课程订单的处理
        orderSubject.filter(new Func1<IOrderInfo, Boolean>() {
            @Override
            public Boolean call(IOrderInfo iOrderInfo) {
                // Both course-update and video-course orders qualify; the list is rebuilt for
                // every event.
                List<Integer> allowAutoGrantTopicOrderType = Arrays.asList(OrderType.CourseUpdate.getType(), OrderType.VideoCourse.getType());
                return allowAutoGrantTopicOrderType.contains(iOrderInfo.getOrderType());
            }
        }).subscribe(new Action1<IOrderInfo>() {
            @Override
            public void call(IOrderInfo iOrderInfo) {
                //如果已经是付费题库用户，则不再处理，否则就本地开通题库的权限
                if (!UserInfoManager.getInstance(context).isTopicVip2()) {
                    UserInfoManager.getInstance(context).upgradeToTopicVip();
                    Log.i(TAG, "买课程送题库");
                }
            }
        });
    }

    public void publish(@NonNull OrderMessage orderMessage) {
        Validate.notNull(orderMessage);
        // Subscribers run on the caller's thread inside this call, because no scheduler is
        // attached to either subscription.
        orderSubject.onNext(new OrderMessageInfo(orderMessage));
    }

    @Override
    public Observable<IOrderInfo> observeOrderInfo() {
        // Exposes the subject itself, typed as Observable, so callers can subscribe but not emit.
        return orderSubject;
    }


    /**
     * Adapts an OrderMessage to IOrderInfo so it can travel on the subject; it reads from the
     * message lazily on each getter call.
     */
    private static class OrderMessageInfo implements IOrderInfo {
        private final OrderMessage message;

        private OrderMessageInfo(OrderMessage orderMessage) {
            Validate.notNull(orderMessage);
            this.message = orderMessage;
        }

        @Override
        public String getOrderId() {
            return null;
        }

        @Override
        public String getProductName() {
            return message.getProductName();
        }

        @Override
        public String getProductId() {
            return message.getProduceId();
        }

        @Override
        public int getOrderType() {
            // The order type is reported as the ordinal of the message's order-type enum.
            return message.getOrderType().ordinal();
        }

        @Override
        public String getExtra() {
            return message.getData().toString();
        }
    }


}
