/*
 * Base for fragments that load data off the main thread and show it in a pull-to-refresh layout,
 * with an empty view overlaid when a first load fails. onCreateView wraps the subclass's content
 * view and an optional header, and queues a first load if loadOnCreate is set. Pull gestures queue
 * refresh or load-more tasks. Each LoadTask runs its abstract load method on one worker thread,
 * classifies the result with checkStatus, and posts onLoaded to update the spinner, visibility and
 * success hook. A generation counter and a loading flag keep results from reaching a destroyed
 * view.
 */
package com.tellenix.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.enumerate.LoadingType;
import com.tellenix.enumerate.PageStatus;
import com.tellenix.ui.view.MySwipyRefreshLayout;
import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载数据会分为一下的几大动作，通过LoadType进行动作的分类： FirstLoading：第一次加载数据，loadOnCreate为true时会在onCreateView中自动进行,
 * 在后台线程中执行loadFirst，然后刷新子类的视图: Refreshing: 手动刷新，执行loadRefresh LoadingMore：手动加载更多，执行loadMore
 */
public abstract class LoadableFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener
{
    /**
     * When false, a failed first load leaves the content view visible and no empty view appears.
     */
    public boolean showErrorView = true;
    // 是否在创建视图之后，自动加载数据
    public boolean loadOnCreate = true;
    /**
     * One shared instance for the content, refresh layout and empty view; changes take effect only
     * before onCreateView.
     */
    public ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public SwipyRefreshLayout swipeRefreshLayout;
    private View contentView;

    /**
     * A single worker: loads run one at a time in submission order, never on the main thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    // Advanced each time the view is destroyed, so tasks queued for an older view are skipped.
    private volatile int viewGeneration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogUtil.logInfo("onCreateView","执行了" + this.getClass().getName());
        // container is dereferenced, so the fragment must be added with a parent view.
        swipeRefreshLayout = new MySwipyRefreshLayout(container.getContext());
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setOnRefreshListener(this);
        contentView = createContentView(inflater, container, savedInstanceState);
        swipeRefreshLayout.addView(contentView, contentLayoutParams);
        // Inflated without a parent, then overlaid on the content in the FrameLayout; hidden until
        // a first load fails.
        emptyView = inflater.inflate(R.layout.page_empty_swipe_refresh_fragment, null);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_error);
        emptyTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the empty message shows the spinner at once and retries the first load.
                swipeRefreshLayout.setRefreshing(true);
                executor.execute(new LoadTask(LoadingType.FirstLoading));
            }
        });
        emptyView.setVisibility(View.GONE);

        // 使用一个FrameLayout，向里面添加一个SwipeRefreshLayout
        FrameLayout frameLayout = new FrameLayout(container.getContext());
        // getHeaderView is called several times here, so an override must return the same view
        // each time. The header sits above the refresh layout.
        if (getHeaderView() == null)
        {
            frameLayout.addView(swipeRefreshLayout, contentLayoutParams);
        } else
        {
            LinearLayout linearLayout = new LinearLayout(container.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(getHeaderView(),
                    getHeaderView().getLayoutParams() == null ? new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : getHeaderView().getLayoutParams());
            linearLayout.addView(swipeRefreshLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(linearLayout);
        }

        frameLayout.addView(emptyView, contentLayoutParams);
        frameLayout.setBackgroundResource(android.R.color.white);
        // Must be set before onCreateView; otherwise call startFirstLoad later.
        if (loadOnCreate)
        {
            executor.execute(new LoadTask(LoadingType.FirstLoading));
        }
        return frameLayout;
    }

    /**
     * Not callable after onDestroy: the shut-down executor rejects new tasks with
     * RejectedExecutionException.
     */
    protected void startFirstLoad()
    {
        executor.execute(new LoadTask(LoadingType.FirstLoading));
    }

    /**
     * 在onCreateView中调用，创建放入刷新布局中的内容视图
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    public View getHeaderView()
    {
        return null;
    }

    /**
     * 后台线程加载第一次的数据，将其转化为视图需要的格式
     * 
     * @return 第一次加载之后所得到的数据
     */
    public abstract Object loadFirst();

    /**
     * 后台线程加载刷新数据，会被转化为视图需要的格式
     */
    public abstract Object loadRefresh();

    /**
     * 后台线程加载数据，用于加载更多，会被转化为视图所用到的数据格式
     */
    public abstract Object loadMore();

    /**
     * 主线程中调用，第一次加载成功后用数据更新视图
     */
    protected abstract void onFirstLoadSuccess();

    public abstract CharSequence getEmptyMessage();

    protected abstract void onRefreshSuccess();

