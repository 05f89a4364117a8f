/*
 * Shows the list of past lucky users for the current product in a RecyclerView that lives inside a
 * ChangingFaces status container. onCreate binds views, then initView takes the RecyclerView from
 * the container's success view and sets up the adapter, and only then does loadHistory fetch the
 * list on an IO thread and deliver it on the main thread. The container switches between content,
 * empty and network-error views, and its reload callback calls loadHistory again.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.LuckUserList;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.LuckBuyHistoryAdapter;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LuckBuyHistoryActivity extends TrackedActivity {
    @BindView(R.id.changeFaces)
    ChangingFaces mChangeFaces;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    /**
     * Not bound by ButterKnife; initView assigns it from the container's success view, so it is
     * null until initView runs.
     */
    RecyclerView recyclerView;
    private LuckBuyHistoryAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LuckBuyHistoryActivity.class));
    }

    /**
     * Must run after ButterKnife.bind, since it reads mChangeFaces and mToobar, and before
     * loadHistory, whose onNext writes to adapter.
     */
    private void initView() {

        recyclerView = (RecyclerView) mChangeFaces.getView(ViewStatus.SuccessView);
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                loadHistory();
            }
        });
        adapter = new LuckBuyHistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Last request started by loadHistory, kept so that a reload can cancel it first.
     */
    private Subscription loadSubscription;

    private void loadHistory() {
        // Cancels any request still running, so a reload after an error does not leave two
        // responses racing to fill the adapter.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        loadSubscription = ServiceFactory.createMobileService()
                .getHistoryLuckyUsers(AppProductManager.getCurrentProduct().getProductType())
                .map(new Func1<LuckUserList, List<LuckUserList.LuckUserBean>>() {
                    @Override
                    public List<LuckUserList.LuckUserBean> call(LuckUserList luckUserList) {
                        return luckUserList.getLuckUserBeen();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CancelableSubscriber<List<LuckUserList.LuckUserBean>>() {
                    @Override
                    public void onNext(List<LuckUserList.LuckUserBean> luckUserBeen) {
                        if (CollectionUtils2.isEmpty(luckUserBeen)) {
                            mChangeFaces.showEmptyView();
                        } else {
                            // Sorts in place by the beans' own natural order before handing the
                            // list to the adapter.
                            Collections.sort(luckUserBeen);
                            adapter.setItems(luckUserBeen);
                            mChangeFaces.showContentView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The reload callback set on this error view in initView restarts the
                        // request.
                        mChangeFaces.showNetErrorView();
                    }
                });
        // Hands the subscription to the activity's destroy-time cancel helper.
        getOnDestoryCencelHelper().add(loadSubscription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_buy_history);
        ButterKnife.bind(this);
        initView();
        loadHistory();
    }
}
