/*
 * Shows the lucky-buy screen. onCreate binds views inside the ChangingFaces success view and calls
 * loadData, which fetches the current event list into luckyBean and, once that finishes, builds
 * one LuckBuyBottomFragment page per current event. A second request fetches the user's order
 * count and shows or hides a popup tip above the join button. Page selection keeps
 * currentPosition, currentFragment and currentLuckyBean in step, and the join click and the
 * buy-limit check read these. Subscriptions and the login listener go to the on-destroy cancel
 * helper, so they end with the activity.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.LuckyBean;
import com.tellenix.bean.LuckyBuyUserCountBean;
import com.tellenix.callback.Cancelable;
import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.LuckBuyBottomFragment;
import com.tellenix.ui.view.LuckTabLayout;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.DateUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.UmengEventReporter;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 幸运购
 * 主界面
 */
public class LuckyBuyActivity extends TrackedActivity implements View.OnClickListener {

    Toolbar toolbar;
    LuckTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Full response of the last event-list request. It is set in onNext and read when the request
     * completes, by the tip decision, and as the data for the first page only.
     */
    public LuckyBean luckyBean;
    /**
     * One fragment per current event in response order, so a pager position is also an index here.
     * setupViewPager rebuilds it, and onActivityResult and the join click read it.
     */
    private final ArrayList<LuckBuyBottomFragment> fragments = new ArrayList<>();
    /**
     * currentFragment and currentLuckyBean belong to the selected page and are set in
     * onPageSelected. isOverBuyLimit dereferences both.
     */
    private LuckBuyBottomFragment currentFragment;
    private LuckyBean currentLuckyBean;
    private ChangingFaces changingFaces;


    private TextView joinDescView;
    private LinearLayout joinLayout;
    /**
     * The user's order count from the second request. It stays null if that request emits nothing,
     * and then the tip is dismissed.
     */
    private LuckyBuyUserCountBean userCountBean;
    private TextView joinTextView;
    /**
     * A new popup is created on every showTipPopup call, and dismissTipPopup only reaches the most
     * recent one.
     */
    private PopupWindow tipPopup;
    /**
     * Selected page index. It is not reset by loadData, so a rebuilt pager reopens at the same
     * index.
     */
    private int currentPosition = 0;


    /**
     * Opens the help page in the in-app browser. The toolbar menu calls it.
     */
    public static final void openIntroPage(Context context) {
        EsBrowserActivity.start(context, "http://www.edu-app.example/product/yygk.html");
    }

    /**
     * Shows the loading view, then requests the event list on an io thread and delivers results on
     * the main thread. onCreate calls it, and the error view's reload listener calls it again.
     */
    private void loadData() {
        changingFaces.setViewStatus(ViewStatus.LoadingView);
        Subscription subscription = ServiceFactory.getMobileService().getCurrentEventList(ApiUrls.getProductType4())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LuckyBean>() {
                    @Override
                    public void onCompleted() {
                        // 如果返回的数据为空,设置为错误状态
                        if (luckyBean == null) {
                            changingFaces.setViewStatus(ViewStatus.ErrorView);
                        } else {
                            // Pages are built before switching to the success view, so the view
                            // appears with its tabs already set.
                            setupViewPager();
                            changingFaces.setViewStatus(ViewStatus.SuccessView);
                        }

                        // 查询是否应该显示双倍机会提示
                        Subscription userCountSubscription = ServiceFactory.getApiService().getLuckyBuyUserCount(UserInfoManager.getInstance().getUsername2())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CancelableSubscriber<LuckyBuyUserCountBean>() {
                                    // Keeps only the last emitted count. The tip decision waits
                                    // for onCompleted.
                                    @Override
                                    public void onNext(LuckyBuyUserCountBean luckyBuyUserCountBean) {
                                        userCountBean = luckyBuyUserCountBean;
                                        LogUtil.logError(TAG,"next");
                                    }

                                    @Override
                                    public void onCompleted() {
                                        Log.d(TAG,"onCompleted");
                                        // The tip is only shown or dismissed while the join button
                                        // is visible. Otherwise the popup is left as it is.
                                        if (joinTextView.getVisibility() == View.VISIBLE) {
                                            // The tip shows when the order count is at most the
                                            // event's recharge number. For example, count 2 with
                                            // rechargeNum 3 shows it, and count 4 dismisses it.
                                            if (userCountBean != null && luckyBean != null && luckyBean.getEvent() != null
                                                    && userCountBean.getOrderCnt() <= luckyBean.getEvent().getRechargeNum()) {
                                                // Posted to the toolbar's queue with a 300 ms delay.
                                                // The isFinishing check inside skips the popup if
                                                // the activity is closing by then.
                                                toolbar.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!isFinishing()){
                                                            showTipPopup(luckyBean.getEvent().getRechargeNum());
                                                        }
                                                    }
                                                }, 300);
                                            } else {
                                                if (!isFinishing()){
                                                    dismissTipPopup();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed count request is only logged, and the tip state
                                        // does not change.
                                        super.onError(e);
                                        LogUtil.logInfo(TAG,e);
                                    }
                                });
                        // Cancelled when the activity is destroyed, like the outer request.
                        getOnDestoryCencelHelper().add(userCountSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, e.toString());
                        // In RxJava, onCompleted does not follow onError, so the count request is
                        // never sent after a failed event-list request.
                        changingFaces.showNetErrorView();
                    }

