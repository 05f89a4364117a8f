/*
 * Lists the user's book orders in an expandable list, each order carrying its logistics tracking
 * result. loadOrders fetches the order response and stores its base path in a field. It then
 * flattens the response into single orders, prefixes each exchange image with that base path and
 * attaches a logistics query result. The orders are collected into bookOrders on the main thread.
 * On completion, the ChangingFaces view switches to the empty or content state and the list goes
 * to the adapter. Loading starts in onViewCreated and runs again on pull-to-refresh or error
 * reload, and group toggles come back from the adapter through the ClickCallback method.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.bean.StuffOrderBean;
import com.tellenix.global.GlobalApplication;
import com.tellenix.net.api.Logistics;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.adapter.BookOrderExpandableAdapter;
import com.tellenix.ui.listener.ClickCallback;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class StuffOrderFragment extends BaseFragment implements ClickCallback {
    public static final String TAG = "StuffOrderFragment";
    ExpandableListView expandableListView;
    /**
     * The same list instance is passed to the adapter's constructor here and later to
     * setBookOrders, and it is cleared and refilled on every load.
     */
    private List<StuffOrderBean.BookOrderBean> bookOrders = new ArrayList<>();
    private final BookOrderExpandableAdapter adapter = new BookOrderExpandableAdapter(bookOrders);
    /**
     * Shared between two operator callbacks: the concatMap step assigns it for each response
     * before that response's orders are emitted, and the following map step reads it to build
     * image paths.
     */
    private String basePath;


    public static StuffOrderFragment newInstance() {
        Bundle args = new Bundle();
        StuffOrderFragment fragment = new StuffOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.changingfaces_stufforder)
    ChangingFaces mChangingfacesStufforder;
    private Unbinder unbinder;
    private BaseSwipeRefreshLayout swipeRefreshLayout;

    /**
     * 加载物流信息
     */
    private Observable<EbusinessOrderHandleBean> loadLogistics(final StuffOrderBean.BookOrderBean bookOrder) {
        // The tracking query is keyed by the order's logistic code and number; the first argument
        // is passed as null.
        HashMap<String, String> queryParams = Logistics.buildQueryParams(null, bookOrder.getLogisticCode(), bookOrder.getLogisticNo());
        return ServiceFactory.createKdniaoService().queryLogistics(queryParams);
    }

    /**
     * 加载书单和物流
     */
    private void loadOrders() {
        String userName = GlobalApplication.getUserInfoManager().getUsername2();
        Subscription subscription = ServiceFactory.createApiService().getStuffOrderBooks(GlobalApplication.getAppProduct().getProductType(), userName)
                .concatMap(new Func1<StuffOrderBean, Observable<StuffOrderBean.BookOrderBean>>() {
                    @Override
                    public Observable<StuffOrderBean.BookOrderBean> call(final StuffOrderBean stuffOrderBean) {
                        // Stored before the orders are emitted so that the map step below can
                        // prefix each order's image with it.
                        basePath = stuffOrderBean.getBasepath();
                        return Observable.from(stuffOrderBean.getList());
                    }
                })
                .map(new Func1<StuffOrderBean.BookOrderBean, StuffOrderBean.BookOrderBean>() {
                    @Override
                    public StuffOrderBean.BookOrderBean call(StuffOrderBean.BookOrderBean bookOrder) {
                        // Rewrites the bean in place: with base path "img/" and exchange image
                        // "a.jpg", the order's image becomes "img/a.jpg".
                        bookOrder.setExchangeImg(basePath + bookOrder.getExchangeImg());
                        String code = bookOrder.getLogisticCode();
                        String number = bookOrder.getLogisticNo();
                        // The logistics query runs inline for each order, so every order waits for
                        // its own result before it is emitted; requireContext throws
                        // IllegalStateException if the fragment is no longer attached at this
                        // point.
                        EbusinessOrderHandleBean result = Logistics.query(requireContext(), code, number);

                        Logistics.handleResult(result);
                        // The setter's return value is what flows downstream, so it must return
                        // the order itself.
                        return bookOrder.setEbusinessOrderHandleBean(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Null until onCreateView has run; the terminate action fires on both
                        // completion and error, so the refresh spinner stops in either case.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribe(new CancelableSubscriber<StuffOrderBean.BookOrderBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Clearing at subscription start makes a refresh replace the previous
                        // orders instead of appending to them.
                        bookOrders.clear();
                    }

                    @Override
                    public void onCompleted() {
                        // A response with zero orders shows the empty view rather than an empty
                        // list.
                        if (CollectionUtils2.isEmpty(bookOrders)) {
                            mChangingfacesStufforder.showEmptyView();
                        } else {
                            mChangingfacesStufforder.showContentView();
                            // The adapter is handed the list only after every order has arrived,
                            // not item by item.
                            adapter.setBookOrders(bookOrders);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures from the order request, from the logistics queries or from the
                        // image prefixing all end the stream here with the network error view.
                        mChangingfacesStufforder.showNetErrorView();
                    }

                    @Override
                    public void onNext(StuffOrderBean.BookOrderBean bookOrderBean) {
                        bookOrders.add(bookOrderBean);
                    }
                });
        // Registered with the base fragment's subscription collection, which holds Rx
        // subscriptions and async tasks alike.
        getSubscriptions().add(subscription);
    }


    /**
     * Expands or collapses the group at groupPosition depending on its current state; expanding is
     * animated.
     */
    public void toggleGroup(StuffOrderBean.BookOrderBean orderBean, int groupPosition, int parentPosition) {
        if (expandableListView.isGroupExpanded(groupPosition)) {
            expandableListView.collapseGroup(groupPosition);
        } else {
            expandableListView.expandGroup(groupPosition, true);
        }
    }

    @Override
    public void onGroupToggle(Object orderBean, int groupPosition, int parentPosition) {
        // The cast assumes the adapter reports group items as BookOrderBean instances.
        toggleGroup((StuffOrderBean.BookOrderBean) orderBean, groupPosition, parentPosition);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stufforder, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The swipe layout is the success view held by ChangingFaces, so the list lives inside the
        // content state and is hidden by the empty, error and loading states.
        swipeRefreshLayout = (BaseSwipeRefreshLayout) mChangingfacesStufforder.getView(ViewStatus.SuccessView);
        expandableListView = (ExpandableListView) swipeRefreshLayout.findViewById(R.id.expandablelistview);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });
        adapter.setListener(this);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves group clicks to ExpandableListView's default handling.
                return false;
            }
        });
        mChangingfacesStufforder.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus type) {
                // The loading state is shown first so that the error view is replaced while
                // loadOrders runs.
                mChangingfacesStufforder.showLoadingView();
                loadOrders();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the ChangingFaces view and the swipe layout that the
        // stream's callbacks use already exist.
        loadOrders();
    }
}
