/*
 * Shows the daily practice screen: a rank header with a progress marker, a collapsible block of
 * the user's last and total scores, and a paged list of papers. After the lazy stub inflates,
 * bindInflatedView wires the views and listeners, then onStubInflated builds the presenter and
 * starts the first load. The presenter answers through showTestPaper, appendItems,
 * showLoadMoreEnd, showError and showViewStatus. pageIndex is shared by these callbacks and the
 * refresh and load-more listeners. A touch listener on the list resizes the two header blocks
 * through levelLayoutParams and userDetailParams while the user drags.
 */
package com.tellenix.func.testpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.TestPaperBean;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.func.testpaper.state.NotAttachedViewState;
import com.tellenix.func.testpaper.state.OngoingTimeoutState;
import com.tellenix.func.testpaper.state.PaperViewState;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.fragment.LazyStubFragment;
import com.tellenix.ui.view.PaperTestItemView;
import com.tellenix.util.AnimationHelper;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.util.List;

/**
 * 显示每日一练试题列表
 */
public class TestPaperDailyFragment extends LazyStubFragment
        implements TestPaperDailyContract.ViewContract.DailyView, UserInfoManager.LoginListener {
    /**
     * Switches between content, loading and error faces through showViewStatus; its reload
     * listener calls presenter.reload().
     */
    @BindView(R.id.changeFaces)
    ChangingFaces2 mChangeFace;
    @BindView(R.id.tv_join_state)
    TextView tvJoinState;
    @BindView(R.id.tv_test_rank)
    TextView tvTestRank;

    @BindView(R.id.ll_line_view)
    LinearLayout mLevelView;

    @BindView(R.id.iv_circle_top)
    ImageView mCircleTop;
    @BindView(R.id.iv_circle)
    ImageView mCircleImage;

    @BindView(R.id.ll_level_line)
    LinearLayout llLevelLine;

    @BindView(R.id.rl_level)
    RelativeLayout mLevelLayout;

    @BindView(R.id.tv_right_count)
    TextView tvRightCount;
    @BindView(R.id.tv_test_time)
    TextView tvTestTime;
    @BindView(R.id.tv_right_rate)
    TextView tvRightRate;
    @BindView(R.id.ll_user_detail)
    LinearLayout mUserDetailLayout;
    @BindView(R.id.iv_dash_line)
    ImageView ivDashLine;
    @BindView(R.id.iv_test_state)
    ImageView ivTestState;

    @BindView(R.id.rc_everyday_list)
    RecyclerView mDailyRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.nest_scroll_view)
    NestedScrollView mNestScrollView;

    @BindView(R.id.rl_user)
    RelativeLayout mUserLayout;

    @BindView(R.id.ll_test_user_info)
    LinearLayout llTestCompetition;

    /**
     * Both are created in bindInflatedView and changed in place by the touch listener: height 0
     * means fully collapsed, the matching max height means fully open. They must exist before
     * resetLayoutHeights or updateTitleAlpha run.
     */
    LinearLayout.LayoutParams userDetailParams;
    LinearLayout.LayoutParams levelLayoutParams;

    /**
     * Set to 70dp and 55dp in bindInflatedView; the drag code clamps heights to these values.
     */
    private int levelLayoutMaxHeight;
    private int userDetailMaxHeight;
    /**
     * Starts false, matching the detail block being GONE at bind; expand and collapse each flip
     * it, and the header click reads it to choose between them.
     */
    private boolean detailExpanded;
    private Unbinder unbinder;
    private String logTag = "TestPaperDailyFragment";
    private TestPaperDailyContract.PresenterContract.DailyPresenter presenter;
    private String paperId;
    /**
     * Page the next load-more asks for: set to 1 on pull-to-refresh, 2 after showTestPaper, and
     * raised by one on each appendItems.
     */
    private int pageIndex = 1;
    private PresentListener presentListener;
    private TestPaperDailyAdapter adapter;

    /**
     * 将dp单位的值转换为px单位
     */
    private int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. density 2.75 and 70dp
        // gives 192.5 + 0.5 = 193.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * The marker move is posted 50 ms later on mLevelView's queue, while the scale animation on
     * mCircleTop starts at once.
     */
    private void updateCircleProgress(float progress) {
        mLevelView.postDelayed(new LevelAnimationTask(progress), 50);
        ScaleAnimation scaleAnimation = AnimationHelper.createScaleAnimation(800, 300);
        mCircleTop.startAnimation(scaleAnimation);
    }


    /**
     * Places mCircleImage along mLevelView in proportion to progress and centres mCircleTop above
     * it.
     */
    private class LevelAnimationTask implements Runnable {

        /**
         * 0 - 100
         */
        private float progress;

        private LevelAnimationTask(float progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            // onDestroyView unbinds and nulls these fields, so a task that runs after that does
            // nothing.
            if (mLevelView != null && mCircleImage != null && mCircleTop != null) {

                // The circle travels width minus its own width, so at 100 its right edge meets the
                // line's end; e.g. left 20, width 500, circle 40, progress 50 gives 20 + 50 * 460
                // / 100 = 250.
                float newX = mLevelView.getLeft() + progress * (mLevelView.getWidth() - mCircleImage.getWidth()) / 100f;
                // Centres the circle vertically on the line, using integer division on the height
                // difference.
                mCircleImage.setY(mLevelView.getTop() - (mCircleImage.getHeight() - mLevelView.getHeight()) / 2);
                // Centres the top icon over the circle, e.g. newX 250, circle 40, top icon 20
                // gives 250 + 20 - 10 = 260.
                float circleTopX = newX + mCircleImage.getWidth() / 2 - mCircleTop.getWidth() / 2;
                mCircleImage.setX(newX);
                mCircleTop.setX(circleTopX);
            }
        }
    }

    /**
     * flag is a View visibility constant for the dash line, and source is the drawable for the
     * state icon.
     */
    private void setTestStateView(int flag, int source) {
        ivDashLine.setVisibility(flag);
        ivTestState.setImageResource(source);
    }

    /**
     * Runs only through the login-gated click handler in showTestPaper; it stamps paperId into the
     * item's view state, swaps states for items not yet attached, and opens Topic3Activity when
     * the state yields a non-null door bell.
     */
    private void onPaperItemClick(BaseQuickAdapter adapter, int position, View view) {
        TestPaperItemBean item = (TestPaperItemBean) adapter.getItem(position);
        PaperTestItemView testItemView = (PaperTestItemView) view.findViewById(R.id.test_paper_item);
        // buildDoorBell() below is read from this state, which is taken before either setViewState
        // call.
        PaperViewState viewState = testItemView.getViewState();
        viewState.setUserVersusId(paperId);
        if (item.isCurrentNotAttach()) {
            testItemView.setViewState(new NotAttachedViewState(item));
            // The timeout state replaces the not-attached state only when the item has timed out
            // and its status is 1.
            if (item.judgeTimeOut(getContext())) {
                if (item.getStatus() == 1) {
                    testItemView.setViewState(new OngoingTimeoutState(item));
                }
            }
        }

        if (viewState.buildDoorBell() != null) {
            Topic3Activity.start((Activity) getContext(), viewState.buildDoorBell());
        }
    }

    /**
     * The bundle is empty; paperId and presentListener are supplied through their setters
     * afterwards.
     */
    public static TestPaperDailyFragment newInstance() {

        Bundle bundle = new Bundle();
        TestPaperDailyFragment fragment = new TestPaperDailyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Alpha is the detail block's current height over its 55dp maximum, so the stat texts fade
     * with the drag: full height gives 1, half gives 0.5, collapsed gives 0.
     */
    private void updateTitleAlpha() {

        float alpha = userDetailParams.height * 1.0f / dp2px(55);

        tvRightCount.setAlpha(alpha);
        tvTestTime.setAlpha(alpha);
        tvRightRate.setAlpha(alpha);
    }

    /**
     * Hides the block without restoring heights; expandUserDetail restores them on the next open.
     */
    private void collapseUserDetail() {
        //隐藏质量
        setTestStateView(View.VISIBLE, R.drawable.ic_test_open);
        mUserDetailLayout.setVisibility(View.GONE);
        detailExpanded = !detailExpanded;
    }

    private void expandUserDetail() {
        // Heights are restored first so a block that was partly collapsed by dragging reopens at
        // full size and full opacity.
        resetLayoutHeights();
        // 显示详情
        setTestStateView(View.GONE, R.drawable.ic_test_close);
        mUserDetailLayout.setVisibility(View.VISIBLE);
        detailExpanded = !detailExpanded;
    }

    /**
     * Only levelLayoutParams is null-checked, so this needs bindInflatedView to have created
     * userDetailParams.
     */
    private void resetLayoutHeights() {
        if (levelLayoutParams != null) {
            levelLayoutParams.height = dp2px(70);
            mLevelLayout.setLayoutParams(levelLayoutParams);
        }
        userDetailParams.height = dp2px(55);
        mUserDetailLayout.setLayoutParams(userDetailParams);
        updateTitleAlpha();
    }

    /**
     * Estimates how far the list has scrolled, assuming every item is as tall as the first visible
     * one; e.g. position 3, height 100, top -40 gives 300 + 40 = 340. It returns 0 at the very
     * top, and also on an empty list, where no view is found.
     */
    private int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mDailyRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();

        View view = layoutManager.findViewByPosition(firstPosition);
        int itemHeight = view == null ? 0 : view.getHeight();
        int firstPositionTop = view == null ? 0 : view.getTop();
        return firstPosition * itemHeight - firstPositionTop;
    }

    @NonNull
    public SpannableStringBuilder buildJoinStateText(boolean todayState, String totalCount) {
        // E.g. todayState true and totalCount "5" build "今日已参赛共参赛5次", with only "已参赛" coloured.
        SpannableStringBuilder builder = new SpannableStringBuilder("今日");
        if (todayState) {
            builder.append(TextStyler.colorText("已参赛", getResources().getColor(R.color.DeepYellow)));
        } else {
            builder.append("未参赛");
        }

        return builder.append("共参赛").append(totalCount).append("次");
    }

    @Override
    public void showLoadMoreEnd() {
        // Needs the adapter that showTestPaper creates.
        adapter.loadMoreEnd();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindInflatedView(View stubView) {
        unbinder = ButterKnife.bind(this, stubView);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.yellow, R.color.purple, R.color.wechatGreen);
        swipeRefresh.setDistanceToTriggerSync(100);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging; showTestPaper then moves pageIndex on to 2.
                pageIndex = 1;
                presenter.loadFirstPage();
            }
        });

        mChangeFace.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus oldViewStatus) {
                presenter.reload();
            }
        });

        Animation scaleAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
        ivTestState.startAnimation(scaleAnim);

        // The detail block starts hidden to match detailExpanded being false.
        mUserDetailLayout.setVisibility(View.GONE);
        llTestCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailExpanded) {
                    collapseUserDetail();
                } else {
                    expandUserDetail();
                }
            }
        });


        levelLayoutMaxHeight = dp2px(70);
        userDetailMaxHeight = dp2px(55);

        // These params take effect only when resetLayoutHeights or the touch listener pass them to
        // setLayoutParams.
        levelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, levelLayoutMaxHeight);
        userDetailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, userDetailMaxHeight);

        // 实现RecyclerView与外部顶部布局滑动效果冲突问题
        mDailyRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // isTouch is latched on the first MOVE and cleared on UP; startY is the point offsetY
            // is measured from.
            private boolean isTouch;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 按住时属性
                        if (!isTouch) {
                            isTouch = true;
                            // The anchor is taken on the first MOVE rather than on DOWN, so each
                            // new drag starts from where the finger first moves.
                            startY = event.getY();
                        }

                        // An upward drag never moves startY, so each MOVE applies the whole
                        // distance since the drag began: MOVE events at -10 and -20 shrink the
                        // height by 10 and then by 20 more.
                        int offsetY = (int) (event.getY() - startY);

                        // Going up, the visible detail block shrinks first, clamped at 0, and then
                        // the level block shrinks; the state icon shows "open" once the level
                        // block reaches 0.
                        if (offsetY < 0) { //向上滑动
                            if (levelLayoutParams.height == 0) {
                                setTestStateView(View.VISIBLE, R.drawable.ic_test_open);
                            } else {
                                setTestStateView(View.INVISIBLE, R.drawable.ic_test_close);
                            }

                            if (mUserDetailLayout.isShown() && userDetailParams.height != 0) {
                                // E.g. with 55dp at 151px, an offset of -20 leaves 131px and alpha
                                // 131 / 151, about 0.87.
                                userDetailParams.height = Math.max(0, userDetailParams.height + offsetY);
                                mUserDetailLayout.setLayoutParams(userDetailParams);
                                updateTitleAlpha();
                            } else {
                                levelLayoutParams.height = Math.max(0, levelLayoutParams.height + offsetY);
                                mLevelLayout.setLayoutParams(levelLayoutParams);

                                updateTitleAlpha();
                            }
                        } else if (offsetY > 0) { // 向下
                            if (userDetailParams.height == userDetailMaxHeight && mUserDetailLayout.isShown()) {
                                //显示质量详情
                                setTestStateView(View.INVISIBLE, R.drawable.ic_test_close);
                            } else {
                                setTestStateView(View.VISIBLE, R.drawable.ic_test_open);
                            }
                            /*
                            * mDailyRecyclerView 没有滑动到顶时，点击事件全部由 mDailyRecyclerView 消费
                            */
                            if (getScrollOffset() != 0) {
                                startY = event.getY();
                                break;
                            }

                            // 运行到此，说明 mDailyRecyclerView 滑到了顶部
                            final int fling = offsetY % userDetailMaxHeight;
                            // Once the level block is at full height nothing grows, and the
                            // visible detail block is grown before the level block.
                            if (levelLayoutParams.height != levelLayoutMaxHeight) {
                                if (userDetailParams.height != userDetailMaxHeight && mUserDetailLayout.isShown()) {
                                    // The += stores the sum before Math.min clamps it, and the
                                    // clamped value is then stored again.
                                    userDetailParams.height = Math.min(userDetailParams.height += fling, userDetailMaxHeight);
                                    mUserDetailLayout.setLayoutParams(userDetailParams);

                                    updateTitleAlpha();
                                } else {
                                    levelLayoutParams.height = Math.min(levelLayoutParams.height += offsetY, levelLayoutMaxHeight);
                                    mLevelLayout.setLayoutParams(levelLayoutParams);
                                }
                            }

                            // Returning true while the level block is short of full height keeps
                            // the RecyclerView from handling the drag; once it is fully open,
                            // events pass through to the list.
                            consumed = levelLayoutParams.height != levelLayoutMaxHeight;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clearing the latch makes the next drag take a new anchor.
                        isTouch = false;
                        break;
                }

                return consumed;
            }
        });
    }

    @Override
    public void showViewStatus(ViewStatus viewStatus) {
        mChangeFace.setViewStatus(viewStatus);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTestPaper(TestPaperBean testDailyBean) {
        Log.d(logTag, testDailyBean.toJson());
        int totalRank;
        // Logged-in users see their rank out of getLastUserTotal, others out of getTodayTotal.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            totalRank = testDailyBean.getLastUserTotal();
        } else {
            totalRank = testDailyBean.getTodayTotal();
        }

        tvTestRank.setText(String.format(getResources().getString(R.string.testPaperRankInfo),
                testDailyBean.getLastRUserRank(), totalRank,
                String.valueOf(testDailyBean.getUserRankRate())));

        // The int cast drops the fraction, e.g. a rate of 73.8 moves the marker to 73.
        updateCircleProgress((int) testDailyBean.getUserRankRate());

        tvJoinState.setText(buildJoinStateText(testDailyBean.getTodayState(),
                testDailyBean.getTotalCount()));

        // Each stat shows last over total with the part before the slash styled; the rate line
        // adds a % sign to both values, e.g. "80%/75%".
        tvRightCount.setText(TextStyler.styleBeforeSlash(testDailyBean.getLastRight() + "/" + testDailyBean.getTotalRights()));
        tvTestTime.setText(TextStyler.styleBeforeSlash(testDailyBean.getLastDuration() + "/" + testDailyBean
                .getTotalDuration()));
        tvRightRate.setText(TextStyler.styleBeforeSlash(testDailyBean.getLastRate() + "%/" + testDailyBean.getTotalRate() + "%"));

        adapter = new TestPaperDailyAdapter<>(testDailyBean.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The click is handed to Login2Activity.runWhenLoggedIn as a Runnable that calls
                // onPaperItemClick with the clicked adapter, position and view.
                Login2Activity.runWhenLoggedIn(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        onPaperItemClick(adapter, position, view);
                    }
                });
            }
        });
        adapter.bindToRecyclerView(mDailyRecyclerView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page in pageIndex; appendItems moves it on once that page arrives.
                presenter.loadPage(pageIndex);
            }
        }, mDailyRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        mDailyRecyclerView.setLayoutManager(layoutManager);

        adapter.notifyDataSetChanged();
        // The first page is now shown, so the next load-more requests page 2.
        this.pageIndex = 2;

        // presentListener is optional here and receives the bean's maximum present value.
        if (presentListener != null) {
            presentListener.onPresentChanged(testDailyBean.getMaxPresent());
        }
    }

    public void setPresentListener(PresentListener presentListener) {
        this.presentListener = presentListener;
    }

    @Override
    public void setPresenter(TestPaperDailyContract.PresenterContract.DailyPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    @Override
    public <T extends TestPaperItemBean> void appendItems(List<T> items) {
        // The index rises before the items are added, e.g. from 2 to 3 after page 2 arrives;
        // loadMoreComplete then lets the adapter request again.
        pageIndex++;
        adapter.addItems(items);
        adapter.loadMoreComplete();
    }

    @Override
    public void setRefreshing(boolean show) {
        swipeRefresh.setRefreshing(show);
    }

    @Override
    public void showError() {
        // Affects only the load-more footer; full-screen errors go through showViewStatus.
        adapter.loadMoreFail();
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.test_paper_daily_fragment;
    }

    @Override
    public void onStubInflated() {
        super.onStubInflated();
        // The new presenter is not stored here, so presenter.retry() on the next line relies on
        // setPresenter having already been called. The cast requires the host activity to be a
        // TestPaperActivity.
        new TestPaperDailyPresenter(this, ((TestPaperActivity) getActivity()), new TestPaperRepository());
        presenter.retry();
    }

    @Override
    protected void onViewReady() {
        // Removing before adding keeps a single registration even when onViewReady runs more than
        // once.
        super.onViewReady();
        // 防止重复添加
        if (UserInfoManager.getInstance().hasLoginListener(this))
            UserInfoManager.getInstance().removeLoginListener(this);

        UserInfoManager.getInstance().addLoginListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, " onActivityResult");
        // Any result reloads the first page once the presenter exists; only RESULT_OK with request
        // code 0 also refreshes the present, which needs presentListener to be set.
        if (presenter != null) {
            presenter.loadFirstPage();
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 0)
                    presentListener.onPresentRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from login events, unbinds the views and stops the presenter's
        // subscriptions; after unbind the view fields are null, which is why LevelAnimationTask
        // checks them.
        super.onDestroyView();
        UserInfoManager.getInstance(requireContext()).removeLoginListener(this);
        if (unbinder != null) unbinder.unbind();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onLogin(UserInfoManager manager, boolean isFirstLogin) {
        Log.d(logTag, "onLogin:  TestPaperDailyFragment ");
        if (presenter != null) presenter.loadFirstPage();

    }

    @Override
    public void onLogout(int logoutReason) {

    }
}
