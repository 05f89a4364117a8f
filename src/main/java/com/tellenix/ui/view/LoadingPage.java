/*
 * Abstract full-page container that switches between a loading view, an error view and a success
 * view supplied by the subclass, according to the outcome of a background load. startLoad runs
 * loadData on a new thread and maps the result to a state. A null result, an empty List, an empty
 * Map or a thrown exception gives Error; anything else gives Success. It then posts updateView to
 * the main looper. The error text comes from getErrorDetail, falling back to a fixed no-data
 * message, and tapping it or scrolling its scroll view retries the load.
 */
package com.tellenix.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 特定页面的加载界面，此类仅加载并显示界面<br/>
 * <li>开始加载数据，显示正在加载的界面</li><br>
 * <li>加载数据成功，显示成功的界面</li><br>
 * <li>加载数据失败，显示失败的界面</li><br><br>
 */
@Deprecated
public abstract class LoadingPage extends FrameLayout {

    /**
     * Kept for its main looper, which is used to post the view update back from the load thread.
     */
    private Context context;
    private View loadingView;
    private View errorView;
    /**
     * Created once by createSuccessView; a null return aborts construction with an exception.
     */
    private View successView;
    /**
     * 加载时状态为Loading
     */
    private PageState state = PageState.Loading;
    /**
     * Refilled with getErrorMsg on every switch to Error, so the detail text can differ between
     * loads.
     */
    private TextView errorText;

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Null, an empty Collection or an empty Map counts as empty; any other non-null object counts
     * as not empty.
     */
    public static boolean isEmptyData(Object result) {
        boolean isEmpty = result == null;
        if (result != null) {
            if (result instanceof Collection) {
                isEmpty = ((Collection) result).isEmpty();
            } else if (result instanceof Map) {
                isEmpty = ((Map) result).isEmpty();
            }
        }
        return isEmpty;
    }

    private CharSequence getErrorMsg() {
        // getErrorDetail may be called twice here; any non-null value replaces the default
        // message.
        CharSequence errorDetail = "没有数据";
        if (getErrorDetail() != null) {
            errorDetail = getErrorDetail();
        }
        return errorDetail;
    }

    /**
     * The three pages are stacked full-size in one FrameLayout and updateView keeps exactly one
     * visible. This runs from the constructor, so createSuccessView and getLoadingText are called
     * before a subclass's own field initializers have run, and loading starts at once.
     */
    private void initView() {
        // 添加正在加载的页面
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (loadingView == null) {
            loadingView = View.inflate(getContext(), R.layout.page_loading, null);
            TextView text = (TextView) loadingView.findViewById(R.id.loading_page_tv_loading);
            text.setText(getLoadingText());
        }
        this.addView(loadingView, params);
        // 添加加载错误的页面
        if (errorView == null) {
            errorView = View.inflate(getContext(), R.layout.page_error, null);
            errorText = (TextView) errorView.findViewById(R.id.tv_error);
            errorText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            ObservableScrollView scrollView = (ObservableScrollView) errorView.findViewById(R.id.scrollView);
            scrollView.setScrollViewListener(new ObservableScrollView.OnScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                              int oldx, int oldy) {
                    // A scroll of more than 30 pixels on either axis since the previous callback
                    // counts as a request to retry.
                    final int limit = 30;
                    if (Math.abs(x - oldx) > limit || Math.abs(oldy - y) > limit) {
                        retry();
                    }
                }
            });
        }
        this.addView(errorView, params);
        // 添加加载成功的页面
        if (successView == null) {
            successView = createSuccessView();

        }

        if (successView == null) {
            throw new IllegalArgumentException(
                    "The method createSuccessView() can not return null!");
        }
        this.addView(successView, params);
        // State starts as Loading, so this first update shows only the loading view before the
        // thread starts.
        updateView();
        startLoad();

    }

    private void updateView() {
        // All three pages are hidden first, so after the switch each of the three states leaves
        // exactly one page visible.
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        successView.setVisibility(View.INVISIBLE);
        switch (state) {
            case Loading:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case Error:
                errorView.setVisibility(View.VISIBLE);
                errorText.setText(getErrorMsg());
                break;
            case Success:
                // The hook runs just before the success view becomes visible, on every switch to
                // Success, including after a retry.
                onSuccessShown();
                successView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    /**
     * 返回一个status为success的View.该方法会在UI线程中调用
     */
    public abstract View createSuccessView();

    enum PageState {
        Loading, Success, Error
    }

    /**
     * 该方法会在子线程中调用，用于加载数据<br>
     * 注意：当加载的数据为空时，默认显示error的状态.
     * 如果返回对象为List或Map类型，则默认当集合为空时，处于Error的状态
     */
    public abstract Object loadData();

    /**
     * 当前页面在success状态时的回调
     */
    public abstract void onSuccessShown();

    /**
     * 获取加载异常或无数据的提示
     */
    public abstract CharSequence getErrorDetail();

    /**
     * 重试加载数据
     */
    public void retry() {
        // Resetting to Loading first brings the loading view back while the new thread runs.
        state = PageState.Loading;
        updateView();
        startLoad();
    }

    /**
     * 可被继承的加载页面文字提示 ，默认为加载中...
     */
    public CharSequence getLoadingText() {
        return "加载中...";
    }

    /**
     * 开始加载数据
     */
    public void startLoad() {
        new Thread() {

            @Override
            public void run() {
                // 加载数据并获取返回状态
                Object result = null;
                try {
                    // An exception leaves result null, so a failed load ends in Error just like a
                    // missing result.
                    result = loadData();
                } catch (Exception e) {
                    LogUtil.logInfo(this.getClass().getSimpleName(), e);
                }

                // For example, an empty ArrayList is non-null and first gets Success, then the
                // List check below lowers it to Error; a non-empty HashMap keeps Success.
                state = (result == null) ? PageState.Error : PageState.Success;
                if (result instanceof List) {
                    state = ((List) result).size() > 0 ? state : PageState.Error;
                }
                if (result instanceof Map) {
                    state = ((Map) result).size() > 0 ? state : PageState.Error;
                }
                // The update is posted only when the context is not an Activity, or is an Activity
                // that is not finishing. Otherwise the new state is stored but never drawn.
                if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
                    new Handler(context.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            // 显示页面
                            updateView();

                        }
                    });
                }
            }
        }.start();

    }

    /**
     * 判断加载是否成功
     *
     * @return true：加载成功
     */
    public boolean isSuccess() {
        // Reflects the state left by the last load; while a load is running the state is Loading,
        // so this returns false.
        return state == PageState.Success;
    }
}
