/*
 * Opens the page that a link string names, testing the link forms in a fixed order. start first
 * resolves the page navigator from the application's AppComponent system service. An empty link
 * gives an error toast, and an http or https address opens in the browser. Text before the first
 * colon that names a BannerType constant, in any case, marks the keyword form, and links whose
 * scheme is everstar go to the navigator; anything else gives an unsupported-link toast.
 * startByOldProtocol handles the keyword form by splitting at the first colon and passing the
 * remainder to the matching page.
 */
package com.tellenix.contract_impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.bean.doorbell.LuckyBuyDoorBell;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IESUriHandler;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.enumerate.BannerType;
import com.tellenix.func.contact.ContactHelper;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.activity.AnswerActivity;
import com.tellenix.ui.activity.EsBrowserActivity;
import com.tellenix.ui.activity.LuckBuyDetailActivity;
import com.tellenix.util.ToastHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

@Route(
        path = "/uri/old_handler"
)
public class ESUriHandler implements IESUriHandler{


    //============================================
    //根据协议规则,打开对应页面
    //============================================

    @NonNull
    private IPageNavigator getPageNavigator(@NonNull Context context) {
        // Validate.notNull throws NullPointerException, so a missing AppComponent service or
        // navigator aborts the call. start resolves this before it checks the link, so even an
        // empty link needs it.
        AppComponent appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        IPageNavigator iPageNavigator = appComponent.getPageNavigator();
        Validate.notNull(iPageNavigator);
        return iPageNavigator;
    }

    /**
     * 是否是老协议?检查的规则是找到第一个冒号，冒号前的部分需要是BannerType
     */
    private boolean isOldProtocol(@NonNull String url) {
        try {
            // A link without a colon makes indexOf return -1 and substring throw, and an unknown
            // keyword makes valueOf throw; both are caught and reported as false.
            String keyWord = url.substring(0, url.indexOf(":"));
            Validate.notNull(BannerType.valueOf(keyWord.toUpperCase()));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void openJoinQQ(Context context) {
        // 获取用户中心的QQ号
        UserInfoManager infoManager = UserInfoManager.getInstance(context);
        String key = infoManager.getKey();
        String qq = infoManager.getQq();

        // KEY有值，则直接跳转到加入群聊界面
        if (!TextUtils.isEmpty(key)) {
            ContactHelper.joinQQGroup(context, key);
        }
        // KEY没有值，QQ有值则复制QQ群号到剪贴板
        else if (!TextUtils.isEmpty(qq)) {
            ToastHelper.showToastLength("QQ群已经复制到剪贴板", false);
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            assert clipboard != null;
            ClipData clip = ClipData.newPlainText(null, qq);
            clipboard.setPrimaryClip(clip);
        } else
            ToastHelper.showToastLength("QQ & key both null", true);
    }

    /**
     * 按照老协议处理协议
     */
    private void startByOldProtocol(@NonNull Context context, @NonNull String url, @NonNull IPageNavigator pageNavigator) {
        int controlChar = url.indexOf(":");
        // Only the first colon splits, so the parameter part may contain colons of its own. For
        // example, COURSE:123 gives keyword COURSE and params 123, while a WEB link keeps its full
        // address as params.
        String keyWord = url.substring(0, controlChar);
        String params = url.substring(controlChar + 1, url.length());

        BannerType bannerType = BannerType.valueOf(keyWord.toUpperCase());
        // Constants without a case here pass isOldProtocol but open nothing.
        switch (bannerType) {
            case QQGROUP:
                openJoinQQ(context);
                break;
            case WEB:
                EsBrowserActivity.start(context, params);
                break;
            case COURSE: {
                pageNavigator.startCourseShopGuide(context, params, null, null);
                break;
            }

            case INFO: {
                pageNavigator.startNewsDetail(context, params);
                break;
            }
            case PAYMENT: {
                pageNavigator.start_tikugoumai(context);
                break;
            }

            case BOOK: {
                pageNavigator.startShopBook(context, params);
                break;
            }

            case LUCKBUY: {
                pageNavigator.start_yiyuangou(context);
                break;
            }
            case LUCKBUY_DETAIL: {
                try {
                    // Example: params 12,3 open event 12, stage 3; a missing second value or
                    // non-numeric text throws and is caught, showing the format toast.
                    String[] split = params.split(",");
                    LuckBuyDetailActivity.start(context, new LuckyBuyDoorBell(Integer.parseInt(split[0]), Integer.parseInt(split[1])));
                } catch (Exception ignore) {
                    ToastHelper.showCustomToast("参数错误,打开失败,格式'LUCKBUY_DETAIL:{eventId},{stageId}'", Toast.LENGTH_SHORT);
                }
                break;
            }
            case ANSWER_BOARD:
                context.startActivity(new Intent(context, AnswerActivity.class));
                break;
        }
    }


    @Override
    public void init(Context context) {

    }

    @Override
    public void start(@NonNull Context context, @NonNull String url) {
        IPageNavigator pageNavigator = getPageNavigator(context);
        //如果是网络地址，则直接打开WebView显示.
        if (StringUtils.isEmpty(url)) {
            ToastUtil.show(context, "链接为空");
        } else if (URLUtil.isNetworkUrl(url)) {
            pageNavigator.startBrowser(context, url);
        } else if (isOldProtocol(url)) {
            startByOldProtocol(context, url, pageNavigator);
        } else if (StringUtils.equalsIgnoreCase(Uri.parse(url).getScheme(), "everstar")) {
            pageNavigator.start(context, url);
        } else {
            ToastUtil.show(context, "不支持的链接类型:" + url);
        }
    }

}
