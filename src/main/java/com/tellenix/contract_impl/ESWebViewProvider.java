/*
 * Builds WebViews for the app through a routed provider. getWebView creates an ESWebView with
 * JavaScript, DOM storage, zoom and a network-dependent cache mode, then attaches the URL-routing
 * client, the chrome client and the download listener, all given the same Context. After each page
 * load the client injects a script that reads the page's meta description and first image wider
 * and taller than 50 pixels, and sends them back through the GetEsWebPageInfoInterface bridge,
 * which keeps them in a Bundle set as the WebView's tag. When the Context is a FragmentActivity,
 * pages can also call ESJsInterface.share to start the app's share flow.
 */
package com.tellenix.contract_impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IWebViewProvider;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.sharesdk.Sharer;
import com.tellenix.util.CacheDirHelper;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.video.util.NetworkUtil;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Registered with ARouter under the given path, so other modules obtain it through
 * IWebViewProvider rather than by class; each getWebView call builds a new, independent set of
 * objects.
 */
@Keep
@Route(name = "webView提供者", path ="/basic_function/webview_provider")
public class ESWebViewProvider implements IWebViewProvider {


    /**
     * Turns a page's download request into a confirm dialog: OK hands the URL to an external app,
     * Copy puts it on the clipboard, Cancel does nothing.
     */
    public static class EsWebViewDownLoadListener implements DownloadListener {
		private final Context mContext;

