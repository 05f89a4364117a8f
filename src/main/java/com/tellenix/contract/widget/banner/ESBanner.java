/*
 * Shows a banner carousel: a ViewPager fed by BannerAdapter, a row of indicator dots, and a text
 * view for loading, empty and error states. setData builds the adapter and the dots, then jumps to
 * page 5000 so the user can swipe either way. While the view is attached, a main-thread handler
 * moves to the next page every 5000 ms whenever the banner is visible. Touch down stops this timer
 * and keeps ancestors from intercepting the gesture; touch up or cancel restarts it and re-enables
 * a SwipeRefreshLayout above. The view's height is fixed to 210/720 of its content width.
 */
package com.tellenix.contract.widget.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.contract.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * banner广告自定义view (IndicatorView为自己实现)
 */
public class ESBanner extends RelativeLayout {
    /**
     * Delay in milliseconds before the first automatic page turn and between later ones.
     */
    private static final long MDELAYMILLIS = 5000;

    /**
     * One dot per data item, tagged with its index; the list stays empty for a single item.
     */
    private final ArrayList<ImageView> mImageViews = new ArrayList<>();
    private ViewPager mViewPager;
    private LinearLayout mLinearLayout;
    /**
     * Count of data items; page positions are reduced modulo this count to get a data index.
     */
    private int mPageNums;
    private FixedSpeedScroller mFixedSpeedScroller;
    private OnBannerChangeListener mOnBannerChangeListener;
    private TextView tvState;

