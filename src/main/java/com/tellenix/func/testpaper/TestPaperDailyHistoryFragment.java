/*
 * Shows the paged list of past daily test papers with pull-to-refresh, a full-screen status face
 * and a wrong-answer shortcut. Once its stub inflates, it registers for events, builds a presenter
 * and calls retry, and the presenter answers through showHistory, appendItems and the status and
 * error callbacks. The page field tracks the next page to request: showHistory sets it to 2, each
 * appended batch advances it, and a swipe refresh resets it to 1. Login, refresh events and the
 * host's reload all route back into the presenter.
 */
package com.tellenix.func.testpaper;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.TestPaperHistory;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.fragment.LazyStubFragment;
import com.xinghengedu.escode.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestPaperDailyHistoryFragment extends LazyStubFragment implements DailyHistoryView, TestPaperDailyContract.ViewContract.HistoryView, UserInfoManager.LoginListener {
    @BindView(R.id.rc_everyday_list)
    RecyclerView mHistoryRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_wrong_answer)
    TextView mLookWrongAnswer;
    @BindView(R.id.changeFace)
    ChangingFaces2 mChangeFace;

    Unbinder unbinder;
    private TestPaperDailyContract.PresenterContract.HistoryPresenter presenter;
    /**
     * Next page number sent by load-more. For example, after the first page it is 2, and after one
     * appended batch it becomes 3.
     */
    int page = 1;
    private TestPaperHistoryAdapter adapter = new TestPaperHistoryAdapter<>();
    private String logTag = TestPaperDailyHistoryFragment.class.getSimpleName();


    public static TestPaperDailyHistoryFragment newInstance() {

        Bundle args = new Bundle();
        TestPaperDailyHistoryFragment fragment = new TestPaperDailyHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void reload() {
        if (presenter != null) {
            presenter.reload();
        }
    }

    /**
     * Redraws every row so the new threshold applies to items already shown.
     */
    @Override
    public void setMedalThreshold(int medalThreshold) {
        adapter.setMedalThreshold(medalThreshold);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindInflatedView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        Log.d(logTag, "check here  presenter has register");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.one_guide, R.color.two_guide, R.color.three_guide, R.color.four_guide, R.color.five_guide);
        // Pull-to-refresh restarts paging at page 1 before asking for the first page again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadFirstPage();
            }
        });
        // Reload from the error face goes through the presenter's reload, not loadFirstPage.
        mChangeFace.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewState) {
                presenter.reload();

            }
        });
    }

    @Override
    public void showViewStatus(ViewStatus viewStatus) {
        Log.d(logTag, "viewState" + viewStatus);
        mChangeFace.setViewStatus(viewStatus);
    }

    @Override
    public void showHistory(TestPaperHistory testPaperHistory) {
        // Each arriving history replaces the whole list, re-wires the listeners, attaches the
        // adapter and sets paging back to page 2.
        adapter.replaceItems(testPaperHistory.getList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                TestPaperItemBean src = (TestPaperItemBean) adapter.getItem(position);
                Topic3Activity.start(requireActivity(), src.getViewState(getContext()).buildDoorBell());
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadPage(page);
            }
        }, mHistoryRecyclerView);
        // Opening a past paper requires login, and the review screen starts only when the item's
        // view state builds a door bell.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

                Login2Activity.runWhenLoggedIn(requireActivity(), new Runnable() {
                    @Override
                    public void run() {
                        TestPaperItemBean itemBean = (TestPaperItemBean) adapter.getItem(position);
                        if (itemBean.getViewState(getContext()).buildDoorBell() != null) {
                            Topic3Activity.start(requireActivity(), new DailyTrainingDoorBell(TopicMode.DailyTrainingReview, itemBean));
                        }
                    }
                });


            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mHistoryRecyclerView.setAdapter(adapter);
        mHistoryRecyclerView.setLayoutManager(layoutManager);
        // Clears any pending load-more state so the next scroll to the end can trigger loadPage
        // again.
        adapter.loadMoreComplete();
        // The first page is now shown, so load-more continues from page 2.
        page = 2;
    }

    /**
     * Delivered on the main thread; any TestPaperEvent reloads the list when a presenter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TestPaperEvent testPaperEvent) {
        if (presenter != null) {
            presenter.reload();
        }
    }

    @Override
    public void setPresenter(TestPaperDailyContract.PresenterContract.HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public <T extends TestPaperItemBean> void appendItems(List<T> items) {
        // Advance first so the next load-more asks for the following page. For example, page 2
        // arriving moves page to 3.
        page++;
        Log.d(logTag, "hehe");
        // The raw cast bridges the generic item type to the adapter's list.
        adapter.appendItems((List) items);
        adapter.loadMoreComplete();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showError() {
        // A failed page stops load-more with the footer hidden, so no further pages are requested
        // until showHistory runs again.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.test_paper_history_fragment;
    }

    /**
     * Registration comes before any event can trigger reload. retry then needs the presenter field
     * to have been filled by setPresenter while TestPaperPresenter was being constructed, because
     * the new instance is not stored anywhere else here.
     */
    @Override
    public void onStubInflated() {
        EventBus.getDefault().register(this);
        new TestPaperPresenter(this, new TestPaperRepository());
        presenter.retry();
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Removing before adding keeps the fragment from being registered twice when the view
        // becomes ready again.
        if (UserInfoManager.getInstance(requireContext()).hasLoginListener(this)) {
            UserInfoManager.getInstance(requireContext()).removeLoginListener(this);
        }
        UserInfoManager.getInstance(requireContext()).addLoginListener(this);
    }

    /**
     * Stops login and event callbacks, releases the bound views, then cancels the presenter's
     * pending work so no result reaches cleared views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserInfoManager.getInstance(requireContext()).removeLoginListener(this);
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onLogin(UserInfoManager manager, boolean changeUser) {
        if (null != presenter) {
            presenter.loadFirstPage();
        }
    }

    @Override
    public void onLogout(int reason) {

    }

    /**
     * Opens the wrong-answer review through the login gate.
     */
    @OnClick(R.id.tv_wrong_answer)
    public void onViewClicked() {
        Login2Activity.runWhenLoggedIn(requireContext(), new Runnable() {
            @Override
            public void run() {
                Topic3Activity.start(requireActivity(), new DailyTrainingDoorBell(TopicMode.DailyTrainingReviewWrongSet));
            }
        });
    }
}
