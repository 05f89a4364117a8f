/*
 * Shows a screen for buying question-bank VIP access: a loading page fetches pricing from the
 * network, then five tab labels, a ViewPager of description pages and a price line are filled from
 * the result. Tab clicks and page swipes both go through selectTab, which keeps the shaking label,
 * the visible page and the description text in step using selectedTab and lastTab. The pay button,
 * for a non-VIP user, passes through Login2Activity.runWhenLoggedIn, computes the final price and
 * opens the order flow. A subscription made in onCreate waits for completed question-bank orders,
 * shows a success dialog and closes the screen. priceBean and priceDescribes are only set once
 * loadData succeeds, so every method that reads them depends on that load having finished.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.bean.Code;
import com.tellenix.bean.TopicPriceBean;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.view.LoadingPage;
import com.tellenix.util.NetUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.UmengEventReporter;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Registered under the /tiku/pay route so it can be opened by path as well as through start.
 */
@Route(path = "/tiku/pay",name = "题库购买页面",extras = 1)
public class TopicPayActivity extends TrackedActivity {

    private static final String TAG = TopicPayActivity.class.getName();
    @BindView(R.id.tv_chapter_practice)
    TextView mPracticeText;
    @BindView(R.id.tv_over_years)
    TextView mOverYearText;
    @BindView(R.id.tv_high_test)
    TextView mHighTestText;
    @BindView(R.id.tv_simulation_test)
    TextView mSimulationText;
    @BindView(R.id.tv_pay)
    TextView mPayText;
    @BindView(R.id.tv_rank_test)
    TextView mTopicRankText;
    @BindView(R.id.tv_pay_content)
    TextView mPayContent;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Tab labels indexed by the TAB_ constants, so label i pairs with page i and priceDescribes
     * entry i.
     */
    private ArrayList<TextView> tabViews;
    /**
     * One inflated page per price description; the adapter hands out these same view instances
     * instead of creating new ones.
     */
    private List<View> pageViews;
    /**
     * Both this and priceBean stay null until loadData gets a successful response.
     */
    private List<TopicPriceBean.Describe> priceDescribes;
    private TopicPriceBean priceBean;
    /**
     * The values are positions, not declaration order: practice 0, over years 1, simulation 2,
     * high test 3, rank 4.
     */
    private static final int TAB_PRACTICE = 0;
    private static final int TAB_SIMULATION = 2;
    private static final int TAB_HIGH_TEST = 3;
    private static final int TAB_OVER_YEARS = 1;
    private static final int TAB_RANK = 4;
    /**
     * -1 matches no tab, so the first selectTab call always takes the change branch.
     */
    private int selectedTab = -1; //当前选中的Tab
    /**
     * The label whose shake is cleared when a different tab is chosen; it starts at practice, so
     * the first selection clears the practice label.
     */
    private int lastTab = TAB_PRACTICE;
    /**
     * Created in startEntranceAnimations and shared by every tab label.
     */
    private Animation shakeAnimation;



    /**
     * 选中某一个Tab
     *
     * @param index 索引
     */
    private void selectTab(int index) {
        // Any exception, for example from reading priceBean or tabViews before the load has filled
        // them, is logged and swallowed, leaving the selection as it was.
        try {
            // The price text is refreshed on every call, even when the same tab is chosen again.
            updatePriceText();
            if (selectedTab != index) {
                tabViews.get(lastTab).clearAnimation();
            }
            // Example: going from tab 0 to tab 3 clears label 0, shakes label 3, shows page 3 and
            // description 3, then sets selectedTab and lastTab to 3; choosing 3 again changes
            // nothing but the price text.
            if (selectedTab != index) {
                tabViews.get(index).startAnimation(shakeAnimation);
                mViewPager.setCurrentItem(index);
                mPayContent.setText(priceDescribes.get(index).getDesc());
                selectedTab = index;
                lastTab = index;
            }
        } catch (Exception e) {
            LogUtil.logInfo(getClass(), e);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TopicPayActivity.class);
        context.startActivity(intent);
    }


    private void trackPurchasePage() {
        ThreadUtil.runSafely(TAG, new Runnable() {
            @Override
            public void run() {


                Map<String, String> hasVipMap = new HashMap<>();

                // The event is sent, with an empty parameter map, only for users who are not
                // question-bank VIPs.
                boolean isTopicVip = UserInfoManager.getInstance(getApplicationContext())
                        .isTopicVip2();
                if (!isTopicVip) {
                    UmengEventReporter.reportEvent("TikuPurchase", hasVipMap);
                }
            }
        });
    }

