/*
 * Checkout screen for the /shop/order route. onCreate injects the Intent extras, wraps them in an
 * OrderDoorBell held by an OrderDraft, binds the view controller and picks the PaymentCallbacks
 * registered for the order type. loadCouponCount then settles the price, asking the server for the
 * coupon balance unless the order is LuckBuy or the user has a service. Pressing pay goes through
 * login and the account checks, then calls onPaying and submitOrder; a successful submit starts an
 * Alipay task whose success runs the type's onPaid hook. Five of the seven hooks confirm through
 * VipCheckTask and then post an OrderMessage. Each request and task is added to the destroy-cancel
 * helper.
 */
package com.tellenix.func.shop.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblelio.views.LoadingDialog;
import com.tellenix.bean.Code;
import com.tellenix.bean.OrderBody;
import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.async.VipCheckTask;
import com.tellenix.ui.activity.InputMailAddressActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.LuckBuyJoinStateActivity;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.dialog.ChatWithServiceDialog;
import com.tellenix.ui.dialog.OrderSuccessDialogFgt;
import com.tellenix.util.LogUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.DateUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.UmengEventReporter;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@Route(path = "/shop/order", name = "支付页面")
public class OrderActivity extends TrackedActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "OrderActivity";
    /**
     * Route names must match the keys the injector reads, and it writes these fields directly, so
     * they cannot be private.
     */
    @Autowired(name = "product_id", desc = "产品id", required = true)
    String productId;
    @Autowired(name = "product_name", desc = "产品名称", required = true)
    String productName;
    @Autowired(name = "price", desc = "原价,也是单价", required = true)
    double price;
    /**
     * Ordinal of OrderType; onCreate indexes OrderType.values() with it, so a value outside 0 to
     * values().length-1 throws ArrayIndexOutOfBoundsException.
     */
    @Autowired(name = "order_type", desc = "订单类型", required = true)
    int orderType;
    @Autowired(name = "need_address", desc = "是否需要用户的收货地址", required = true)
    boolean needAddress;
    @Autowired(name = "privilege_price", desc = "优惠价", required = true)
    double privilegePrice;
    @Autowired(name = "privilege_desc", desc = "优惠描述", required = true)
    String privilegeDesc;
    /**
     * The default of 1 survives a missing extra because the injector falls back to the current
     * value, and onCreate also raises anything below 1 to 1.
     */
    @Autowired(name = "limit_count", desc = "最大的购买数量", required = false)
    int limitCount = 1;
    @Autowired(name = "extra", desc = "额外的数据，会发送到支付成功的回调", required = false)
    String extra;
    /**
     * Product, coupon limit, mail address and prices shared by coupon loading, the pay flow and
     * the hooks; it is created in onCreate, so nothing that reads it may run earlier.
     */
    private OrderDraft orderState;
    /**
     * One hook set per OrderType, keyed by getOrderType2; a second block for the same type would
     * replace the first and make the size check fail.
     */
    private final Map<OrderType, PaymentCallbacks> callbacksByType = new HashMap<>();
    private OrderViewControler viewController;
    /**
     * Chosen in onCreate from callbacksByType using the product's order type.
     */
    private PaymentCallbacks paymentCallbacks;

    /**
     * onPrepare runs at the end of onCreate, onPaying just before submitOrder, and onPaid after
     * Alipay reports success.
     */
    private interface PaymentCallbacks {
        void onPrepare();

        void onPaying();

        void onPaid();

        OrderType getOrderType2();
    }

    /**
     * Each block registers one anonymous hook set. The hooks read orderState and viewController,
     * which are only assigned in onCreate, so they may only be called after it.
     */
    public OrderActivity() {
        {
            PaymentCallbacks callbacks = new PaymentCallbacks() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onPaying() {
                    UmengEventReporter.reportEvent("LessonPaying", new HashMap<>());
                }

                @Override
                public void onPaid() {
                    // Confirms the purchase against the product id through VipCheckTask; the
                    // success dialog and broadcast come from confirmOrder.
                    confirmCurrentOrder();
                    UmengEventReporter.reportEvent("LessonPayOff", new HashMap<>());
                }

                @Override
                public OrderType getOrderType2() {
                    return OrderType.VideoCourse;
                }
            };

            callbacksByType.put(callbacks.getOrderType2(), callbacks);
        }
        {
            PaymentCallbacks callbacks = new PaymentCallbacks() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onPaying() {
                    UmengEventReporter.reportEvent("TikuPaying", new HashMap<>());
                }

                @Override
                public void onPaid() {
                    confirmCurrentOrder();
                    UmengEventReporter.reportEvent("TikuPayOff", new HashMap<>());
                }

                @Override
                public OrderType getOrderType2() {
                    return OrderType.TopicLib;
                }
            };

            callbacksByType.put(callbacks.getOrderType2(), callbacks);
        }

        {
            PaymentCallbacks callbacks = new PaymentCallbacks() {

                @Override
                public void onPrepare() {

                }

                @Override
                public void onPaying() {

                }

                @Override
                public void onPaid() {
                    // Book orders skip the VIP check and go straight to the success dialog and
                    // broadcast.
                    onOrderSuccess();
                }

                @Override
                public OrderType getOrderType2() {
                    return OrderType.Book;
                }
            };

            callbacksByType.put(callbacks.getOrderType2(), callbacks);
        }
        {
            PaymentCallbacks callbacks = new PaymentCallbacks() {

                @Override
                public void onPrepare() {

                }

                @Override
                public void onPaying() {

                }

                @Override
                public void onPaid() {
                    confirmCurrentOrder();
                }

                @Override
                public OrderType getOrderType2() {
                    return OrderType.LiveAudition;
                }
            };

            callbacksByType.put(callbacks.getOrderType2(), callbacks);
        }
        {
            PaymentCallbacks callbacks = new PaymentCallbacks() {

                @Override
                public void onPrepare() {
                    // 无敌倒计时背面显示双倍
                    JSONObject data = orderState.getProduct().getData();
                    // The extra data decides the back-cash label: {"luck_buy_double_times":3}
                    // gives times 3 and shows the label with formatChineseNumber(3). A missing key
                    // or a value of 0 leaves the view hidden.
                    if (data != null) {
                        Object backMultiple = data.opt(OrderDoorBell.ExtraKeys.luckBuyDoubleTimesKey);
                        if (backMultiple != null) {
                            int times = (int) backMultiple;
                            if (times > 0) {
                                TextView backDoubleTv = viewController.getTvBackDesc();
                                backDoubleTv.setVisibility(View.VISIBLE);
                                backDoubleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_order_back, 0, 0, 0);
                                backDoubleTv.setText(String.format("前%s次参与双倍返现金券", DateUtil.formatChineseNumber(times)));
                            }

                        }
                    }

                }

                @Override
                public void onPaying() {

                }

                @Override
                public void onPaid() {
                    String pid = orderState.getProduct().getId();
                    // The join-state page takes numeric ids, so it opens only for a digit-only
                    // product id. stageId is parsed from a digit-only string under "stageId" and
                    // defaults to 0. The screen closes in every case.
                    if (TextUtils.isDigitsOnly(pid)) {
                        int stageId = 0;
                        JSONObject data = orderState.getProduct().getData();
                        if (data != null) {
                            Object value = data.opt("stageId");
                            if (value != null && (value instanceof String) && (TextUtils.isDigitsOnly((CharSequence) value))) {
                                stageId = Integer.parseInt((String) value);
                            }
                        }
                        LuckBuyJoinStateActivity.start(mActivity, Integer.parseInt(pid), stageId, orderState.getOrderId());
                    }
                    finish();
                }

                @Override
                public OrderType getOrderType2() {
                    return OrderType.LuckBuy;
                }
            };

            callbacksByType.put(callbacks.getOrderType2(), callbacks);
        }

        {
            PaymentCallbacks callbacks = new PaymentCallbacks() {

                // Set in onPrepare and used in onPaid, so an upgrade is confirmed against the
                // original course id instead of the product id.
                private String originalId;

                @Override
                public void onPrepare() {
                    // A missing key makes opt return null, and Validate.notNull then throws
                    // NullPointerException, which is rethrown as RuntimeException. Because
                    // onCreate calls onPrepare, a CourseUpdate order without this key fails while
                    // the screen opens.
                    try {
                        originalId = (String) orderState.getProduct().getData().opt(OrderDoorBell.ExtraKeys.updateOriginalIdKey);
                        Validate.notNull(originalId);
                    } catch (NullPointerException e) {
                        throw new RuntimeException("你忘记加原始id这个参数了");
                    }
                }

                @Override
                public void onPaying() {
                    UmengEventReporter.reportEvent("LessonUpgrade", new HashMap<>());
                }

                @Override
                public void onPaid() {
                    confirmOrder(originalId);
                }

                @Override
                public OrderType getOrderType2() {
                    return OrderType.CourseUpdate;
                }
            };

            callbacksByType.put(callbacks.getOrderType2(), callbacks);
        }
        {
            PaymentCallbacks callbacks = new PaymentCallbacks() {

                @Override
                public void onPrepare() {

                }

                @Override
                public void onPaying() {

                }

                @Override
                public void onPaid() {
                    confirmCurrentOrder();
                }

                @Override
                public OrderType getOrderType2() {
                    return OrderType.AccurateTopic;
                }
            };

            callbacksByType.put(callbacks.getOrderType2(), callbacks);
        }

        // Requires a hook for every OrderType; adding a type without a block here makes
        // constructing the activity throw.
        if (callbacksByType.size() != OrderType.values().length) {
            throw new RuntimeException("你没有注册全部的支付事件 " + OrderType.class.getSimpleName());
        }
    }

    /**
     * LuckBuy orders and users for whom hasService2 is true get buy limit 0 and a recalculated
     * price, with no network call; this path does not refresh the view itself.
     */
    private void loadCouponCount() {
        if (orderState.getProduct().getOrderType() == OrderType.LuckBuy ||
                UserInfoManager.getInstance(getApplicationContext()).hasService2()) {
            orderState.setBuyLimit(0);
            orderState.calculatePrice(true);
            return;
        }

        final LoadingDialog loadingDialog = LoadingDialog.show(this);
        // Fetches the coupon balance on the io scheduler with one retry and delivers it on the
        // main thread; doOnTerminate dismisses the loading dialog on both completion and error.
        Subscription subscription = ServiceFactory
                .createMobileService()
                // 获取情况点卷数量
                .getRemainMoney(UserInfoManager.getInstance(getApplicationContext()).getUsername2())
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new CancelableSubscriber<Integer>() {

                    public void onCouponCount(Integer couponCount) {
                        LogUtil.logDebug(TAG, "username:"
                                + UserInfoManager.getInstance(getApplicationContext()).getUsername2()
                                + "  点券数量:" + couponCount);

                        // A null count is stored as -1, the same value the error path uses.
                        if (couponCount == null) {
                            orderState.setBuyLimit(-1);
                        } else {
                            orderState.setBuyLimit(couponCount);
                        }
                        orderState.calculatePrice(true);
                    }

                    @Override
                    public void onCompleted() {
                        // The view is refreshed only on completion, after onNext has recalculated
                        // the price; the error path does its own refresh.
                        viewController.updatePrices(true, orderState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 如果获取不了,就不允许选择点卷了
                        super.onError(e);
                        ToastHelper.showCustomToast("获取点券数量失败", 1);
                        orderState.setBuyLimit(-1);
                        orderState.calculatePrice(true);
                        viewController.updatePrices(true, orderState);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        onCouponCount(integer);
                    }
                });

        // Unsubscribed when the activity is destroyed.
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * Passes every OrderDoorBell field to the app's IPageNavigator, with the type as its ordinal
     * and the data as JSON text, so onCreate can rebuild the same object from the route extras.
     * Throws if the application does not expose AppComponent through getSystemService.
     */
    @Deprecated
    public static void startOrder(Context context, final OrderDoorBell orderDoorBell) {
        final AppComponent appComponent = (AppComponent) context.getApplicationContext()
                .getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);

        final IPageNavigator pageNavigator = appComponent.getPageNavigator();
        Validate.notNull(pageNavigator);

        pageNavigator.startOrder(context,
                orderDoorBell.getId(), orderDoorBell.getProductName(),
                orderDoorBell.getOrderType().ordinal(),
                orderDoorBell.getPrice(),
                orderDoorBell.getPrivilegePrice(),
                orderDoorBell.getPrivilegeDesc(),
                orderDoorBell.getBuyCountLimit(),
                orderDoorBell.isNeedUserMailAddress(), orderDoorBell.getData().toString());
    }

    /**
     * Runs a VipCheckTask for the login name and the given id. Success leads to onOrderSuccess.
     * Failure shows a non-cancelable dialog whose message says payment succeeded but confirmation
     * failed, with a button that opens customer service chat.
     */
    private void confirmOrder(String originalId) {
        InfiniteAsyncTask<String, Integer, Boolean> vipTask = new VipCheckTask(mActivity, UserInfoManager.getInstance(this).getLoginName(), originalId) {
            @Override
            protected void onVipResult(boolean isSuccess) {
                if (isSuccess) {
                    OrderActivity.this.onOrderSuccess();
                } else {
                    new AlertDialog.Builder(OrderActivity.this.mActivity)
                            .setCancelable(false)
                            .setTitle("确认订单失败")
                            .setMessage(TextStyler.colorText(getString(R.string.sorryPaySuccessButOrderConfirmError), Color.RED))
                            .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChatWithServiceDialog.newInstance(true, true)
                                            .showDialog(getSupportFragmentManager());
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
            }

        }.startWork();
        getOnDestoryCencelHelper().add(vipTask);
    }

    /**
     * Registers the order with the server, sending user ids, order id, total and pay price, type
     * code and buy count, with two retries. Only a non-null, successful Code leads to pay(); any
     * other result or error shows the failure toast and snackbar.
     */
    private void submitOrder() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this, "提交订单中...");
        Subscription subscription = ServiceFactory.createApiService()
                .prepareOrder(
                        UserInfoManager.getInstance(getApplicationContext()).getUserId(),
                        orderState.getOrderId(),
                        UserInfoManager.getInstance(getApplicationContext()).getUsername2(),
                        orderState.getTotalPrice(),
                        orderState.getPayPrice(),
                        orderState.getProduct().getOrderType().getType(),
                        "android",
                        orderState.getLimitedCount(),
                        "alipay",
                        0
                )
                .retry(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new CancelableSubscriber<Code>() {
                    private void showSubmitFailure() {
                        final String message = "提交订单失败,请检查网络后重试";
                        ToastHelper.showCustomToast(message, 1);
                        Snackbar.make(viewController.getLlRoot(), message, Snackbar.LENGTH_LONG).show();
                    }

                    public void onCodeResult(Code code) {
                        if (code != null && code.isSuccess()) {
                            pay();
                        } else {
                            showSubmitFailure();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showSubmitFailure();
                    }

                    @Override
                    public void onNext(Code code) {
                        onCodeResult(code);
                    }
                });
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * Builds the Alipay order body from the login name, product id, server port and mail address,
     * then starts the payment for the current order id.
     */
    private void pay() {
        OrderBody order = OrderBody.getInstance(
                UserInfoManager.getInstance(getApplicationContext()).getLoginName(),
                orderState.getProduct().getId(),
                AppProductManager.getInstance().getCurrentAppProduct2().getProductServerPort(),
                orderState.getMailProduct()
        );

        String orderId = orderState.getOrderId();
        double price = orderState.getPayPrice();

        // An empty order id or a pay price of 0 or less stops here with the not-logged-in message;
        // for example, a pay price of 0 after discounts returns here.
        if (TextUtils.isEmpty(orderId) || price <= 0) {
            ToastHelper.showCustomToast(getString(R.string.pay_error_usedontlogin), 1);
            LogUtil.logError(TAG, "user haven't login");
            return;
        }

        // 调试版只支付 0.01
        boolean isDebug = AppComponent.getInstance().getAppStaticConfig().isDebug();
        // Debug builds charge 0.01 instead of the pay price, sent as the text "0.01".
        AliPayTask aliPayTask = new AliPayTask(this,
                orderId,
                String.valueOf(isDebug ? 0.01 : price),
                order.toString(),
                new AliPayTask.PayCallback() {
                    @Override
                    public void onSuccess() {
                        paymentCallbacks.onPaid();
                    }

                    @Override
                    public void onFailure(String errorNo, String msg) {
                        new AlertDialog.Builder(OrderActivity.this)
                                .setCancelable(false)
                                .setTitle("支付失败")
                                .setMessage(msg + "，再给一次机会我们一定会成功的！(●′ω`●)")
                                .setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retrying re-enters pay() with the same order id, without
                                        // submitting the order again.
                                        pay();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }

                    @Override
                    public void onError() {
                        new AlertDialog.Builder(OrderActivity.this)
                                .setTitle("网络错误,请稍后重试")
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                });
        aliPayTask.startWork();
        getOnDestoryCencelHelper().add(aliPayTask);
    }

    /**
     * Shared by the hooks whose VIP check uses the purchased product's id.
     */
    private void confirmCurrentOrder() {
        confirmOrder(orderState.getProduct().getId());
    }

    /**
     * Shows the success dialog with the injected unit price. Then one OrderMessage carrying the
     * order id, the type ordinal, the product id and name and the raw extra text is posted both to
     * the default EventBus and to OrderManager.
     */
    private void onOrderSuccess() {
        OrderSuccessDialogFgt.newInstance(productName, "￥" + price, orderState.getProduct())
                .showIn(getSupportFragmentManager());
        ToastHelper.showToastLength("订单完成", true);
        final OrderMessage orderMessage = new OrderMessage(
                orderState.getOrderId(),
                orderType,
                productId,
                productName, extra);

        // 会有监听到这个信息

        EventBus.getDefault().post(orderMessage);
        OrderManager.getInstance(this).publish(orderMessage);
    }

    public void setMailAddress(OrderMailFgtDoorBell mailAddress) {
        orderState.setMailProduct(mailAddress);
        viewController.updateMailInfo(orderState);
    }

    /**
     * Result code 200 carries the address under "DATA1"; it is stored and the mail section is
     * redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200) {
            OrderMailFgtDoorBell mailAddress = (OrderMailFgtDoorBell) data.getSerializableExtra("DATA1");
            if (mailAddress != null) {
                orderState.setMailProduct(mailAddress);
            }
            setMailAddress(mailAddress);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same flag drives both the price recalculation and the price display.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        orderState.calculatePrice(isChecked);
        viewController.updatePrices(isChecked, orderState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mail_info:
                InputMailAddressActivity.start(this, orderState.getMailProduct());
                break;
            // Both the discount row and the retry button reload the coupon balance.
            case R.id.rl_reduce_price:
            case R.id.btn_obtain_my_bond_retry:
                loadCouponCount();
                break;
            case R.id.btn_pay:
                // 首先跳转至登录界面
                Login2Activity.runWhenLoggedIn(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        if (UserInfoManager.getInstance(getApplicationContext()).getUserInfo().isAuditionAccount()) {
                            Snackbar.make(viewController.getLlRoot(), R.string.audition_account_can_buy_nothing, Snackbar.LENGTH_SHORT).show();
                        } else {
                            if (orderState.getProduct().isNeedUserMailAddress()
                                    && !orderState.getMailProduct().userHasInputAddress()) {
                                Snackbar.make(viewController.getLlRoot(), R.string.please_input_ur_address, Snackbar.LENGTH_SHORT).show();
                            } else {
                                paymentCallbacks.onPaying();
                                submitOrder();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // Must come before any use of the route fields.
        ARouter.getInstance().inject(this);

        // The two required strings throw IllegalArgumentException here when absent, since the
        // injector only logged them.
        Validate.noNullElements(Arrays.asList(
               productId,  productName
        ));

        limitCount = Math.max(limitCount, 1);

        orderState = new OrderDraft(this);

        // orderType must be a valid OrderType ordinal at this point.
        final OrderDoorBell order = new OrderDoorBell(
                OrderType.values()[orderType],
                productId, productName, price,
                needAddress, privilegePrice, privilegeDesc,
                limitCount, extra);

        orderState.setProduct(order);

        viewController = new OrderViewControler(this);
        viewController.bindOrder(orderState);

        // This local of enum type shadows the int field orderType.
        final OrderType orderType = orderState.getProduct().getOrderType();
        paymentCallbacks = callbacksByType.get(orderType);

        // The product must be set before coupon loading and the hooks, which read it through
        // orderState. onPrepare runs last because the LuckBuy hook also needs viewController.
        loadCouponCount();

        viewController.updatePrices(true, orderState);

        paymentCallbacks.onPrepare();

    }

}
