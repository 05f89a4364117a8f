/*
 * Shows a web page inside a WebView supplied by the application-wide AppComponent, with a progress
 * bar on top. onAttach takes the component from the application context and reads the url
 * argument. onCreateView binds the container and the progress bar. onViewCreated creates the
 * WebView, adds it to the container, installs the page and progress clients and loads the url. The
 * inner clients share currentUrl and mProgress with the fragment. Back-key presses step back
 * through the WebView history while it has any, and onDestroyView detaches and destroys the
 * WebView.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract_impl.ESWebViewProvider;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

public class LoadingBrowserFragment extends BaseFragment {

    /**
     * Null until onViewCreated runs; protected so that subclasses can use it directly, and exposed
     * to other callers through getWebView.
     */
    protected WebView webView;
    private AppComponent appComponent;
    /**
     * Starts as the url argument and is overwritten by the clients with each url they navigate to
     * or finish loading.
     */
    private String currentUrl;
    @BindView(R.id.browser_container)
    FrameLayout mContainer;
    @BindView(R.id.loading_progressbar)
    ProgressBar mProgress;

    /**
     * 生成fragment
     */
    public static LoadingBrowserFragment newInstance(@NonNull String url) {
        Bundle args = new Bundle();
        LoadingBrowserFragment fragment = new LoadingBrowserFragment();
        // Stored under "url", the key onAttach reads back.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 返回webView
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 返回上一页
     *
     * @return 是否有上一页. true表示有, 返回上一页; false表示没有上一页了
     */
    public boolean goBackIfPossible() {
        // Returns true only when a history step was taken, so a caller can run its own back
        // handling when it gets false.
        boolean goBack = false;
        if (webView.canGoBack()) {
            webView.goBack();
            goBack = true;
        }
        return goBack;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Validate.notNull throws a NullPointerException on null. A missing application context,
        // component or arguments bundle therefore fails here at attach time, not later in
        // onViewCreated.
        Validate.notNull(context.getApplicationContext());
        // The component is looked up by its class name as a system service of the application
        // context, and the result is cast to AppComponent.
        appComponent = (AppComponent) context.getApplicationContext().
                getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent, "全局的dagger appComponent,这个不能为空");
        Validate.notNull(getArguments());
        currentUrl = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_browser_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is set only once onViewCreated has run, so a view torn down before that point
        // skips the cleanup.
        if (webView != null) {
            // The WebView is removed from its parent and its child views are cleared before
            // destroy is called.
            ViewGroup parentView = (ViewGroup) webView.getParent();

            if (parentView != null) {
                parentView.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the fragment.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView comes from the provider rather than the layout, so it is added to mContainer
        // in code with MATCH_PARENT in both directions.
        webView = appComponent.getWebViewProvider().getWebView(requireContext(),null);
        mContainer.addView(webView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new BrowserWebViewClient(getContext()));
        webView.setWebChromeClient(new BrowserChromeClient(getContext()));
        // Loads the url that onAttach read from the arguments.
        webView.loadUrl(currentUrl);
        // The root view must be focusable for the key listener to receive back-key events.
        view.setFocusable(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is consumed, and only while there is history.
                // Every other event returns false, so the host handles it, including a back press
                // on the first page.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows the progress bar when navigation to a new url starts and hides it with GONE when a
     * page finishes; both callbacks record the url in currentUrl.
     */
    private class BrowserWebViewClient extends ESWebViewProvider.EsWebViewClient {

        public BrowserWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            currentUrl = url;
            mProgress.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mProgress.setVisibility(View.VISIBLE);
            currentUrl = url;
            // The parent client still decides whether the url load is overridden.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class BrowserChromeClient extends ESWebViewProvider.EsWebChromeClient {

        public BrowserChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is set to INVISIBLE, and only INVISIBLE is switched back to VISIBLE
            // below. A bar hidden with GONE by onPageFinished therefore stays hidden until
            // shouldOverrideUrlLoading shows it. For example, a value of 40 shows the bar at 40,
            // and a later 100 hides it.
            if (newProgress == 100) {
                // 网页已经加载完毕,那么隐藏进度条
                mProgress.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == mProgress.getVisibility()) {
                    mProgress.setVisibility(View.VISIBLE);
                }
                mProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        // 当加载的网页需要重新定义标题的时候其就会响应
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // 当加载的网页需要重新定义图标的时候其就会响应
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    }


}