		public EsWebViewDownLoadListener(Context context){
			mContext = context;
		}
		public Context getContext() {
			return mContext;
		}
		@Override
		public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,long contentLength) {
			
			// A dialog needs a live Activity window, so a null, non-Activity or finishing context
			// only shows a toast with the URL; the instanceof test also covers null.
			if(mContext == null || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()){
				ToastHelper.showToastLength("打开失败 "+url, true);
				return;
			}
			
			StringBuilder msg = new StringBuilder();
			msg.append(Uri.parse(url).getLastPathSegment());
			msg.append(System.getProperty("line.separator"));
			msg.append(Formatter.formatFileSize(mContext, contentLength));

			
			new AlertDialog.Builder(mContext)
			.setTitle("确定下载?")
			.setMessage(msg)
			.setNegativeButton(android.R.string.cancel, null)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Uri uri = Uri.parse(url);
						// The file is not downloaded in-app; any app that handles ACTION_VIEW for
						// the URL (a browser, for example) receives it, and startActivity throws
						// when none exists, which the catch turns into a toast.
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						ToastHelper.showToastLength("找不到下载程序", true);
					}
				}
			})
			.setNeutralButton(android.R.string.copy, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Copies the raw download URL, not the shortened file name shown in the
					// dialog.
					ClipboardManager clip = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
							 clip.setPrimaryClip(ClipData.newPlainText(null, url)); 
					ToastHelper.showToastLength("已复制", true);
				}
			})
			.show();
			
			
			
		}
		
	}


    /**
     * Routes link clicks and injects the share-info script once each page finishes loading.
     */
    public static class EsWebViewClient extends WebViewClient {

        private final Context mContext;
        private final AppComponent appComponent;


        public EsWebViewClient(Context context) {
            mContext = context;
            // AppComponent is looked up as a system service of the application context, keyed by
            // its class name; Validate.notNull throws at construction if it is not registered, so
            // routing never meets a null navigator later.
            appComponent = (AppComponent) mContext.getApplicationContext().getSystemService(AppComponent.class.getName());
            Validate.notNull(appComponent);
        }

        public Context getContext() {
            return mContext;
        }

        @Override
        @CallSuper
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs the script after every finished load, including redirects and reloads; it calls
            // the GetEsWebPageInfoInterface object, which ESWebView registers in its constructor,
            // so this client is meant to be paired with ESWebView.
            view.loadUrl("javascript:" + GetEsWebPageInfoInterface.JS);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The platform's default for this overload forwards the request URL to the String
            // overload below, so both paths reach the same routing.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @CallSuper
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Uri uri = Uri.parse(url);
            if (uri != null && StringUtils.equalsIgnoreCase(uri.getScheme(), "everstar")) {
                appComponent.getPageNavigator().start(mContext, url);
                return true;
            }
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is needed because the WebView's context may not be an Activity, and
                    // starting an activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToastLength(MessageFormat.format("打开失败:{0}",url),true);
                }
                // Returns true even when no app could open the URL, so the WebView never tries to
                // load a non-http scheme itself.
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

	/**
	 * Keeps the Context but leaves alert and confirm dialogs to the default WebChromeClient
	 * behaviour.
	 */
	public static class EsWebChromeClient extends  WebChromeClient{

        private final Context mContext;

        public EsWebChromeClient(Context context) {
            mContext = context;
        }
        public Context getContext() {
			return mContext;
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		
			return super.onJsAlert(view, url, message, result);
		}
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		
			return super.onJsConfirm(view, url, message, result);
		}
	}

    /**
     * WebView whose constructor applies all settings and JavaScript bridges, so callers only
     * attach clients.
     */
    public static class ESWebView extends WebView{

        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        public ESWebView(Context context, Bundle bundle) {
            // Passes no attribute set, so the view is built entirely from code.
            super(context, null);
            getSettings().setJavaScriptEnabled(true);
            getSettings().setAppCacheEnabled(true);
            // Pages cannot read local files through file URLs.
            getSettings().setAllowFileAccess(false);

            //允许支持缩放
            getSettings().setBuiltInZoomControls(true);
            //设置是否显示缩放按钮
            getSettings().setDisplayZoomControls(false);

            // 支持DOM Storage
            getSettings().setDomStorageEnabled(true);
            //设置cache的目录
            getSettings().setAppCachePath(CacheDirHelper.getInstance().getCacheDir(context).concat("/").concat("webView"));


            // The app's user-agent token is appended after the platform default, joined by one
            // space, so servers still see the normal WebView identity.
            String userAgent = getSettings().getUserAgentString() + " "+AppComponent.getInstance().getAppStaticConfig().getUserAgent();
            getSettings().setUserAgentString(userAgent);


            //设置是否缓存
            if (NetworkUtil.isNetworkAvailable(context)) {
                getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else { // 可取得缓存的资料
                getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // Registered before any page loads, so the script injected in onPageFinished always
            // finds the bridge.
            GetEsWebPageInfoInterface.addToWebView(this);// 获取网页数据


            // Sharing needs a FragmentActivity, so in any other context pages get no ESJsInterface
            // object and calls to it fail on the JavaScript side.
            if(context instanceof FragmentActivity){
                addJavascriptInterface(new ESJsInterface((FragmentActivity) context), ESJsInterface.NAME);
            }

        }

        @Override
        public boolean isNestedScrollingEnabled() {
            return super.isNestedScrollingEnabled();
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
        }


        @Override
        public void setWebChromeClient(WebChromeClient client) {
            super.setWebChromeClient(client);
        }
    }

    @Override
    public WebView getWebView(Context context, Bundle bundle) {
        // The client's constructor requires a registered AppComponent, so this call throws if it
        // is missing.
        ESWebView webView = new ESWebView(context,bundle);
        webView.setWebViewClient(new EsWebViewClient(context));
        webView.setWebChromeClient(new EsWebChromeClient(context));
        webView.setDownloadListener(new EsWebViewDownLoadListener(context));

        return webView;
    }




    /**
     * JavaScript bridge named by NAME; the injected JS calls onReceiveShareInfo with the
     * description and image URL, or empty strings when the lookup throws or no image qualifies.
     */
    @Keep
    public static class GetEsWebPageInfoInterface {
		public static final String NAME = "GetEsWebPageInfoInterface";
        private final WebView webview;


        public GetEsWebPageInfoInterface(WebView webView){
            webview = webView;
        }

    	@SuppressLint("AddJavascriptInterface")
		public static void addToWebView(@NonNull WebView webView) {
    		webView.addJavascriptInterface(new GetEsWebPageInfoInterface(webView), NAME);
    	}
    	
    	@JavascriptInterface
    	public void onReceiveShareInfo(String descSrc,String imgUrl){
			String desc =  descSrc;
			Bundle shareInfo;
			// An existing Bundle tag is reused, so other keys in it survive; any other tag is
			// replaced by a new Bundle, which loses that tag.
			if(webview.getTag() instanceof Bundle){
				shareInfo = (Bundle) webview.getTag();
			}else{
				shareInfo = new Bundle();
				webview.setTag(shareInfo);
			}
			// Callers read these keys from the WebView's tag; each finished page overwrites the
			// previous page's values.
			shareInfo.putString("shareDesc", desc);
			shareInfo.putString("shareImageUrl", imgUrl);
    		
    		LogUtil.logDebug(NAME, "onReceiveShareInfo,"+desc + imgUrl );
    	}
    	
        /**
         * 读取页面的描述和第一张较大的图片，回传给 onReceiveShareInfo
         */
		public static final String JS = "function sendShareInfoToJava(){\n"
				+ "\tvar desc = \"\";\n"
				+ "\tvar imgurl = \"\";\n"
				+ "\ttry{\n"
				+ "\t\tdesc =  document.querySelector('meta[name=\"description\"]').getAttribute('content');\n"
				+ "\t}catch(e){\n"
				+ "\t\tconsole.log(e.message);\n"
				+ "\t};\n"
				+ "\t\n"
				+ "\t\n"
				+ "\tvar imgs = document.getElementsByTagName(\"img\");\n"
				+ "\ttry{\n"
				+ "\t\tfor(var i= 0 ; i < imgs.length;i++){\n"
				+ "\t\t\tvar img = new Image();\n"
				+ "\t\t\timg.src = imgs[i].getAttribute('src');\n"
				+ "\t\t\tif(img.width > 50 && img.height > 50){\n"
				+ "\t\t\t\timgurl = img.src;\n"
				+ "\t\t\t\tbreak;\n"
				+ "\t\t\t}\n"
				+ "\t\t}\n"
				+ "\t}catch(e){\n"
				+ "\t\tconsole.log(e.message);\n"
				+ "\t};\n"
				+ "\tconsole.log(desc);\n"
				+ "\tconsole.log(imgurl);\n"
				+ GetEsWebPageInfoInterface.NAME+".onReceiveShareInfo(desc,imgurl);"
				+ "}"
				+ "sendShareInfoToJava();";
    }


    /**
     * Exposed to page JavaScript as ESJsInterface and also implements Sharer, so the page call and
     * the app's share interface end in the same ShareManager.
     */
    @Keep
    public static class ESJsInterface implements Sharer {

        public static final String NAME = "ESJsInterface";
        private FragmentActivity fragmentActivity;

        public ESJsInterface(@NonNull FragmentActivity fragmentActivity) {
            this.fragmentActivity = fragmentActivity;
        }


        private boolean isEmpty(String s) {
            return StringUtils.isEmpty(s);
        }

        /**
         * Delegates to the ShareManager obtained for the given activity; all arguments are passed
         * through unchanged.
         */
        @Override
        public void share(@NonNull FragmentActivity activity, @NonNull String tag, @NonNull String title, final @Nullable String description, @NonNull String url, @Nullable ShareManager.ShareImageData shareImageData, @Nullable Bundle bundle) {
            ShareManager.getInstance(activity).share(activity, tag, title, description, url, shareImageData, bundle);

        }

        @JavascriptInterface
        public void share(@NonNull String title, @NonNull String content, final @Nullable String linkUrl, @NonNull String imgUrl,final @NonNull String qrcodeUrl) {
            // title, linkUrl and imgUrl must be non-empty or the call stops with a toast; content
            // and qrcodeUrl may be empty.
            if(isEmpty(title) || isEmpty(linkUrl) || isEmpty(imgUrl)){
                ToastHelper.showToastLength("参数错误", true);
                return;
            }

            share(fragmentActivity, Uri.parse(linkUrl).getEncodedPath(), title, content, linkUrl, new ShareManager.ShareImageData(qrcodeUrl), null);

        }


    }


    @Override
    public void init(Context context) {

    }
}