    protected abstract void onLoadMoreSuccess();

    TextView emptyTextView;
    private View emptyView;

    @Override
    public void onDestroyView()
    {
        // A load still running will not post onLoaded, and queued tasks will see the new
        // generation and exit.
        loading = false;
        viewGeneration++;
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Queued tasks still run after shutdown, but onDestroyView has already advanced the
        // generation, so they return at once.
        executor.shutdown();
        super.onDestroy();
    }

    class LoadTask implements Runnable
    {

        private LoadingType loadingType = LoadingType.FirstLoading;
        /**
         * Captured when the task is built on the queuing thread. For example, a task built with 0
         * exits if the view is destroyed first and the counter becomes 1.
         */
        private final int generation = viewGeneration;

        public LoadTask(LoadingType loadingType)
        {
            this.loadingType = loadingType;
        }

        protected PageStatus loadData(LoadingType loadType)
        {
            if (loadType == null)
            {
                throw new IllegalArgumentException("PageLoadingAsyncTask params can not be null");
            }
            PageStatus pageStatus = PageStatus.Error;
            // The load holds the fragment's monitor, so it cannot overlap other code synchronized
            // on this fragment. A type matching no case stays Error.
            synchronized (LoadableFragment.this)
            {
                switch (loadingType)
                {
                case FirstLoading:
                    pageStatus = loadFirstData();
                    break;

                case Refreshing:
                    pageStatus = loadRefreshData();
                    break;

                case LoadingMore:
                    pageStatus = loadMoreData();
                    break;
                }
                return pageStatus;
            }
        }

        // null或空的List、Map视为Error
        public PageStatus checkStatus(Object data)
        {
            // Null, an empty ArrayList or an empty HashMap give Error; a one-item list or any
            // other non-null object gives Success.
            PageStatus pageStatus = PageStatus.Error;
            if (data != null)
            {
                pageStatus = PageStatus.Success;
                if (data instanceof List)
                {
                    if (((List) data).size() == 0)
                    {
                        pageStatus = PageStatus.Error;
                    }
                }
                if (data instanceof Map)
                {
                    if (((Map) data).size() == 0)
                    {
                        pageStatus = PageStatus.Error;
                    }
                }
            }
            return pageStatus;
        }

        protected void showRefreshing()
        {
            // run posts this method to the main thread; the spinner then appears 20 ms later.
            mainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }, 20);
        }

        protected void onLoaded(PageStatus status)
        {
            // The spinner stays for 700 ms after results arrive, whatever the outcome.
            mainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 700);

            // Main thread. Only a first load changes the empty view; failed refresh or load-more
            // tasks only hide the spinner.
            if (loadingType == LoadingType.FirstLoading)
            {
                switch (status)
                {
                case Success:
                    emptyView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    onFirstLoadSuccess();
                    break;

                case Error:
                    if (showErrorView)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                        // A null or empty getEmptyMessage falls back to built-in text.
                        emptyTextView.setText(TextUtils.isEmpty(getEmptyMessage()) ? "还没有内容"
                                : getEmptyMessage());
                    }
                    break;
                }
            } else if (loadingType == LoadingType.Refreshing)
            {
                switch (status)
                {
                case Success:
                    onRefreshSuccess();
                    break;
                }
            } else
            {
                switch (status)
                {
                case Success:
                    onLoadMoreSuccess();
                    break;
                }
            }
        }

        protected PageStatus loadFirstData()
        {
            return checkStatus(LoadableFragment.this.loadFirst());
        }

        protected PageStatus loadRefreshData()
        {
            return checkStatus(LoadableFragment.this.loadRefresh());
        }

        protected PageStatus loadMoreData()
        {
            return checkStatus(LoadableFragment.this.loadMore());
        }

        @Override
        public void run()
        {
            // The view this task was queued for has since been destroyed.
            if (generation != viewGeneration)
            {
                return;
            }
            loading = true;

            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    showRefreshing();
                }
            });
            // Blocks the worker for the whole load; later tasks wait behind it.
            final PageStatus status = loadData(loadingType);
            // Posted only if the view was not destroyed during the load.
            if (loading && generation == viewGeneration)
            {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onLoaded(status);
                    }
                });
            }
            loading = false;
        }

    }

    /**
     * Set by a running task; cleared at its end and by onDestroyView.
     */
    private volatile boolean loading;

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        // A top pull queues a refresh and a bottom pull queues load-more, both on the same worker.
        switch (direction)
        {
        case TOP:
            executor.execute(new LoadTask(LoadingType.Refreshing));
            break;

        case BOTTOM:
            executor.execute(new LoadTask(LoadingType.LoadingMore));
            break;
        }
    }
}