    private void initLoadingPage() {
        LoadingPage loadingPage = new LoadingPage(mActivity) {

            @Override
            public View createSuccessView() {
                View view = View.inflate(mActivity, R.layout.content_topic_pay, null);
                // Binds the @BindView fields to the inflated content view, because those views
                // live in content_topic_pay rather than in activity_pay2; the fields are null
                // until this runs.
                ButterKnife.bind(mActivity, view);
                return view;
            }

            @Override
            public Object loadData() {
                // The price URL depends on the current product type, so each product gets its own
                // pricing.
                String url = ApiUrls.getPriceUrl(AppProductManager.getInstance(getContext()).getCurrentAppProduct2().getProductType());
                String serverContent = NetUtil.getInstance(getApplicationContext()).request(NetUtil.CacheType.NetFirst, url);
                // A response that fails Code.isSuccess yields null here without being parsed, and
                // priceBean is left unset.
                if (!Code.isSuccess(serverContent)) {
                    return null;
                }
                priceBean = TopicPriceBean.objectFromData(serverContent);
                priceDescribes = priceBean.getPrice().getDescribes();
                return priceBean;
            }

            @Override
            public void onSuccessShown() {
                try {
                    mViewPager.setCurrentItem(TAB_SIMULATION);
                    // Labels are added at indices 0 to 4 in ascending order, so each add(index,
                    // view) is an append; reordering these calls would insert at an index beyond
                    // the list size and throw.
                    tabViews.add(TAB_PRACTICE, mPracticeText);
                    tabViews.add(TAB_OVER_YEARS, mOverYearText);
                    tabViews.add(TAB_SIMULATION, mSimulationText);
                    tabViews.add(TAB_HIGH_TEST, mHighTestText);
                    tabViews.add(TAB_RANK, mTopicRankText);
                    // The first tab selection happens when the practice label's entrance animation
                    // ends, not here.
                    startEntranceAnimations();
                    // Runs after tabViews is filled so the size check inside can pass and the
                    // labels get their names.
                    initViewPager();
                    updatePriceText();
                } catch (Exception e) {
                    LogUtil.logInfo(getClass(), e);
                }
            }

            @Override
            public CharSequence getErrorDetail() {
                return getResources().getString(R.string
                        .netErrorPleaseTryAgainlatter);
            }
        };
        // The loading page is attached only when frame_layout exists in activity_pay2.
        FrameLayout layout = (FrameLayout) findViewById(R.id.frame_layout);
        if (layout != null) {
            layout.addView(loadingPage);
        }
    }