                    @Override
                    public void onNext(LuckyBean bean) {
                        Log.d(TAG, bean.toString());
                        // If several items are emitted, only the last one is kept.
                        luckyBean = bean;
                    }
                });

        // Registering the subscription ends the request when the activity is destroyed.
        getOnDestoryCencelHelper().add(subscription);

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LuckyBuyActivity.class));
    }

    private void setupViewPager() {
        // Without an event, a stage or a current event no pages are built, yet the caller still
        // switches to SuccessView.
        if (luckyBean.getEvent() == null || luckyBean.getStage() == null || CollectionUtils2.isEmpty(luckyBean.getCurrentEvent())) {
            return;
        }

        List<LuckyBean.CurrentEventBean> currentEvent = luckyBean.getCurrentEvent();
        // Clearing the old pages and listeners first means a reload does not add duplicate pages
        // or stack listeners.
        fragments.clear();
        viewPager.clearOnPageChangeListeners();

        // Only the first page gets the loaded luckyBean. The other pages get null with their own
        // event id and index.
        LuckBuyBottomFragment luckBuyBottomFragment = LuckBuyBottomFragment.newInstance(luckyBean, currentEvent.get(0).getId(), 0);
        fragments.add(luckBuyBottomFragment);
        for (int i = 1; i < currentEvent.size(); i++) {
            LuckBuyBottomFragment remainFragment = LuckBuyBottomFragment.newInstance(null, currentEvent.get(i).getId(), i);
            fragments.add(remainFragment);
        }

        // The adapter copies both lists, so later changes to fragments do not alter the pages
        // already shown.
        viewPager.setAdapter(new EventPagerAdapter(getSupportFragmentManager(), currentEvent, fragments));
        // The limit equals the page count, so every page stays alive while swiping. With 4 events,
        // all 4 fragments are kept.
        viewPager.setOffscreenPageLimit(fragments.size());

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the shared selection state that the join click, isOverBuyLimit and
                // updateJoinTip rely on.
                currentPosition = position;
                if (!CollectionUtils2.isEmpty(fragments)) {
                    currentFragment = fragments.get(currentPosition);
                    currentLuckyBean = currentFragment.getLuckyBean();
                    updateJoinTip(currentFragment.getUserEntryCount(), position);
                }
            }
        };
        viewPager.addOnPageChangeListener(listener);

        // Tabs are bound to the pager after the adapter is set, so one tab is made per event
        // title.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setCurrentItem(currentPosition);
        // Calling the listener directly makes sure currentFragment, currentLuckyBean and the join
        // tip are set for the shown page, even when setCurrentItem selects nothing new.
        listener.onPageSelected(viewPager.getCurrentItem());

    }

    /**
     * The back arrow finishes the activity, and every menu item opens the intro page.
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.fanhui);
        toolbar.setTitle(R.string.lucky_buy_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_help);
        toolbar.setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openIntroPage(mActivity);
                return true;
            }
        });
    }

    /**
     * True when the user's entries exceed half the event's people number, truncated. For example,
     * peopleNum 7 gives a limit of 3, so 4 entries is over and 3 is not.
     */
    private boolean isOverBuyLimit() {
        if (currentFragment.getUserEntryCount() > (int) (currentLuckyBean.getEvent().getPeopleNum() * 0.5)) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏双倍次数提示
     */
    public void dismissTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * 显示双倍次数提示
     *
     * @param double_times 双倍次数
     */
    public void showTipPopup(int double_times) {
        // Inflated with no parent because the popup becomes its host.
        View tips_view = LayoutInflater.from(this).inflate(R.layout.popup_luck_buy_tip, null, false);
        TextView tv_tip = (TextView) tips_view.findViewById(R.id.tv_tips);
        // The recharge number is shown as a Chinese numeral in the formatted tip string.
        tv_tip.setText(String.format(Locale.getDefault(), getString(R.string.lucky_buy_tip), DateUtil.formatChineseNumber(double_times)));
        tipPopup = new PopupWindow(this);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A background drawable is set together with outside-touchable so a touch outside can
        // dismiss the popup.
        tipPopup.setBackgroundDrawable(dw);
        tipPopup.setContentView(tips_view);
        tipPopup.setOutsideTouchable(true);
        tipPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unspecified specs give the natural sizes, which the position below needs as measured
        // widths and heights.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        joinTextView.measure(widthMeasureSpec, heightMeasureSpec);
        joinTextView.setGravity(Gravity.CENTER);
        joinTextView.requestLayout();
        tips_view.measure(widthMeasureSpec, heightMeasureSpec);
        int[] locations = new int[2];
        // Screen coordinates of the join text. The popup is placed relative to these.
        joinTextView.getLocationOnScreen(locations);
        // x = join text left + join width − tip width, and y = join top − tip height. For example,
        // left 100, join width 200 and tip width 150 give x 150.
        tipPopup.showAtLocation(joinTextView, Gravity.NO_GRAVITY, locations[0] + joinTextView.getMeasuredWidth() - tips_view.getMeasuredWidth(), locations[1] - tips_view.getMeasuredHeight());
    }

    /**
     * 刷新参与人次
     *
     * @param count 参与人次
     */
    public void updateJoinTip(int count, int position) {
        // The join layout is always made visible. The description only changes when position is
        // the selected page, so a call from another page only shows the layout.
        joinLayout.setVisibility(View.VISIBLE);
        if (position == currentPosition) {
            Log.d(TAG, "activity==" + position);
            // A positive count shows the after-join text, and zero or less hides the description.
            if (count > 0) {
                joinDescView.setVisibility(View.VISIBLE);
                joinDescView.setText(R.string.lucky_bottom_tip_after_join);
            } else {
                joinDescView.setVisibility(View.GONE);
            }
        }
        // The parent is laid out again because the description's visibility may have changed its
        // size.
        joinDescView.getParent().requestLayout();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every page fragment receives each result, so the page that started a request can handle
        // it.
        for(LuckBuyBottomFragment fragment : fragments){
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Serves the pages built by setupViewPager. The count comes from events, and getItem indexes
     * fragments by the same position, so both lists must have the same length, as setupViewPager
     * makes them.
     */
    private class EventPagerAdapter extends FragmentPagerAdapter {
        private final List<LuckyBean.CurrentEventBean> events = new ArrayList<>();
        private final List<LuckBuyBottomFragment> fragments = new ArrayList<>();

        private EventPagerAdapter(FragmentManager supportFragmentManager, List<LuckyBean.CurrentEventBean> events, List<LuckBuyBottomFragment> fragments) {
            super(supportFragmentManager);
            if (!CollectionUtils2.isEmpty(events))
                this.events.addAll(events);
            if (!CollectionUtils2.isEmpty(fragments))
                this.fragments.addAll(fragments);
        }

        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty event name gives an empty tab title.
            return TextUtils.isEmpty(events.get(position).getEventName()) ? "" : events.get(position).getEventName();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lucky_ticket:
                LuckBuyMyBondActivity.start(this);
                break;

            case R.id.tv_lucky_join_text:
                // The purchase step runs only once the user is logged in.
                Login2Activity.runWhenLoggedIn(this, new Runnable() {
                    @Override
                    public void run() {
                        // The bean is read again from the selected fragment, so the data that
                        // fragment holds now is used rather than the copy taken at page selection.
                        currentLuckyBean = fragments.get(currentPosition).getLuckyBean();
                        if (currentLuckyBean != null && currentLuckyBean.getEvent() != null) {
                            final LuckyBean.EventBean event = currentLuckyBean.getEvent();
                            // The order carries the event id, memo and price, with type LuckBuy.
                            OrderDoorBell bell = new OrderDoorBell(OrderType.LuckBuy, String.valueOf(event.getId()), event.getMemo(), event.getPrice(), false);
                            // Extra order data holds the event id, current stage and double-chance
                            // count.
                            Map<String, Object> data = new HashMap<>();
                            data.put("eventId", event.getId());
                            data.put("stageId", event.getNowStage());
                            data.put("luck_buy_double_times", event.getRechargeNum());

                            // Purchases above half the people number are refused with a toast.
                            // Otherwise the data and the maximum buy count are attached before the
                            // order screen opens.
                            if (isOverBuyLimit()) {
                                ToastHelper.showToastNow("超过当期购买数量(50%),请参与下期", Toast.LENGTH_SHORT);
                            } else {
                                bell.setData(data);
                                bell.setBuyCountLimit(event.getMaxRechargeNum());
                                OrderActivity.startOrder(LuckyBuyActivity.this, bell);
                            }
                        } else {
                            // No event data yet for this page, so only a loading toast is shown.
                            ToastHelper.showToastNow("数据加载中..", Toast.LENGTH_SHORT);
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
        setContentView(R.layout.activity_lucky_buy);
        changingFaces = (ChangingFaces) findViewById(R.id.lucky_buy_changeface);
        // The tab layout, pager, join views and ticket view live inside the success view of
        // ChangingFaces, so they are looked up through it.
        tabLayout = (LuckTabLayout) changingFaces.getView(ViewStatus.SuccessView).findViewById(R.id.lucky_buy_tabs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        changingFaces = (ChangingFaces) findViewById(R.id.lucky_buy_changeface);
        // The error view's reload calls loadData again.
        changingFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                loadData();
            }
        });
        joinDescView = (TextView) changingFaces.getView(ViewStatus.SuccessView).findViewById(R.id.tv_lucky_join_desc);
        viewPager = (ViewPager) changingFaces.getView(ViewStatus.SuccessView).findViewById(R.id.lucky_buy_viewpager);
        joinLayout = (LinearLayout) changingFaces.getView(ViewStatus.SuccessView).findViewById(R.id.lucky_buy_join_layout);
        joinTextView = (TextView) changingFaces.getView(ViewStatus.SuccessView).findViewById(R.id.tv_lucky_join_text);
        TextView tv_lucky_ticket = (TextView) changingFaces.getView(ViewStatus.SuccessView).findViewById(R.id.tv_lucky_ticket);
        tv_lucky_ticket.setOnClickListener(this);
        joinTextView.setOnClickListener(this);

        // The toolbar is assigned above, before loadData, and the tip callbacks post to it.
        loadData();

        setupToolbar();

        // Reports an entry event for this screen with no extra parameters.
        UmengEventReporter.reportEvent("LUCKBUY_IN", new HashMap<String, String>());

        // After a successful login, the activity restarts with its own intent so the data loads
        // again for that user.
        final UserInfoManager.LoginListener loginListener = new UserInfoManager.LoginListener() {
            @Override
            public void onLogin(UserInfoManager userInfoManager, boolean isSuccess) {
                // 登录成功后重新打开当前界面
                if (isSuccess) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }

            @Override
            public void onLogout(int i) {

            }
        };

        UserInfoManager.getInstance().addLoginListener(loginListener);

        // The listener is removed when the activity is destroyed. isCancel always returns false.
        getOnDestoryCencelHelper().add(new Cancelable() {
            @Override
            public void cancel() {
                UserInfoManager.getInstance().removeLoginListener(loginListener);
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The tip popup is dismissed before the activity is torn down, so its window does not
        // outlive the activity.
        dismissTipPopup();
        super.onDestroy();
    }
}
