/*
 * Shows the lower part of a lucky-buy event page. That part holds a header with the current user's
 * draw codes, the start time and a progress card, followed by the list of people who joined.
 * onCreateView inflates the views, binds the header, registers for EventBus and reads the
 * arguments. onViewCreated then renders the bean passed in, or fetches one for the event when none
 * was passed. Data is fetched through loadData, which stores the bean in onNext and renders it in
 * onCompleted. A fetch can be started by swipe refresh, by the error view's reload, or by an order
 * message for this event. Each render also reports the user's entry count and the page position to
 * the host LuckyBuyActivity.
 */
package com.tellenix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.LuckyBean;
import com.tellenix.func.shop.order.OrderMessage;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.LuckyBuyActivity;
import com.tellenix.ui.adapter.LuckBuyJoinedUserAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.LuckUserLiveView;
import com.tellenix.ui.view.LuckyBuyView;
import com.tellenix.ui.view.MySwipyRefreshLayout;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 拼团详情下半部分
 * </pre>
 */

public class LuckBuyBottomFragment extends BaseFragment {
    public static final String TAG = "LuckBuyBottomFragment";
    /**
     * Found with findViewById in onCreateView, because ButterKnife here binds only against the
     * header view.
     */
    ChangingFaces2 statusView;
    RecyclerView recyclerView;
    @BindView(R.id.luckuser_live)
    LuckUserLiveView mLuckUserLive;
    @BindView(R.id.luckbuy_header_5_layout)
    FrameLayout mContainer;
    @BindView(R.id.luckbuy_header_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.luckbuy_header_tv_startTime)
    TextView mTvStartTime;

    private MySwipyRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private Subscription subscription;
    private LuckyBean luckyBean;
    private LuckBuyJoinedUserAdapter adapter;
    private View headerView;
    /**
     * Recomputed from zero on every render, so repeated refreshes do not add up.
     */
    private int userEntryCount;
    private int luckPosition;
    private int eventId;

