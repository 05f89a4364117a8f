/*
 * Maps integer topic access roles to constants with Chinese labels and keeps per-chapter
 * share-unlock counts in a private SharedPreferences file named after the class. Every read and
 * write helper shares one key format, Share2Unlockcount plus the chapter id, whether the id
 * arrives as an int or a String. Counts can be set directly, incremented locally, pulled from the
 * server on a background thread, or wiped.
 */
package com.tellenix.enumerate;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.bean.TopicRoleInfo;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;

import java.util.List;

import okhttp3.FormBody;

public enum TopicRoleType {
    Default(0, "默认"),
    Free(1, "免费"),
    Share(2, "解锁"),
    Taste(3, "体验"),
    Pay(4, "购买"),
    VIP(5, "已购买"),
    ;

    private int value;
    private String valueStr;
    public static final String TAG = TopicRoleType.class.getSimpleName();

    TopicRoleType(int value, String valueStr) {
        this.value = value;
        this.valueStr = valueStr;
    }

    /**
     * Only Share, Free, Taste and Pay are matched; 0, 5 and any unknown value return Default, so
     * this method never yields VIP.
     */
    public static TopicRoleType convertTopicRole(int role) {
        if (role == TopicRoleType.Share.getValue()) {
            return TopicRoleType.Share;
        }
        if (role == Free.getValue()) {
            return TopicRoleType.Free;
        }
        if (role == Taste.getValue()) {
            return TopicRoleType.Taste;
        }
        if (role == Pay.getValue()) {
            return TopicRoleType.Pay;
        }
        return Default;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(TopicRoleType.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the chapter has no stored count, for example before any share or after
     * clearing.
     */
    public static int getShareCountInsp(Context context, int chapterId) {
        int shareCount = getSharedPreferences(context).getInt("Share2Unlockcount" + chapterId, 0);
        return shareCount;
    }

    @Deprecated
    public static void addShareCountInSp(Context context, int chapterId, boolean isUpload) {
        try {
            SharedPreferences preferences = getSharedPreferences(context);
            final int shareCount = preferences.getInt("Share2Unlockcount" + chapterId, 0);
            preferences.edit().putInt("Share2Unlockcount" + chapterId, shareCount + 1).apply();
            // 通知服务端分享
            final UserInfoManager userInfoManager = UserInfoManager.getInstance();
            if (userInfoManager.isLoggedIn() && isUpload) {
                ThreadUtil.startThread(new Runnable() {
                    @Override
                    public void run() {
                        FormBody.Builder builder = new FormBody.Builder()
                                .add("productType", ApiUrls.getProductType4())
                                .add("chapterId", chapterId + "");
                        NetUtil.getDefaultInstance().postForm(ApiUrls.getUserShareUrl(userInfoManager.getUsername2()), builder);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the stored count rather than adding to it; the server sync below uses it to copy
     * server counts in.
     */
    public static void addShareCountInSp(Context context, int chapterId, int shareCount) {
        getSharedPreferences(context).edit().putInt("Share2Unlockcount" + chapterId, shareCount).apply();
    }

    /**
     * 从远程获取分享记录
     *
     * @param context
     */
    public static void getTopicRoleHistoryFromRomete(final Context context) {

        // Runs off the calling thread. The server's count replaces each listed chapter's local
        // count, so local increments the server lacks are overwritten.
        ThreadUtil.startThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final NetUtil sDefaultInstance = NetUtil.getDefaultInstance();
                    final String res = sDefaultInstance.request(
                            NetUtil.CacheType.NetOnly,
                            ApiUrls.getShareCourseUrl(UserInfoManager.getInstance().getLoginName(), AppProductManager.getCurrentProduct().getProductType())
                    );
                    if (!android.text.TextUtils.isEmpty(res)) {
                        List<TopicRoleInfo.ListBean> list = TopicRoleInfo.objectFromData(res).getList();
                        if (!CollectionUtils2.isEmpty(list)) {
                            for (TopicRoleInfo.ListBean listBean : list) {
                                String chapterId = listBean.getChapterId();
                                int scount = listBean.getScount();
                                // A chapterId that is not an integer throws here, and the single
                                // outer catch ends the loop, so the remaining entries are skipped.
                                addShareCountInSp(context, Integer.parseInt(chapterId), scount);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logInfo(TAG, e);
                }
            }
        });
    }


    public int getValue() {
        return value;
    }

    /**
     * 当前分享次数加一
     *
     * @param context
     * @param chapterId
     */
    public static void plusShareCount(Context context, String chapterId) {
        // Uses the same key as the int overloads, so plusShareCount(ctx, "12") and
        // getShareCountInsp(ctx, 12) touch one entry.
        SharedPreferences preferences = getSharedPreferences(context);
        int count = preferences.getInt("Share2Unlockcount" + chapterId, 0);
        preferences.edit().putInt("Share2Unlockcount" + chapterId, count + 1).apply();
    }

    public String getValueStr() {
        return valueStr;
    }

    /**
     * Removes every chapter's count from this preferences file.
     */
    public static void clearTopicRoleHistory(Context context) {
        getSharedPreferences(context).edit().clear().apply();
    }

    /**
     * 重置分享次数
     * @param context
     * @param chapterId 记录ID
     * @param shareCount 设置的分享次数
     */
    public static void clearShareCountInSp(Context context, int chapterId,int shareCount) {
        // The editor applies clear before puts regardless of call order, so this wipes every
        // chapter's count and then stores only shareCount for this chapter.
        getSharedPreferences(context).edit().putInt("Share2Unlockcount" + chapterId, shareCount).clear().apply();

    }
}
