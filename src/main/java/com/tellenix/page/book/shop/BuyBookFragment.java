/*
 * Shows one book's purchase page. onAttach reads productId and builds the page URL, onCreateView
 * binds the views, and onViewCreated starts loadBookDetail. A successful load fills the bottom
 * purchase bar, wires up sharing, adds a browser child for the URL and listens for order events
 * for this book, closing the screen after a confirming dialog. orderSubscription is swapped out on
 * each load, so only one order listener is live per fragment.
 */
package com.tellenix.page.book.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.ui.fragment.LoadingBrowserFragment;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.ShoppingBottomFunctionView;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 购买图书的Fragment
 */
public class BuyBookFragment extends BaseFragment {

    public static final String TAG = "BuyBookFragment";
    /**
     * newInstance writes the argument under this key and onAttach reads it back, so the two must
     * stay the same.
     */
    private static final String KEY_PRODUCT_ID = "product_id";
    @Autowired(name = KEY_PRODUCT_ID, desc = "产品id", required = true)
    String productId;

    private AppComponent appComponent;
    private IAppInfoBridge appInfoBridge;
    /**
     * Built once in onAttach and reused both as the share link and as the browser child's URL.
     */
    String browserUrl;

    @BindView(R.id.change_face)
    ChangingFaces2 mChangeFace;
    private ShoppingBottomFunctionView bottomFunctionView;
    Unbinder unbinder;
    /**
     * Kept in a field so that a later successful load can cancel the previous order listener
     * before it starts a new one.
     */
    private Subscription orderSubscription;

    /**
     * onAttach rejects a fragment whose arguments bundle or product id is missing, so creating the
     * fragment any other way fails at attach time.
     */
    public static BuyBookFragment newInstance(String productId) {
        Bundle args = new Bundle();
        args.putString(KEY_PRODUCT_ID, productId);
        BuyBookFragment fragment = new BuyBookFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 加载图书的详情
     */
    private void loadBookDetail() {
        // Requests the detail for productId and the current user's name on an IO thread, and
        // delivers the result on the main thread because both callbacks touch views. Each call
        // makes a fresh request, so retrying means calling this again.
        Subscription subscription = ServiceFactory.createApiService()
                .getBookDetail(productId, UserInfoManager.getInstance(requireContext()).getUserInfo().getUsername())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mChangeFace.showLoadingView();
                    }
                })
                .subscribe(new SingleSubscriber<BookDetailBean>() {
                    @Override
                    public void onSuccess(BookDetailBean bookDetailBean) {
                        mChangeFace.showContentView();
                        showBookDetail(bookDetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the network-error face appears, and its reload listener calls
                        // this method again.
                        e.printStackTrace();
                        mChangeFace.showNetErrorView();
                    }
                });
        getSubscriptions().add(subscription);
    }

    /**
     * 展示图书详情
     */
    private void showBookDetail(final BookDetailBean bookDetailBean) {
        // The listener is replaced on each successful load, so the share title always comes from
        // the latest detail.
        getView().findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance(requireContext()).share(requireActivity(),
                        "order",
                        bookDetailBean.getDetail().getName(),
                        null,
                        browserUrl,
                        null,
                        null
                );
            }
        });
        // The order is built from the route's productId, while the purchase listener below matches
        // on the detail's numeric id.
        OrderDoorBell orderDoorBell = new OrderDoorBell(OrderType.Book,
                productId,
                bookDetailBean.getDetail().getName(),
                bookDetailBean.getDetail().getPrice(),
                true);
        bottomFunctionView.bindOrderDoorBell(orderDoorBell, true);

        // The tag check keeps a reload or a restored child fragment from adding a second browser
        // into browser_container.
        if (getChildFragmentManager().findFragmentByTag("browser") == null) {
            LoadingBrowserFragment browserFragment = LoadingBrowserFragment.newInstance(browserUrl);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.browser_container, browserFragment, "browser")
                    .commitNowAllowingStateLoss();
        }

        // Without this, each successful reload would leave one more listener behind, and a
        // purchase would open one dialog per listener.
        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
        }
        orderSubscription = appInfoBridge.observeOrderInfo()
                .filter(new Func1<IOrderManager.IOrderInfo, Boolean>() {
                    @Override
                    public Boolean call(IOrderManager.IOrderInfo orderInfo) {
                        // Lets through only events whose product id equals the detail id as text;
                        // for id 1001, only "1001" passes. StringUtils.equals returns false rather
                        // than throwing when the order's id is null.
                        return StringUtils.equals(orderInfo.getProductId(), String.valueOf(bookDetailBean.getDetail().getId()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IOrderManager.IOrderInfo>() {
                    @Override
                    public void call(IOrderManager.IOrderInfo iOrderInfo) {
                        // The dialog can't be cancelled, so the user must press OK, which leaves
                        // the screen through the activity's back handling.
                        new AlertDialog.Builder(requireContext()).setCancelable(false)
                                .setMessage("购买成功")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requireActivity().onBackPressed();
                                    }
                                }).show();
                    }
                });
        getSubscriptions().add(orderSubscription);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checking the arguments and product id here, at attach, lets every later step use
        // productId without null checks; a missing value throws NullPointerException.
        Bundle arguments = getArguments();
        Validate.notNull(arguments);
        productId = arguments.getString(KEY_PRODUCT_ID);
        Validate.notNull(productId);
        // AppComponent is looked up by its class name through the application context's
        // getSystemService; if it can't be found, the check below throws.
        Context appContext = context.getApplicationContext();
        AppComponent appComponent = (AppComponent) appContext.getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        this.appComponent = appComponent;
        IAppInfoBridge appInfoBridge = appComponent.getAppInfoBridge();
        Validate.notNull(appInfoBridge);
        this.appInfoBridge = appInfoBridge;
        // Each placeholder is replaced in turn; with product type A and id 1001, the path becomes
        // /books/A/1001/index.html under the fixed domain.
        String template = "$domain/books/$productType/$id/index.html";
        String shopUrl = template.replace("$domain", "http://www.bookshop.example")
                .replace("$productType", appInfoBridge.getProductInfo().getProductType())
                .replace("$id", productId);
        this.browserUrl = shopUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bottom bar is looked up directly and mChangeFace comes from ButterKnife; both must
        // be set before onViewCreated starts loading.
        View root = inflater.inflate(R.layout.browser_transparent_toolbar, container, false);
        bottomFunctionView = (ShoppingBottomFunctionView) root.findViewById(R.id.shopping_bottom_function);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mChangeFace once the view is gone; the binding throws if it is unbound twice.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
        // Retrying from the error face reruns the whole load, including the subscription handling
        // in showBookDetail.
        mChangeFace.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                loadBookDetail();
            }
        });
        // The first load runs here, after the views are bound, because the loading face is shown
        // as soon as the request is subscribed.
        loadBookDetail();
    }
}