    /**
     * The bundle keys must match the ones read back in onCreateView; the bean may be null, which
     * makes the fragment fetch it.
     */
    public static LuckBuyBottomFragment newInstance(LuckyBean luckyBean,int event_id, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("eventIdKey",event_id);
        bundle.putInt("LuckPosition", position);
        bundle.putSerializable("LuckyBeanKey", luckyBean);
        LuckBuyBottomFragment fragment = new LuckBuyBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cancels any earlier request first, so only the newest response replaces luckyBean; the fetch
     * runs on the io scheduler and results arrive on the main thread.
     */
    private void loadData(int eventId) {
        if (subscription != null) subscription.unsubscribe();
        subscription = ServiceFactory.getMobileService().getCurrentLuckyStage(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate runs after both completion and error, so the refresh
                        // spinner stops either way.
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new CancelableSubscriber() {
                    public void setLuckyBean(LuckyBean bean) {
                        luckyBean = bean;
                    }

                    @Override
                    public void onCompleted() {
                        // Content becomes visible before it is filled; the bean used was stored by
                        // onNext just before.
                        statusView.showContentView();
                        refreshContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error view's reload listener calls loadData again.
                        statusView.showNetErrorView();

                    }

                    @Override
                    public void onNext(Object o) {
                        setLuckyBean((LuckyBean) o);
                    }
                });
        // Kept in the fragment's collection as well as in the field that the next loadData
        // cancels.
        getSubscriptions().add(subscription);


    }

    /**
     * 更新列表
     */
    private void refreshContent() {
        // lastQcode starts empty and is shown only when at least one matching entry was found.
        userEntryCount = 0;
        String lastQcode = "";
        final List<String> qcodes = new ArrayList<>();
        List<LuckyBean.PayListBean> payList = luckyBean.getPayList();
        if (payList != null) {
            for (LuckyBean.PayListBean bean : payList) {
                // Entries are matched by user name. Example: if two of five entries belong to the
                // user, with codes A then B, the count is 2, the shown code is B and the dialog
                // lists A and B.
                if (TextUtils.equals(UserInfoManager.getInstance().getUsername2(), bean.getUser_name())) {
                    qcodes.add(bean.getQcode());
                    userEntryCount++;
                    lastQcode = bean.getQcode();
                }
            }
        }
        if (userEntryCount == 0) {
            mTvDesc.setText("您没有参加本次活动,立即参与课程吧");
            // The listener is cleared so that a dialog set up by an earlier render cannot open
            // after the user's entries disappear.
            mTvDesc.setOnClickListener(null);
            mTvDesc.setClickable(false);
        } else {
            mTvDesc.setClickable(true);
            mTvDesc.setText(String.format(Locale.getDefault(),
                    getString(R.string.luckybuyselfInfo), userEntryCount, lastQcode));
            // Tapping opens a dialog listing every code; tapping a code dismisses the dialog, and
            // OK closes it.
            mTvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CollectionUtils2.isEmpty(qcodes)) {
                        new AlertDialog.Builder(activity)
                                .setTitle("抽奖号码")
                                .setItems(qcodes.toArray(new String[qcodes.size()])
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                }
            });
        }
        mLuckUserLive.loadUsers();
        // start_time is given to Date as milliseconds since the epoch and shown in the default
        // locale.
        mTvStartTime.setText(String.format(Locale.getDefault(), getString(R.string.lucky_buy_startime)
                , new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(luckyBean.getStage().getStart_time()))));
        // The reversal is done in place, so the list shows entries in the reverse of server order
        // and the bean's own list is changed.
        if (payList != null) Collections.reverse(payList);
        try {
            // The adapter is reused; removing all headers before adding headerView keeps exactly
            // one header.
            if (adapter == null)adapter = new LuckBuyJoinedUserAdapter();
                adapter.removeAllHeaderView();
                adapter.addHeaderView(headerView);
                adapter.setNewData(payList);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
                Log.d(TAG, "" + recyclerView.getAdapter().getItemCount());

                LuckyBuyView.LuckyBuyBuilder builder = new LuckyBuyView.LuckyBuyBuilder(getActivity())
                        .addItemLayout(LuckyBuyView.STYLE_ONE);
                // nowStage is parsed with Integer.parseInt; non-numeric text throws and ends in
                // the catch below.
                builder.setState(Integer.parseInt(luckyBean.getEvent().getNowStage()), 1)
                        .setBackground(R.drawable.lucky_buy_main)
                        .setIcon(R.drawable.icon_activitys_rule)
                        .setRequirement(luckyBean.getEvent().getEventName()
                                , luckyBean.getEvent().getPeopleNum()
                                , payList == null ? 0 : payList.size(),
                                LuckyBuyView.STYLE_ONE);
                mContainer.addView(builder.getView());

                ((LuckyBuyActivity) getActivity()).updateJoinTip(userEntryCount, luckPosition);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the block is printed and shown to the user as a toast holding the
            // stack trace.
            ToastHelper.showToastLength(Log.getStackTraceString(e), false);
        }
    }


    public LuckyBean getLuckyBean() {
        return luckyBean;
    }


    /**
     * Delivered on the main thread. It reloads only for lucky-buy orders whose product id equals
     * eventId as text, so eventId 42 matches "42".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage message){
        if(message.getOrderType() == OrderType.LuckBuy && TextUtils.equals(String.valueOf(eventId),message.getProduceId())){
            loadData(eventId);
            LogUtil.logDebug(TAG,"购买后刷新");
        }
    }

    public int getUserEntryCount() {
        return userEntryCount;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root is the status view itself, which wraps the refresh layout and the list.
        statusView = (ChangingFaces2) inflater.inflate(R.layout.fragment_lucybuy_bottom, container, false);
        refreshLayout = (MySwipyRefreshLayout) statusView.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) statusView.findViewById(R.id.recyclerview);
        // The header is inflated separately and later handed to the adapter as its header row.
        headerView = inflater.inflate(R.layout.layout_luck_buy_top, container, false);
        unbinder = ButterKnife.bind(this, headerView);
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);

        statusView.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                statusView.showLoadingView();
                loadData(eventId);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                loadData(eventId);
            }
        });
        // Requires the arguments set by newInstance.
        Bundle bundle = getArguments();
        luckPosition = bundle.getInt("LuckPosition");
        eventId = bundle.getInt("eventIdKey");
        // When the bean is null, onViewCreated fetches it instead of rendering.
        luckyBean = (LuckyBean) bundle.getSerializable("LuckyBeanKey");
        return statusView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading shows first and is replaced by content once rendering or the fetch completes.
        statusView.showLoadingView();
        if (luckyBean == null) {
            loadData(eventId);
        } else {
            refreshContent();
            statusView.showContentView();
        }

    }
}