    /**
     * 处理轮播的handler
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnBannerClickListener onBannerClickListener;

    public ESBanner(Context context) {
        this(context, null);
    }

    public ESBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 设置动画播放时间
     */
    private void changeSpeed() {
        Field field;
        try {
            // Swaps ViewPager's private scroller for a FixedSpeedScroller by reflection; on any of
            // the caught exceptions the pager keeps its own scroller.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            mFixedSpeedScroller = new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator());
            mFixedSpeedScroller.setDuration(800);
            field.set(mViewPager, mFixedSpeedScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }
    }

    /**
     * 初始化点
     */
    private void initCirclePoint() {
        mLinearLayout.removeAllViews();
        mImageViews.clear();
        // A single item shows no dots, and onPageSelected then returns early because mImageViews
        // is empty.
        if (mPageNums == 1) {
            return;
        }
        //初始化小圆点
        for (int i = 0; i < mPageNums; i++) {
            ImageView point = new ImageView(getContext());

            LinearLayout.LayoutParams psize = new LinearLayout.LayoutParams(
                    ViewPager.LayoutParams.WRAP_CONTENT,
                    ViewPager.LayoutParams.WRAP_CONTENT);
            // The side margin is 6dp converted to pixels, while the top 7 and bottom 5 are raw
            // pixels.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
            psize.setMargins(margin, 7, margin, 5);
            point.setLayoutParams(psize);
            point.setTag(i);
            mLinearLayout.addView(point);
            mImageViews.add(point);

            // The first dot starts selected; the jump to page 5000 in setData then runs
            // onPageSelected, which moves the mark to 5000 % mPageNums, e.g. dot 2 for three
            // items.
            point.setImageResource(i == 0 ? R.drawable.basic_shape_banner_indicator_selected
                    : R.drawable.basic_shape_banner_indicator_unselected);
        }
    }

    private void initTimerTask() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposting comes first so that the cycle continues even when this tick does
                // nothing because the banner is hidden, has one item or has no adapter.
                mHandler.postDelayed(this, MDELAYMILLIS);

                if (mViewPager != null && isVisibleInWindow()) {
                    if (mPageNums == 1) {
                        return;
                    }

                    if (mViewPager.getAdapter() == null) {
                        return;
                    }

                    // Automatic turns set the long-speed flag, which touch down clears before a
                    // manual swipe.
                    mFixedSpeedScroller.setScrollSpeedIsLong(true);

                    int current = mViewPager.getCurrentItem();

                    // No wrap-around is handled here; starting at 5000 of 10000 pages leaves room
                    // for about 5000 forward turns.
                    mViewPager.setCurrentItem(current + 1, true);
                }
            }
        }, MDELAYMILLIS);
    }

    private void initView() {
        inflate(getContext(), R.layout.basic_banner, this);
        mViewPager = (ViewPager) findViewById(R.id.vp_banner);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        tvState = (TextView) findViewById(R.id.tv_state);

        changeSpeed();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);
                if (mImageViews == null || mImageViews.isEmpty()) {
                    return;
                }
                // Folds the page onto its data index, e.g. page 5003 with 3 items gives 2, which
                // matches both the dot tags and the page tags set in BannerAdapter.
                index %= mPageNums;
                for (ImageView imageView : mImageViews) {
                    if (index == (Integer) imageView.getTag()) {
                        imageView.setImageResource(R.drawable.basic_shape_banner_indicator_selected);
                    } else {
                        imageView.setImageResource(R.drawable.basic_shape_banner_indicator_unselected);
                    }
                }

                // 回调监听接口
                View view = mViewPager.findViewWithTag(index);
                if (view != null && view instanceof ImageView && mOnBannerChangeListener != null) {
                    mOnBannerChangeListener.onPagePositionChange(index, (ImageView) view, false);
                }
            }
        });
    }

    /**
     * 判断view是否可见  true可见  false 不可见
     */
    private boolean isVisibleInWindow() {
        Rect rect = new Rect();
        // Both the global and the local visible rectangles must have a non-zero area, so a banner
        // scrolled out of sight or clipped away is not turned.
        return getVisibility() == VISIBLE
                && isShown()
                && getGlobalVisibleRect(rect)
                && rect.width() * rect.height() > 0
                && getLocalVisibleRect(rect)
                && rect.width() * rect.height() > 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops every pending runnable on this handler, stopping the automatic turns while
                // a finger is down.
                mHandler.removeCallbacksAndMessages(null);
                mFixedSpeedScroller.setScrollSpeedIsLong(false);
                requestParentNotInterceptTouchEvent(getParent());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Restarts the timer, so the next automatic turn comes 5000 ms after the finger
                // lifts.
                initTimerTask();
                enableSwipyRefreshLayout(getParent());
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up the parents and enables only the nearest SwipeRefreshLayout, stopping there.
     */
    public void enableSwipyRefreshLayout(ViewParent parent) {
        if (parent != null && parent instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) parent).setEnabled(true);
        } else if (parent != null) {
            enableSwipyRefreshLayout(parent.getParent());
        }
    }

    /**
     * 遍历执行直到parent为null为止，设置ViewParent执行requestDisallowInterceptTouchEvent
     * 表示不要让父布局或者祖父布局.拦截滑动事件
     */
    public void requestParentNotInterceptTouchEvent(ViewParent v) {
        // Every ancestor up to the root is asked not to intercept, and any SwipeRefreshLayout on
        // the way is disabled so its pull gesture cannot take over the swipe.
        if (v != null) {
            v.requestDisallowInterceptTouchEvent(true);
            requestParentNotInterceptTouchEvent(v.getParent());
            if (v instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) v).setEnabled(false);
            }
        }
    }

    /**
     * 设置广告Banner;
     *
     * @param bannerItemDataList banner的数据
     * @param placeHolderImg     占位图片
     * @param listener           点击回调
     */
    public void setData(List<? extends BannerItemData> bannerItemDataList, @DrawableRes int placeHolderImg, OnBannerClickListener listener) {
        // Null or empty data shows the empty state with no retry listener and returns before
        // touching the adapter.
        if (bannerItemDataList == null || bannerItemDataList.isEmpty()) {
            showEmpty(null);
            return;
        }

        tvState.setVisibility(GONE);
        // A missing click listener makes Validate.notNull throw NullPointerException.
        Validate.notNull(listener);
        mPageNums = bannerItemDataList.size();
        BannerAdapter bannerAdapter = new BannerAdapter(bannerItemDataList, placeHolderImg, listener);
        mViewPager.setAdapter(bannerAdapter);
        initCirclePoint();
        // Jumps without animation to the middle of the 10000 pages, so about 5000 pages lie on
        // each side.
        mViewPager.setCurrentItem(5000, false);
    }

    /**
     * 设置banner样式改变;
     */
    public ESBanner setOnBannerChangeListener(OnBannerChangeListener onBannerChangeListener) {
        this.mOnBannerChangeListener = onBannerChangeListener;
        return this;
    }

    /**
     * 设置是否显示指示器
     *
     * @param isShow 是否显示
     */
    public void setShowIndicator(boolean isShow) {
        if (mLinearLayout != null) {
            mLinearLayout.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void showEmpty(OnClickListener listener) {
        tvState.setVisibility(VISIBLE);
        tvState.setText("暂无数据 点击重试");
        // A null listener leaves no retry action on the state text.
        tvState.setOnClickListener(listener);
    }

    public void showLoadError(OnClickListener listener) {
        tvState.setVisibility(VISIBLE);
        tvState.setText("加载失败 点击重试");
        tvState.setOnClickListener(listener);
    }

    public void showLoading() {
        tvState.setVisibility(VISIBLE);
        tvState.setText("加载中...");
        tvState.setOnClickListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Automatic turning starts on attach, and onDetachedFromWindow removes every pending
        // callback.
        initTimerTask();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 720 with no padding gives a height of 210; whatever height the
        // parent asks for is replaced by this exact value.
        int height = (int) ((parentWidth - getPaddingLeft() - getPaddingRight()) * 210F / 720F);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerItemData adsBean);
    }

    public interface OnBannerChangeListener {
        /**
         * 当banner变到某一位置
         *
         * @param position   当前的位置
         * @param imageView  当前切换到的imageView
         * @param isSwapView 是否是交换view
         */
        void onPagePositionChange(int position, ImageView imageView, boolean isSwapView);
    }

    /**
     * Describes one banner item; of its methods, only getImageUrl is read here, by BannerAdapter.
     */
    public interface BannerItemData {
        /**
         * 广告图片地址
         */
        String getImageUrl();

        /**
         * 跳转链接
         */
        String getLinkUrl();

        /**
         * 广告标题
         */
        String getTitle();

        String getEternal();

    }
}
