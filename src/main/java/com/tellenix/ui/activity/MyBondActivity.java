/*
 * Shows the user's cash coupon balance. onCreate binds the views, wires the back button and the
 * reload listener, then calls loadRemainMoney. That method shows a loading face, requests the
 * balance for the current user on an IO thread, and on the main thread shows either the amount or
 * a network error view. Each request's subscription is handed to getOnDestoryCencelHelper.
 */
package com.tellenix.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 现金券：显示用户现金券的余额
 */
public class MyBondActivity extends TrackedActivity {
    /**
     * onCreate uses these fields right after ButterKnife.bind, so they must be set by that call.
     */
    Toolbar mToolbar;
    TextView mTvMyBondCount;
    TextView mTvYuan;
    LinearLayout mLlTopSecond;
    CollapsingToolbarLayout mCollapsingToolbar;
    AppBarLayout mAppbar;
    RecyclerView mRecyclerview;
    ChangingFaces2 mChangeFaces2;

    private void loadRemainMoney() {
        // The loading view is shown first, and both outcomes below replace it, so the screen does
        // not stay on loading after a reply.
        mChangeFaces2.showLoadingView();
        Subscription subscription = ServiceFactory.createMobileService()
                .getRemainMoney(UserInfoManager.getInstance().getUsername2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer remainMoney) {
                        // The balance is shown as the plain integer from the server, for example
                        // 30 becomes "30".
                        mTvMyBondCount.setText(String.valueOf(remainMoney));
                        mChangeFaces2.showContentView();
                    }

                    // onCompleted does nothing because onNext has already shown the content.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error switches to the network error view, whose reload action calls
                        // this method again.
                        mChangeFaces2.showNetErrorView();
                    }
                });
        // Each call, including every reload, registers its own subscription with
        // getOnDestoryCencelHelper.
        getOnDestoryCencelHelper().add(subscription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bond);
        // Binding must come before the toolbar, list and ChangingFaces2 calls below, which use the
        // fields directly.
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Reload calls the same method as the first load, and it ignores which status the view was
        // showing.
        mChangeFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                loadRemainMoney();
            }
        });
        loadRemainMoney();
    }
}
