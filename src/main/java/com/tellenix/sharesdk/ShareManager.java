/*
 * Builds a fixed list of four share targets for QQ, QZone, WeChat and WeChat Moments, and turns a
 * title, description, target URL and optional image into ShareSDK share parameters for the chosen
 * platform. Callers open the picker dialog with share or shareWebPage; each ShareItem hands its
 * share call to a PlatformShareBase subclass, which builds the params, adds user and product query
 * parameters, and calls Platform.share. Platform results come back through ShareActionListener and
 * are posted to the main thread. There they go to the ShareCallback registered under the same
 * callbackTag, so a caller registers before sharing and removes the callback afterwards.
 */
package com.tellenix.sharesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.oblelio.cvplayer.interfaces.ILifeAble;
import com.tellenix.contract.AppComponent;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.DeviceUtil2;
import com.tellenix.util.EncryptUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 分享管理器
 **/

public class ShareManager implements ILifeAble, Sharer {

    public static final String TAG = "ShareManager";

    /**
     * Filled once in the private constructor and never changed afterwards; the order of the items
     * follows the approval branch there.
     */
    private final List<ShareItem> shareItems = new ArrayList<>();
    /**
     * Holds the application context, not the caller's, so the singleton keeps no Activity alive.
     */
    private final Context appContext;
    /**
     * CALLBACK_ID和对应的回调
     */
    private final Map<String/*callbackTag*/, ShareCallback> callbacks = Collections.synchronizedMap(new LinkedHashMap<String, ShareCallback>());
    /**
     * All callback deliveries are posted here so listeners always run on the main thread, whatever
     * thread ShareSDK reports on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint("StaticFieldLeak")
    private static ShareManager instance;

    /**
     * Only the first call creates the instance, using the context's application context; the
     * context passed to any later call is ignored.
     */
    public static ShareManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    private StringBuilder buildShareText(Context context, String shareTitle, @Nullable String shareDescription, String targetUrl) {
        String lineSeparator = CollectionUtils2.getLineSeparator();
        StringBuilder extraTextBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(shareTitle)) {
            extraTextBuilder.append("『")
                    .append(shareTitle).append("』")
                    .append(lineSeparator);
        }
        if (!TextUtils.isEmpty(shareDescription)) {
            extraTextBuilder.append(shareDescription)
                    .append(lineSeparator);
        }
        extraTextBuilder.append(targetUrl)
                .append(lineSeparator)
                .append("来自 ")
                .append(DeviceUtil2.getAppName(context));

