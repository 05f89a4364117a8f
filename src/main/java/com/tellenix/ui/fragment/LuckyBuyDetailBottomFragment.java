/*
 * Shows the lower part of one stage of a lucky-buy event. Its data is fetched by event id and
 * stage number as soon as the view is created, and fetched again on swipe refresh, on the error
 * view's reload, and on any lucky-buy order message. Once the response completes with a bean,
 * bindData counts the current user's entries and the winner's entries. It then builds one of four
 * result cards: stage running, user won, user lost, or user did not join. Each branch also calls
 * the host LuckBuyDetailActivity's updateJoinUi with matching flags. bindData finishes by filling
 * the start time and the reversed joined-user list, with the shared header on top.
 */
package com.tellenix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.tellenix.page.course.shop.CourseShopGuideActivity;
import com.tellenix.ui.activity.LuckBuyDetailActivity;
import com.tellenix.ui.adapter.LuckBuyJoinedUserAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.LuckUserLiveView;
import com.tellenix.ui.view.LuckyBuyView;
import com.tellenix.ui.view.MySwipyRefreshLayout;
import com.tellenix.util.CollectionUtils2;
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

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 拼团详情下半部分
 * </pre>
 */

public class LuckyBuyDetailBottomFragment extends BaseFragment {
    /**
     * Looked up with findViewById, because ButterKnife binds only the header view here.
     */
    RecyclerView recyclerView;
    @BindView(R.id.luckuser_live)
    LuckUserLiveView mLuckUserLive;
    private ChangingFaces2 statusView;
    private MySwipyRefreshLayout refreshLayout;
    @BindView(R.id.luckbuy_header_5_layout)
    FrameLayout mContainer;
    @BindView(R.id.luckbuy_header_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.luckbuy_header_tv_startTime)
    TextView mTvStartTime;
    /**
     * Bundle keys used by newInstance and read back in onCreateView.
     */
    public static final String EXTRA_EVENT_ID="eventId";
    public static final String EXTRA_STAGE_NO="stageNo";
    private int eventId;
    private int stageNo;

    private LuckyBean luckyBean;
    private LuckBuyJoinedUserAdapter adapter;
    private View headerView;
    private int userEntryCount;
    /**
     * Read only when the user has an entry in the current list, in which case this bind has set
     * it.
     */
    private String lastQcode;
    /**
     * Number of pay entries owned by the stage's lucky user, passed to the reward info of drawn
     * stages.
     */
    private int luckyUserCount;

