/*
 * Shows a single web page in a fragment, using a WebView supplied by the AppComponent's WebView
 * provider. onCreateView inflates the layout and adds the WebView to its root as a full-size
 * child. onViewCreated loads the URL stored in the arguments. Pause and resume are forwarded to
 * the WebView, and onDestroyView removes its children, destroys it and drops the reference.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tellenix.contract.AppComponent;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

public class BrowserFragment extends BaseFragment {
    public static final String TAG = "BrowserSimpleFragment";
    WebView webView;
    private AppComponent appComponent;

    /**
     * The URL is kept under the "url" arguments key, and onViewCreated reads it from there.
     */
    public static BrowserFragment newInstance(String url) {
        Bundle args = new Bundle();
        BrowserFragment fragment = new BrowserFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Validate.notNull(getContext().getApplicationContext());
        appComponent = (AppComponent) getContext().getApplicationContext().getSystemService(AppComponent.class.getName());
        // Fails fast with the given message if the application context does not provide the
        // AppComponent, since onCreateView dereferences it unconditionally.
        Validate.notNull(appComponent, "全局的dagger appComponent,这个不能为空");

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broswer_simple, container, false);
        // The inflated root must be a ViewGroup, because the WebView is added to it directly and
        // fills it in both directions.
        webView = appComponent.getWebViewProvider().getWebView(getContext(), null);

        ((ViewGroup) view).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.requestFocus();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Children are removed before destroy, and the field is nulled so that the pause and
        // resume handlers skip a destroyed WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because the WebView is null after onDestroyView.
        if (webView != null) webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments().getString("url");
        // Loading waits until onViewCreated, so the WebView is already attached to the inflated
        // root.
        webView.loadUrl(url);
    }
}
