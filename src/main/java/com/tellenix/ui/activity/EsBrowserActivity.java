/*
 * Shows one web page in an in-app WebView under a toolbar, with a progress bar, a share action and
 * an option to hand the link to another app. onCreate reads the "url" extra and gets the WebView
 * from the application's AppComponent. It adds the WebView to the layout container and loads the
 * url, then attaches Chrome and view clients that drive the progress bar and the toolbar title.
 * The back key walks WebView history before closing. Pause, resume and destroy are forwarded to
 * the WebView, so these callbacks and onBackPressed assume onCreate has already set webView.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract_impl.ESWebViewProvider;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

@Route(
        name = "浏览器页面",
        path = "/other/browser",
        extras = 3
)
public class EsBrowserActivity extends TrackedActivity {
    /**
     * Besides ARouter injection, onCreate reads the same extra itself and passes it to
     * Validate.notNull, so a launch without it throws NullPointerException during creation.
     */
    @Autowired(
            name = "url",
            required = true,
            desc = "要打开的链接"
    )
    String url;
    private ProgressBar progressBar;


    /**
     * 更新显示的进度。
     */
    private void updateProgress(int newProgress) {
        progressBar.setProgress(newProgress);
    }

    /**
     * 跳转至浏览器页面
     */
    public static void start(Context context, @NonNull String url) {
        Intent intent = new Intent(context, EsBrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 隐藏进度条
     */
    private void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);

    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private WebView webView;

    /**
     * Returns null until onCreate has created the WebView; the share action hands this view to
     * ShareManager.
     */
    public WebView getWebView() {
        return webView;
    }

    private AppComponent appComponent;

    @Override
    public void onBackPressed() {
        // 很明显，返回的时候，如果有上一个网页，也就是可以回退的网页，就网页回退，否则，就走正常返回流程。
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Validate.notNull(getApplicationContext());
        // The AppComponent is looked up through getSystemService with its class name as the
        // service key; if the application context doesn't answer that name, Validate stops
        // onCreate.
        appComponent = (AppComponent) getApplicationContext().getSystemService(
                AppComponent.class.getName()
        );
        Validate.notNull(appComponent, "全局的dagger appComponent,这个不能为空");
        // Read before super.onCreate, so a missing extra fails before any layout is built.
        url = getIntent().getStringExtra("url");
        Validate.notNull(url);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_browser);
        LinearLayout container = findViewById(R.id.container);
        progressBar = findViewById(R.id.loading_progressbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.browser_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.share) {
                    // The share is wrapped in a Runnable handed to Login2Activity.runWhenLoggedIn,
                    // and it uses whatever WebView getWebView returns when it runs.
                    Login2Activity.runWhenLoggedIn(EsBrowserActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.getInstance(mActivity).shareWebPage(mActivity, getWebView());
                        }
                    });
                } else if (item.getItemId() == R.id.open_with_system_browser) {
                    // Opens the url from the intent, not the page currently shown, in the app that
                    // handles ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK starts it outside this task.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Returns true for every item, including ones matching neither id, so the click
                // always counts as handled.
                return true;
            }
        });
        // The provider is called with null as its second argument, and the view is sized to fill
        // the container.
        webView = appComponent.getWebViewProvider()
                .getWebView(this, null);
        container.addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        // The load starts before the Chrome and view clients below are attached.
        webView.loadUrl(url);

        getWebView().setWebChromeClient(new ESWebViewProvider.EsWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
                // Progress 100 hides the bar even if onPageFinished hasn't fired yet; a value such
                // as 40 only moves the bar.
                if (newProgress == 100) {
                    hideProgress();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // toolbar is onCreate's local variable captured here, so the title follows each
                // page's title.
                toolbar.setTitle(title);
            }
        });
        getWebView().setWebViewClient(new ESWebViewProvider.EsWebViewClient(this) {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page load shows the bar again; onPageFinished or progress 100 hides it.
                showProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy has run.
        getWebView().destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWebView().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWebView().onResume();
    }
}