    private void initViewPager() {
        for (int i = 0; i < priceDescribes.size(); i++) {
            View layout = getLayoutInflater().inflate(R.layout.item_pay_text, null, false);
            TextView title = (TextView) layout.findViewById(R.id.tv_pay_title);
            title.setText(priceDescribes.get(i).getName());
            pageViews.add(layout);
            // Labels are renamed only when there are exactly as many descriptions as labels; with
            // 5 and 5 every label is renamed, with 4 the labels keep their layout text while 4
            // pages are still built.
            if (tabViews == null || priceDescribes == null || tabViews.size() != priceDescribes.size()) {
                continue;
            }
            tabViews.get(i).setText(priceDescribes.get(i).getName());
        }
        // Pages come from pageViews, so getCount follows the number of descriptions, not the five
        // tabs.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (pageViews.get(position).getParent() != null) {
                }
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so identity is the match test.
                return arg0 == arg1;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                LogUtil.logDebug(TAG, "Position:" + position + "positionOffset:" + positionOffset + "positionOffsetPixels" + positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page runs the same selection path as tapping its label.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden and the title is set on the toolbar directly;
            // 0xffffffff is opaque white.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        if (toolbar != null) {
            toolbar.setTitleTextColor(0xffffffff);
            toolbar.setTitle("题库充值");
            toolbar.setNavigationIcon(R.drawable.fanhui);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 开始入场动画
     */
    private void startEntranceAnimations() {
        Animation animLeft = AnimationUtils.loadAnimation(this, R.anim.pay_layout_left);
        Animation animRight = AnimationUtils.loadAnimation(this, R.anim.pay_layout_right);
        Animation animLeft2 = AnimationUtils.loadAnimation(this, R.anim.pay_layout_left2);
        Animation animRight2 = AnimationUtils.loadAnimation(this, R.anim.pay_layout_right2);
        Animation animMid = AnimationUtils.loadAnimation(this, R.anim.pay_layout_mid);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_y);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // Only the practice label's animation has an end action, which selects the practice tab
        // once the entrance finishes.
        animLeft2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPracticeText.startAnimation(shakeAnimation);
                // Because lastTab starts at TAB_PRACTICE and selectedTab at -1, selectTab first
                // clears the shake started just above and then starts it again.
                selectTab(TAB_PRACTICE);
            }
        });
        mOverYearText.startAnimation(animLeft);
        mHighTestText.startAnimation(animRight);
        mTopicRankText.startAnimation(animRight2);
        mSimulationText.startAnimation(animMid);
        mPracticeText.startAnimation(animLeft2);
    }

    private void updatePriceText() {
        TopicPriceBean.PriceBean priceData = priceBean.getPrice();
        // Discount is a percentage; 0 and 100 both show the plain price text. Example: discount 85
        // becomes 0.85 and is formatted with the list price.
        if (priceData.getDiscount() == 0 || priceData.getDiscount() == 100) {
            String priceDesc = String.format(getString(R.string.pay2becomeTopicVip), priceData.getPrice());
            mPayText.setText(priceDesc);
        } else {
            float vipDiscount = priceData.getDiscount() * 1.0f / 100f;
            String priceDesc = String.format(getString(R.string.pay2becomeTopicVipWithDiscount),
                    vipDiscount, priceData.getPrice());
            mPayText.setText(priceDesc);
        }
    }

    @OnClick({R.id.tv_over_years, R.id.tv_simulation_test, R.id.tv_high_test, R.id
            .tv_rank_test, R.id.tv_chapter_practice, R.id.tv_pay})
    public void onClick(View v) {
        int id = v.getId();
        // Each label maps to its TAB_ constant; the pay button is handled last.
        if (id == R.id.tv_chapter_practice) {
            selectTab(TAB_PRACTICE);
        } else if (id == R.id.tv_over_years) {
            selectTab(TAB_OVER_YEARS);
        } else if (id == R.id.tv_simulation_test) {
            selectTab(TAB_SIMULATION);
        } else if (id == R.id.tv_high_test) {
            selectTab(TAB_HIGH_TEST);
        } else if (id == R.id.tv_rank_test) {
            selectTab(TAB_RANK);
        } else if (id == R.id.tv_pay) {
            boolean isVip = UserInfoManager.getInstance(getApplicationContext())
                    .isTopicVip2();
            // Current VIPs get a toast and no order is started.
            if (isVip) {
                ToastHelper.showToast(getString(R.string.urTopicVipAlreadyDontBuyAgain), 0);
                return;
            }
            Login2Activity.runWhenLoggedIn(this, new Runnable() {
                @Override
                public void run() {
                    TopicPriceBean.PriceBean priceData = priceBean.getPrice();
                    String productName = AppProductManager.getInstance(getApplicationContext())
                            .getCurrentAppProduct2().getProductCnName() + "题库VIP";

                    double price = priceData.getPrice();
                    // Example: price 100 with discount 80 gives 100 × 0.8 = 80; discount 100 gives
                    // factor 1.0 and leaves 100; discount 0 keeps the list price.
                    if (priceData.getDiscount() != 0) {
                        double discount = priceData.getDiscount() * 1.0f / 100f;
                        price = priceData.getPrice() * discount;
                    }
                    // The price id is turned into a string by appending an empty string.
                    OrderDoorBell bell = new OrderDoorBell(OrderType.TopicLib, priceData.getId() + "",
                            productName, price, false);
                    OrderActivity.startOrder(TopicPayActivity.this, bell);
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2);
        // Both lists must exist before the loading page can call onSuccessShown, which adds to
        // them.
        tabViews = new ArrayList<>();
        pageViews = new ArrayList<>();
        initToolbar();
        initLoadingPage();
        trackPurchasePage();
        // The app component is looked up through getSystemService keyed by its class name;
        // Validate.notNull throws a NullPointerException if it is absent.
        AppComponent component = (AppComponent) getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(component);
        // Order events are handled on the main thread, since the dialog needs it, and only events
        // of the question-bank order type get through.
        Subscription subscription = component.getAppInfoBridge().observeOrderInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<IOrderManager.IOrderInfo, Boolean>() {
                    @Override
                    public Boolean call(IOrderManager.IOrderInfo orderInfo) {
                        return orderInfo.getOrderType() == OrderType.TopicLib.getType();
                    }
                })
                .subscribe(new Action1<IOrderManager.IOrderInfo>() {
                    @Override
                    public void call(IOrderManager.IOrderInfo orderInfo) {
                        new AlertDialog.Builder(TopicPayActivity.this)
                                .setMessage("题库VIP购买成功")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming the success dialog closes the purchase
                                        // screen.
                                        finish();
                                    }
                                })
                                .show();
                    }
                });

        // The subscription is not kept in a field; getOnDestoryCencelHelper holds it.
        getOnDestoryCencelHelper().add(subscription);
    }

}