    /**
     * Both values are read back in onCreateView, defaulting to 0 when missing.
     */
    public static LuckyBuyDetailBottomFragment newInstance(int eventID, int stageNo) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_EVENT_ID, eventID);
        bundle.putInt(EXTRA_STAGE_NO, stageNo);
        LuckyBuyDetailBottomFragment fragment = new LuckyBuyDetailBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs a non-null luckyBean; loadData calls it only after checking that. Counters are reset
     * first, so rebinding does not add up.
     */
    private void bindData() {
        userEntryCount = 0;
        luckyUserCount = 0;
        String selfName = UserInfoManager.getInstance().getUsername2();
        String luckyUser = luckyBean.getStage().getLucky_user();
        List<LuckyBean.PayListBean> payList = luckyBean.getPayList();
        // Overwritten for each of the winner's entries, so it ends as the timeser of the winner's
        // last entry before the list is reversed.
        long systemTime = 0;; //中奖时间
        final List<String> qcodes = new ArrayList<>();
        if (payList != null) {
            for (LuckyBean.PayListBean bean : payList) {
                // When an entry belongs to the user, the count goes up, its code becomes the
                // latest code and it is added to the dialog list.
                if (bean.getUser_name().equals(selfName)) {
                    userEntryCount++;
                    lastQcode = bean.getQcode();
                    qcodes.add(lastQcode);
                }
                // The winner tally runs only when a lucky user is set. Example: if the winner owns
                // 3 entries, luckyUserCount is 3 and systemTime comes from the third.
                if (!TextUtils.isEmpty(luckyUser)) {
                   if(luckyUser.equals(bean.getUser_name())){
                       luckyUserCount ++;
                       systemTime = bean.getTimeser();
                   }
                }
            }
        }
        mLuckUserLive.loadUsers();

        // Without entries the prompt is static and its listener is removed; otherwise it shows the
        // count and latest code and opens a dialog of all codes.
        if (userEntryCount == 0) {
            mTvDesc.setText("您没有参加本次活动,立即参与课程吧");
            mTvDesc.setOnClickListener(null);
            mTvDesc.setClickable(false);
        } else {
            mTvDesc.setClickable(true);
            mTvDesc.setText(String.format(Locale.getDefault(),
                    getString(R.string.luckybuyselfInfo), userEntryCount, lastQcode));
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
        LuckyBuyView.LuckyBuyBuilder builder;
        // Both values go through String.valueOf, so they compare as text whatever their underlying
        // types.
        String eventNowStage = String.valueOf(luckyBean.getEvent().getNowStage());
        String currentStageNo = String.valueOf(luckyBean.getStage().getStage_no());
        // When the event's current stage is this stage, the draw has not happened yet; every other
        // stage counts as drawn.
        if (eventNowStage.equals(currentStageNo)){
         /*未开奖的第一个*/
            builder = new LuckyBuyView.LuckyBuyBuilder(getActivity()).addItemLayout(LuckyBuyView.STYLE_ONE)
                    .setState(luckyBean.getStage().getStage_no(), 2)
                    .setBackground(R.drawable.lucky_buy_detail1)
                    .setIcon(R.drawable.icon_calc)
                    .setCongratulation("活动进行中")
                    .hideResultClick()
                    .setResultSub("1元购买"+luckyBean.getEvent().getEventName())
                    .setRequirement(luckyBean.getEvent().getEventName(), luckyBean.getEvent().getPeopleNum(),
                            payList == null ? 0 : payList.size(), LuckyBuyView.STYLE_TWO);
            ((LuckBuyDetailActivity)getActivity()).updateJoinUi(luckyBean,userEntryCount,false,false);
        }else{
              /*已经开奖了的*/
            if (userEntryCount>0){
                /*自己参加了*/
                if (TextUtils.equals(selfName, luckyUser)){
                    /*自己中奖了*/
                    builder = new LuckyBuyView.LuckyBuyBuilder(getActivity()).addItemLayout(LuckyBuyView.STYLE_TWO)
                            .setState(luckyBean.getStage().getStage_no(), 2)
                            .setBackground(R.drawable.lucky_buy_detail2)
                            .setIcon(R.drawable.icon_calc)
                            .setCongratulation("恭喜你已中奖")
                            .setResultSub("您已获得"+luckyBean.getEvent().getEventName())
                            .setResultClick("立即去学习>", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the course shop for the prize's id.
                                    CourseShopGuideActivity.startBuy(getContext(),String.valueOf(luckyBean.getPrize().getId()));
                                }
                            })
                            .setRewardInfo(luckyBean.getStage().getLucky_code()==null?0:Integer.valueOf(luckyBean.getStage().getLucky_code()),luckyUser,luckyUserCount,systemTime)
                            .showReceived();
                    ((LuckBuyDetailActivity)getActivity()).updateJoinUi(luckyBean,userEntryCount,true,true);
                }else{
                    /*未中奖*/
                    builder = new LuckyBuyView.LuckyBuyBuilder(getActivity()).addItemLayout(LuckyBuyView.STYLE_TWO)
                            .setState(luckyBean.getStage().getStage_no(), 2)
                            .setBackground(R.drawable.lucky_buy_detail2)
                            .setIcon(R.drawable.icon_calc)
                            .setCongratulation("很遗憾未中奖")
                            .hideResultClick()
                            .setResultSub(luckyBean.getEvent().getEventName()+"与您擦肩而过")
                            .setRewardInfo(luckyBean.getStage().getLucky_code()==null?0:Integer.valueOf(luckyBean.getStage().getLucky_code()),luckyUser,luckyUserCount,systemTime);
                    ((LuckBuyDetailActivity)getActivity()).updateJoinUi(luckyBean,userEntryCount,true,false);
                }
            }else{
              /*自己没有参加*/
                builder = new LuckyBuyView.LuckyBuyBuilder(getActivity()).addItemLayout(LuckyBuyView.STYLE_TWO)
                        .setState(luckyBean.getStage().getStage_no(), 2)
                        .setBackground(R.drawable.lucky_buy_detail2)
                        .setIcon(R.drawable.icon_calc)
                        .setCongratulation("本期已开奖")
                        .setResultSub(luckyBean.getEvent().getEventName()+"已有主人")
                        .hideResultClick()
                        .setRewardInfo(luckyBean.getStage().getLucky_code()==null?0:Integer.valueOf(luckyBean.getStage().getLucky_code()),luckyUser,luckyUserCount,systemTime);
                ((LuckBuyDetailActivity)getActivity()).updateJoinUi(luckyBean,userEntryCount,true,false);
            }
        }
        // start_time is read as milliseconds since the epoch and formatted in the default locale.
        mTvStartTime.setText(String.format(Locale.getDefault(), getString(R.string.lucky_buy_startime)
                , new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(luckyBean.getStage().getStart_time()))));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            adapter = new LuckBuyJoinedUserAdapter();
        }
        // Reversed in place, so rows appear in the reverse of server order after counting has used
        // the original order.
        if (payList != null) Collections.reverse(payList);
        // Headers are cleared before adding headerView, so a refresh keeps a single header.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
        adapter.setNewData(payList);
        recyclerView.setAdapter(adapter);
        // Old cards are removed so that each bind leaves exactly one card in the container.
        mContainer.removeAllViews();
        mContainer.addView(builder.getView());
    }


    /**
     * Each call starts a new request and adds it to the fragment's subscriptions. onNext stores
     * the bean and onCompleted renders it, all on the main thread.
     */
    private void loadData(int eventId, int stageNo) {
        final Subscription subscription = ServiceFactory.getMobileService().getPriceStageInfo(eventId, stageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs after both completion and error, stopping the refresh spinner
                        // either way.
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Subscriber() {
                    public void setLuckyBean(LuckyBean bean) {
                        luckyBean = bean;
                    }

                    @Override
                    public void onCompleted() {
                        // A completion without any onNext leaves the bean null when there was none
                        // before, and shows the error view instead of binding.
                        if (luckyBean == null) {
                            statusView.showNetErrorView();
                        } else {
                            bindData();
                            statusView.showContentView();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The reload listener set in onCreateView retries the same event and
                        // stage.
                        statusView.showNetErrorView();

                    }

                    @Override
                    public void onNext(Object o) {
                        setLuckyBean((LuckyBean) o);
                    }
                });
        getSubscriptions().add(subscription);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage message){
        // Any lucky-buy order triggers a reload, whatever its product id.
        if(message.getOrderType() == OrderType.LuckBuy){
            loadData(eventId,stageNo);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The status view, list and refresh layout are children of this root.
        View view = inflater.inflate(R.layout.fragment_lucybuy_detail_bottom, container, false);
        statusView = (ChangingFaces2) view.findViewById(R.id.luckbuy_detail_changeFaces2);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (MySwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        headerView = inflater.inflate(R.layout.layout_luck_buy_top, container, false);
        // The header's ButterKnife fields must be bound before bindData writes to them.
        ButterKnife.bind(this, headerView);
        EventBus.getDefault().register(this);

        // eventId and stageNo must be read before the listeners and the first load use them.
        Bundle bundle = getArguments();
        eventId = bundle.getInt(EXTRA_EVENT_ID, 0);
        stageNo = bundle.getInt(EXTRA_STAGE_NO, 0);
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                loadData(eventId, stageNo);
            }
        });
        statusView.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                statusView.showLoadingView();
                loadData(eventId, stageNo);
            }
        });
        // The first fetch starts here, as soon as the view is built.
        loadData(eventId, stageNo);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops order messages once the view is destroyed, pairing with the register in
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