        return extraTextBuilder;
    }

    private ShareManager(Context context) {
        appContext = context.getApplicationContext();
        // The static config flag picks one of two fixed four-item lists. The approved list shares
        // plain text to WeChat and an image to Moments; the other list shares web-page links to
        // both WeChat targets and puts them first.
        if (AppComponent.getInstance().getAppStaticConfig().shareWechatPassApproval()) {
            // 经过备案审批后的分享列表
            shareItems.add(new ShareItem("QQ",R.drawable.ic_share_item_qq, ShareSDK.getPlatform(QQ.NAME), new QQShare()));
            shareItems.add(new ShareItem("QQ空间",R.drawable.ic_share_item_qzone, ShareSDK.getPlatform(QZone.NAME), new QZoneShare()));
            shareItems.add(new ShareItem("微信",R.drawable.ic_share_item_wechat, ShareSDK.getPlatform(Wechat.NAME), new WechatTextShare()));
            shareItems.add(new ShareItem("朋友圈",R.drawable.ic_share_item_wechat_circle, ShareSDK.getPlatform(WechatMoments.NAME), new WechatMomentsImageShare()));
        } else {
            // 未经过备案审批的分享列表
            shareItems.add(new ShareItem("微信",R.drawable.ic_share_item_wechat, ShareSDK.getPlatform(Wechat.NAME), new WechatLinkShare()));
            shareItems.add(new ShareItem("朋友圈",R.drawable.ic_share_item_wechat_circle, ShareSDK.getPlatform(WechatMoments.NAME), new WechatMomentsLinkShare()));
            shareItems.add(new ShareItem("QQ",R.drawable.ic_share_item_qq, ShareSDK.getPlatform(QQ.NAME), new QQShare()));
            shareItems.add(new ShareItem("QQ空间",R.drawable.ic_share_item_qzone, ShareSDK.getPlatform(QZone.NAME), new QZoneShare()));
        }

    }

    /**
     * 返回可用的分享列表
     */
    public List<ShareItem> getShareItems() {
        // Returns the live internal list, not a copy, so callers must not change it.
        return shareItems;
    }

    /**
     * 分享应用
     */
    public void shareApp(@NonNull FragmentActivity activity) {
        // Uses the callback tag "shareApk" and the share URL of the default product type, with no
        // image or extra.
        share(activity, "shareApk", activity.getString(R.string.share_app_title), activity.getString(R.string.share_app_desc), ApiUrls.getShareUrl(AppProductManager.getDefaultProductType()),
                null, null);
    }


    /**
     * 分享WebView当前页面
     *
     * @param activity FragmentActivity
     * @param webView  被分享的WebView
     */
    public void shareWebPage(@NonNull FragmentActivity activity, @NonNull WebView webView) {
        // Both title and url must be non-empty, otherwise a toast is shown and nothing is shared.
        String title = webView.getTitle();
        String url = webView.getUrl();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "标题为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareManager shareManager = ShareManager.getInstance(activity);
        // A Bundle stored as the WebView's tag can supply a description and image URL. Both must
        // be present to use them; if either is missing, the page is shared with title and URL
        // only.
        if (webView.getTag() instanceof Bundle) {
            Bundle pageExtra = (Bundle) webView.getTag();
            String shareDesc = pageExtra.getString("shareDesc");
            String shareImage = pageExtra.getString("shareImageUrl");
            if (!TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(shareImage)) {
                // The URL's encoded path is the callback tag, so callbacks for this page must be
                // registered under that same path.
                shareManager.share(activity, Uri.parse(url).getEncodedPath(), title, shareDesc, url, new ShareImageData(shareImage), null);
                return;
            }
        }

        shareManager.share(activity, Uri.parse(url).getEncodedPath(), title, null, url, null, null);

    }


    @Override
    public void share(@NonNull FragmentActivity activity, @NonNull String callbackTag, @NonNull String shareTitle, @Nullable String shareDescription,
                      @NonNull String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra) {

        // Rejects the call only when title, description and URL are all null strings by
        // TextStyler's test; any single usable value is enough to open the dialog.
        if (TextStyler.isNullString(shareTitle)
                && TextStyler.isNullString(shareDescription)
                && TextStyler.isNullString(targetUrl)) {
            ToastHelper.showToast("分享参数错误", Toast.LENGTH_SHORT);
            LogUtil.logError(TAG, "share tag" + callbackTag + shareTitle + shareDescription + targetUrl + shareImage);

        } else {

            // Only shows the dialog here; no platform share and no callback happen in this method.
            ShareDialog.newInstance(
                    callbackTag,
                    shareTitle,
                    shareDescription,
                    targetUrl,
                    shareImage,
                    extra
            ).showDialog(activity);

        }
    }

    @Deprecated
    public void shareLegacy(Class<? extends Platform> platformClazz,
                            FragmentActivity fragmentActivity,
                            String callbackTag, String shareTitle,
                            String shareDescription,
                            String targetUrl, String shareImageUrl,
                            Bundle extra) {
        // Always wraps the URL string as an image, so the URL slot decides what applyTo sets.
        ShareImageData shareImage = new ShareImageData(shareImageUrl);
        dispatchShare(platformClazz, fragmentActivity, callbackTag, shareTitle, shareDescription, targetUrl, shareImage, extra);
    }

    /**
     * Compares the class name of each item's Platform instance with the requested class. Every
     * match shares; if no item matches, the call does nothing.
     */
    private void dispatchShare(Class<? extends Platform> platformClazz, FragmentActivity fragmentActivity, String callbackTag, String shareTitle, String shareDescription, String targetUrl, ShareImageData shareImage, Bundle extra) {
        for (ShareItem shareItem : shareItems) {
            if (shareItem.getPlatform().getClass().getName().equals(platformClazz.getName())) {
                shareItem.share(fragmentActivity, callbackTag, shareTitle, shareDescription, targetUrl, shareImage, extra);
            }
        }
    }

    @Override
    public void onCreate() {

    }

    /**
     * Clears all registered callbacks and drops any pending posted notifications, so no result
     * reaches a listener after this.
     */
    @Override
    public void onDestroy() {
        callbacks.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Removing a tag before a posted notification runs stops that notification, because the lookup
     * happens when the Runnable runs, not when it is posted.
     */
    public void removeCallback(@NonNull String callbackTag) {
        this.callbacks.remove(callbackTag);
    }

    /**
     * A second registration under the same tag replaces the first; only one callback per tag is
     * kept.
     */
    public void registerCallback(@NonNull String callbackTag, ShareCallback callback) {
        this.callbacks.put(callbackTag, callback);
    }

    public interface ShareCallback extends PlatformActionListener {
    }

    /**
     * The callback is looked up on the main thread when the post runs; if none is registered by
     * then, the event is dropped.
     */
    private void notifyCancel(String callbackTag, Platform platform, int action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShareCallback callback = callbacks.get(callbackTag);
                if (callback != null) {
                    callback.onCancel(platform, action);
                }
            }
        });
    }

    private void notifyError(String callbackTag, Platform platform, int action, Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShareCallback callback = callbacks.get(callbackTag);
                if (callback != null) {
                    callback.onError(platform, action, t);
                }
            }
        });
    }

    /**
     * Same deferred lookup as notifyCancel; the map is passed on unchanged to the callback.
     */
    private void notifyComplete(String callbackTag, Platform platform, int act, HashMap<String, Object> ext) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShareCallback callback = callbacks.get(callbackTag);
                if (callback != null) {
                    callback.onComplete(platform, act, ext);
                }
            }
        });
    }


    /**
     * 分享回调
     */
    private class ShareActionListener implements PlatformActionListener {



        /**
         * Routes each platform event to the callback registered under this tag, via the
         * main-thread notify methods.
         */
        private final String callbackTag;


        public ShareActionListener(String callbackId) {
            this.callbackTag = callbackId;
        }



        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
            notifyComplete(callbackTag, platform, action, stringObjectHashMap);
        }

        /**
         * Reports the error to the registered callback and also logs it with the tag.
         */
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            notifyError(callbackTag, platform, action, throwable);
            LogUtil.logError(TAG, "share error ,tag:" + callbackTag + throwable);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            notifyCancel(callbackTag, platform, action);
        }

    }

    /**
     * At most one source is normally set, since each constructor fills a single field; applyTo
     * uses the first non-empty field in a fixed order.
     */
    public static class ShareImageData implements Parcelable {
        public static final String EXTRA_IMAGE_DATA = "ShareImageData";
        private String url;
        private String path;
        private Bitmap bitmap;
        private String[] imageArray;
        private Uri uri;



        public ShareImageData(@NonNull String imageUrl) {
            this.url = imageUrl;
        }

        public ShareImageData(Uri imageUri) {
            this.uri = imageUri;
        }

        public ShareImageData(@NonNull File file) {
            this.path = file.getAbsolutePath();
        }

        public ShareImageData(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public ShareImageData(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }



        /**
         * Checks bitmap, then file path, then URL string, then string array, then Uri, and applies
         * only the first non-empty one.
         */
        public void applyTo(Platform.ShareParams shareParams) {
            // 优先使用Bitmap
            if (!isBitmapEmpty()) {
                shareParams.setImageData(bitmap);
            }
            // 其次使用文件路径
            else if (!isPathEmpty()) {
                shareParams.setImagePath(path);
            }
            // 第三使用URL
            else if (!isUrlEmpty()) {
                shareParams.setImageUrl(url);
            }
            // 第四种方式设置
            else if (!isArrayEmpty()) {
                shareParams.setImageArray(imageArray);
            }
            // 第五种方式设置
            else if (uri != null) {
                if (URLUtil.isNetworkUrl(uri.toString())) {
                    shareParams.setImageUrl(uri.toString());
                } else if (URLUtil.isFileUrl(uri.toString())) {
                    shareParams.setImagePath(uri.getPath());
                }
            }
        }

        public boolean isEmpty() {
            // True only when all five sources are absent; an empty string or a zero-length array
            // counts as absent.
            return isUrlEmpty() && isPathEmpty() && isBitmapEmpty() && isArrayEmpty() && uri == null;
        }

        public boolean isUrlEmpty() {
            return StringUtils.isEmpty(this.url);
        }

        public boolean isPathEmpty() {
            return StringUtils.isEmpty(this.path);
        }

        public boolean isBitmapEmpty() {
            return bitmap == null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isArrayEmpty() {
            return imageArray == null || imageArray.length == 0;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other would misread the parcel.
         */
        protected ShareImageData(Parcel in) {
            url = in.readString();
            path = in.readString();
            bitmap = in.readParcelable(Bitmap.class.getClassLoader());
            imageArray = in.createStringArray();
            uri = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(path);
            dest.writeParcelable(bitmap, flags);
            dest.writeStringArray(imageArray);
            dest.writeParcelable(uri, flags);
        }

        public static final Creator<ShareImageData> CREATOR = new Creator<ShareImageData>() {
            @Override
            public ShareImageData createFromParcel(Parcel in) {
                return new ShareImageData(in);
            }

            @Override
            public ShareImageData[] newArray(int size) {
                return new ShareImageData[size];
            }
        };
    }

    /**
     * Pairs display data (name, icon) with a Platform used for matching in dispatchShare, and a
     * Sharer that does the actual work.
     */
    public static class ShareItem implements Sharer {

        @DrawableRes
        private final int iconRes;
        private final String name;
        private final Platform platform;
        private final Sharer listener;

        public ShareItem(String name, @DrawableRes int iconRes, Platform platform, Sharer listener) {

            this.name = name;
            this.iconRes = iconRes;
            this.platform = platform;
            this.listener = listener;
        }



        public String getName() {
            return name;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }

        public Platform getPlatform() {
            return platform;
        }



        @Override
        public void share(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, ShareImageData shareImage, @Nullable Bundle extra) {
            // Delegates unchanged to the Sharer given at construction.
            listener.share(activity, callbackTag, shareTitle, shareDescription, targetUrl, shareImage, extra);
        }
    }



    private abstract class PlatformShareBase implements Sharer {
        private void appendUserParams(String targetUrl, Platform.ShareParams shareParams) {
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            if (TextStyler.isHttpUrl(targetUrl) && userInfoManager.isLoggedIn()) {
                String md5UserName = EncryptUtil.md5(userInfoManager.getUsername2());

                Uri targetUri = Uri.parse(targetUrl);
                Uri.Builder builder = targetUri.buildUpon();
                if (StringUtils.isEmpty(targetUri.getQueryParameter("ShareUserName"))) {
                    builder.appendQueryParameter("ShareUserName", md5UserName);
                }
                if (StringUtils.isEmpty(targetUri.getQueryParameter("productType"))) {
                    builder.appendQueryParameter("productType", AppProductManager.getCurrentProduct().getProductType());
                }

                String shareUrl = builder.build().toString();
                shareParams.setUrl(shareUrl);
                shareParams.setTitleUrl(shareUrl);
            }
        }

        abstract Platform getPlatform();

        /**
         * 获取分享参数
         *
         * @param activity          Activity
         * @param callbackTag           回调函数id
         * @param shareTitle        分享标题
         * @param shareDescription  分享描述
         * @param targetUrl         分享目标地址
         * @param shareImage        分享图片
         * @param extra             附加参数
         */
        abstract Platform.ShareParams buildParams(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra);

        /**
         * The order of steps matters. Title and description are trimmed (StringUtils.trim passes
         * null through), but targetUrl is not. buildParams runs first, appendUserParams then
         * overrides the URLs, and onPrepareParams runs after that, so a subclass can still clear
         * what was appended. The listener is set just before share, so it carries this call's
         * callbackTag.
         */
        void doShare(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra) {
            String shareTitleTrimmed = StringUtils.trim(shareTitle);
            String shareDescTrimmed = StringUtils.trim(shareDescription);
            Platform.ShareParams shareParams = buildParams(activity, callbackTag, shareTitleTrimmed, shareDescTrimmed, targetUrl, shareImage, extra);

            appendUserParams(targetUrl, shareParams);//添加分享人及产品类型参数

            Platform platform = getPlatform();
            onPrepareParams(shareParams);
            // The Platform object comes from ShareSDK by name, so each share replaces the listener
            // set by an earlier share on the same platform.
            platform.setPlatformActionListener(new ShareActionListener(callbackTag));
            platform.share(shareParams);
        }

        /**
         * 准备参数, 在分享之前调用，可以重写这个方法给ShareParams添加一些通用属性
         */
        protected void onPrepareParams(Platform.ShareParams shareParams) {

        }

        @Override
        public void share(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra) {
            doShare(activity, callbackTag, shareTitle, shareDescription, targetUrl, shareImage, extra);
        }
    }

    private abstract class WechatBase extends PlatformShareBase {

        @Override
        Platform getPlatform() {
            return ShareSDK.getPlatform(Wechat.NAME);
        }

    }


    private abstract class WechatMomentsBase extends PlatformShareBase {

        @Override
        Platform getPlatform() {
            return ShareSDK.getPlatform(WechatMoments.NAME);
        }

    }

    /**
     * 朋友圈分享图片和文本，未指定图片时使用产品下载二维码图片
     */
    private class WechatMomentsImageShare extends WechatMomentsBase {

        /**
         * Shares the composed text plus an image. With no image, or an empty one, the product
         * download QR code URL from resources is used instead.
         */
        @Override
        Platform.ShareParams buildParams(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra) {

            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(buildShareText(activity, shareTitle, shareDescription, targetUrl).toString());

            if (shareImage == null || shareImage.isEmpty()) {
                shareImage = new ShareImageData(activity.getString(R.string.product_download_qrcode_image_url));
            }
            shareImage.applyTo(shareParams);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
            // Posts a completion with action -1 and an empty map to this tag's callback while the
            // params are built, before platform.share is called.
            notifyComplete(callbackTag, getPlatform(), -1, stringObjectHashMap);

            return shareParams;
        }
    }

    private class WechatMomentsLinkShare extends WechatMomentsBase {

        @Override
        Platform.ShareParams buildParams(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(shareDescription);
            shareParams.setTitle(shareTitle);
            //setUrl设置分享出去后超链接的地址
            shareParams.setUrl(targetUrl);
            if (shareImage != null) {
                shareImage.applyTo(shareParams);
            }
            shareParams.setShareType(Platform.SHARE_WEBPAGE);

            return shareParams;
        }
    }

    private class WechatLinkShare extends WechatBase {

        @Override
        Platform.ShareParams buildParams(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra) {

            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(shareDescription);
            shareParams.setTitle(shareTitle);
            //setUrl设置分享出去后超链接的地址
            shareParams.setUrl(targetUrl);
            if (shareImage != null) {
                shareImage.applyTo(shareParams);
            }
            shareParams.setShareType(Platform.SHARE_WEBPAGE);

            return shareParams;
        }

    }

    private class WechatTextShare extends WechatBase {

        @Override
        protected void onPrepareParams(Platform.ShareParams shareParams) {
            super.onPrepareParams(shareParams);
            shareParams.setUrl(null);
            shareParams.setImageUrl(null);
            shareParams.setTitleUrl(null);
        }

        @Override
        Platform.ShareParams buildParams(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, @Nullable ShareImageData shareImage, @Nullable Bundle extra) {

            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(buildShareText(activity, shareTitle, shareDescription, targetUrl).toString());
            shareParams.setShareType(Platform.SHARE_TEXT);

            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
            // As in WechatMomentsImageShare, the completion with action -1 is posted while the
            // params are built, before sharing.
            notifyComplete(callbackTag, getPlatform(), -1, stringObjectHashMap);

            return shareParams;
        }
    }

    private class QQShare extends PlatformShareBase {

        @Override
        Platform getPlatform() {
            return ShareSDK.getPlatform(QQ.NAME);
        }

        @Override
        Platform.ShareParams buildParams(FragmentActivity activity, String callbackTag, String shareTitle, String shareDescription, String targetUrl, ShareImageData shareImage, Bundle extra) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(shareDescription);
            shareParams.setTitle(shareTitle);
            //setTitleUrl是QQ好友分享时字体的超链接地址，QZone分享时也是这个地址
            shareParams.setTitleUrl(targetUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);

            return shareParams;
        }
    }

    private class QZoneShare extends PlatformShareBase {

        @Override
        Platform getPlatform() {
            return ShareSDK.getPlatform(QZone.NAME);
        }

        @Override
        Platform.ShareParams buildParams(FragmentActivity activity, String callbackTag, String shareTitle, @Nullable String shareDescription, String targetUrl, ShareImageData shareImage, Bundle extra) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            // An empty description is replaced by "来自 " plus the app name, so the text is never
            // empty.
            shareParams.setText(TextUtils.isEmpty(shareDescription) ? "来自 " + DeviceUtil2.getAppName(activity) : shareDescription);
            shareParams.setTitle(shareTitle);
            //setUrl设置分享出去后超链接的地址
            shareParams.setUrl(targetUrl);
            //setTitleUrl是QZone点击后应跳转的地址
            shareParams.setTitleUrl(targetUrl);
            //setImageUrl可以是网络分享图片，也可以是本地分享图片
            shareParams.setImageUrl(targetUrl);
            //setSite是QZone右上角显示的平台标识
            shareParams.setSite(DeviceUtil2.getAppName(activity));
            // The site URL always points at the default product's share page, whatever the target
            // URL is.
            shareParams.setSiteUrl(ApiUrls.getShareUrl(AppProductManager.getDefaultProductType()));

            shareParams.setShareType(Platform.SHARE_WEBPAGE);

            // The image is applied after setImageUrl(targetUrl), so any supplied image source
            // takes precedence. A bitmap or path is set alongside that image URL rather than
            // clearing it.
            if (shareImage != null) {
                shareImage.applyTo(shareParams);
            }

            return shareParams;
        }
    }
}
