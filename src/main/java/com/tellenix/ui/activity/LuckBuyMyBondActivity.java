/*
 * Shows the user's lucky-buy records as a balance text and two tabs, one listing every stage the
 * user paid into and one listing stages the user won. loadBondData requests the log for the
 * current user and product, and on the IO thread sorts both lists, cross-links them by event and
 * stage, and sets each paid entry's button state. showBond then fills the balance on the main
 * thread, builds the two tab fragments and hands them to BondPagerAdapter. Network errors show the
 * error view, whose reload calls loadBondData again.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.LuckBuyMyBond;
import com.tellenix.contract.AppComponent;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.LuckBuyBondIJoinedFragment;
import com.tellenix.ui.fragment.LuckBuyBondIWinedFragment;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LuckBuyMyBondActivity extends TrackedActivity {
    @BindView(R.id.tv_my_bond_count)
    TextView mTvMyBondCount;
    @BindView(R.id.tv_use_bond)
    TextView mTvUseBond;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(2131493053)
    ChangingFaces2 mChangeFaces2;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;

    /**
     * Shows the loading view first; showBond or the error path replaces it.
     */
    private void loadBondData() {
        mChangeFaces2.showLoadingView();
        Subscription subscription = ServiceFactory.createMobileService()
                .getMyLuckyBuyLog(UserInfoManager.getInstance().getUsername2(), AppProductManager.getCurrentProduct().getProductType())
                .map(new Func1<LuckBuyMyBond, LuckBuyMyBond>() {
                    @Override
                    public LuckBuyMyBond call(LuckBuyMyBond bond) {
                        List<LuckBuyMyBond.AllPayListBean> allPayList = bond.getAllPayList();
                        List<LuckBuyMyBond.MyLuckyListBean> myLuckyList = bond.getMyLuckyList();
                        if (!CollectionUtils2.isEmpty(allPayList)) {
                            // Sorted by the beans' natural order before the maps are built, so
                            // when two entries share a key the later one in sorted order is the
                            // one kept in the map.
                            Collections.sort(allPayList);
                        }
                        if (!CollectionUtils2.isEmpty(myLuckyList)) {
                            Collections.sort(myLuckyList);
                        }
                        Map<String, LuckBuyMyBond.AllPayListBean> PayMap = new HashMap<>();

                        if (!CollectionUtils2.isEmpty(allPayList)) {
                            for (LuckBuyMyBond.AllPayListBean allPayListBean : allPayList) {
                                // The key is the event id and stage number joined as text, e.g.
                                // event 12 and stage 3 give 123.
                                PayMap.put(allPayListBean.getEvent_id() + "" + allPayListBean.getStage_no(), allPayListBean);
                            }
                        }

                        Map<String, LuckBuyMyBond.MyLuckyListBean> WinMap = new HashMap<>();
                        if (!CollectionUtils2.isEmpty(myLuckyList)) {
                            for (LuckBuyMyBond.MyLuckyListBean luckyListBean : myLuckyList) {
                                WinMap.put(luckyListBean.getEvent_id() + "" + luckyListBean.getStage_no(), luckyListBean);
                            }
                        }

                        // Won entries borrow count, memo and event name from the paid entry with
                        // the same key; a win with no matching payment keeps its own values.
                        if (!CollectionUtils2.isEmpty(myLuckyList)) {
                            for (LuckBuyMyBond.MyLuckyListBean listBean : myLuckyList) {
                                LuckBuyMyBond.AllPayListBean allPayListBean = PayMap.get(listBean.getEvent_id() + "" + listBean.getStage_no());
                                if (allPayListBean != null) {
                                    listBean.setCount(allPayListBean.getCount());
                                    listBean.setMemo(allPayListBean.getMemo());
                                    listBean.setEventName(allPayListBean.getEvent_name());
                                }
                            }
                        }

                        //按钮状态：1 中奖，0 当前期，2 其他期
                        if (!CollectionUtils2.isEmpty(allPayList)) {
                            // A key found in WinMap takes priority over the stage check; e.g.
                            // stage 5 with now_stage 5 and no win gives 0, while stage 4 with
                            // now_stage 5 gives 2.
                            for (LuckBuyMyBond.AllPayListBean allPayListBean : allPayList) {
                                LuckBuyMyBond.MyLuckyListBean myLuckyListBean = WinMap.get(allPayListBean.getEvent_id() + "" + allPayListBean.getStage_no());
                                if (myLuckyListBean != null) {
                                    allPayListBean.setState(1);
                                } else {
                                    if (allPayListBean.getStage_no() == allPayListBean.getNow_stage()) {
                                        allPayListBean.setState(0);
                                    } else {
                                        allPayListBean.setState(2);
                                    }
                                }
                            }
                        }
                        return bond;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<LuckBuyMyBond>() {
                    @Override
                    public void onNext(LuckBuyMyBond luckBuyMyBond) {
                        showBond(luckBuyMyBond);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mChangeFaces2.showNetErrorView();
                    }
                });
        getOnDestoryCencelHelper().add(subscription);
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LuckBuyMyBondActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Copies each list into a fresh ArrayList, empty when the source is empty, so the fragments
     * always get a list; the joined tab is added before the won tab, and that order is the tab
     * order.
     */
    private void showBond(LuckBuyMyBond luckBuyMyBond) {
        mTvMyBondCount.setText(luckBuyMyBond.getRemainmoney());
        ArrayList<Pair<String, Fragment>> pairs = new ArrayList<>();

        ArrayList<LuckBuyMyBond.AllPayListBean> allPayList = new ArrayList<>();
        if (!CollectionUtils2.isEmpty(luckBuyMyBond.getAllPayList())) {
            allPayList.addAll(luckBuyMyBond.getAllPayList());
        }
        pairs.add(LuckBuyBondIJoinedFragment.createTabPair(allPayList));

        ArrayList<LuckBuyMyBond.MyLuckyListBean> myLuckyList = new ArrayList<>();
        if (!CollectionUtils2.isEmpty(luckBuyMyBond.getMyLuckyList())) {
            myLuckyList.addAll(luckBuyMyBond.getMyLuckyList());
        }
        pairs.add(LuckBuyBondIWinedFragment.createTabPair(myLuckyList));
        // A new adapter is built on every successful load, so a reload replaces both fragments.
        mViewPager.setAdapter(new BondPagerAdapter(getSupportFragmentManager(), pairs));

        // Tab titles come from BondPagerAdapter.getPageTitle, that is, the first element of each
        // pair.
        mTabLayout.setupWithViewPager(mViewPager);
        mChangeFaces2.showContentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_buy_my_bond);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mChangeFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                loadBondData();
            }
        });
        // Opens the course page through the app's page navigator by route string.
        mTvUseBond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppComponent.getInstance().getPageNavigator().start(LuckBuyMyBondActivity.this, "sample://edu.example/home/course");
            }
        });
        loadBondData();
    }

    /**
     * Pages are fixed at construction; getItem returns the same prebuilt fragment for a position
     * each time rather than creating a new one.
     */
    public static class BondPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<Pair<String, Fragment>> pages = new ArrayList<>();

        public BondPagerAdapter(FragmentManager fm, ArrayList<Pair<String, Fragment>> pairs) {
            super(fm);
            // An argument that CollectionUtils2 reports as empty leaves the adapter with zero
            // pages.
            if (!CollectionUtils2.isEmpty(pairs)) {
                pages.addAll(pairs);
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position).second;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).first;
        }
    }
}
