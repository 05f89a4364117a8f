/*
 * Downloads, for the current product, the server's lists of favorite and wrong-answer question ids
 * and stores each one in the local rank table. run requests the ranking URL from the network only
 * and parses a WrongSetAndCollections. It stops quietly on an empty body, a null parse or a code
 * other than "200". Each non-empty list goes through normalizeIds and the inherited isNumericList
 * check before DbAdapter.insertTestNetRank stores it under its TopicNetRankType.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.WrongSetAndCollections;
import com.tellenix.db.DbAdapter;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.NumericListTask;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;

import org.apache.commons.lang3.Validate;

/**
 * 用来从服务器端分别获取各类题目的排名列表
 */
public class ObtainTopicRankingTask extends NumericListTask {
    public static final String TAG = "ObtainTopicRankingDataRunnable";

    private final Context appContext;


    public ObtainTopicRankingTask(Context context) {
        Validate.notNull(context);
        appContext = context.getApplicationContext();
    }

    /**
     * Removes each "#@@" before converting the remaining "#" into commas; in the other order the
     * "#" of that marker would become a stray comma. For example, "12#34" becomes "12,34". Empty
     * or null input gives null.
     */
    private String normalizeIds(String questionIds) {
        return TextUtils.isEmpty(questionIds) ? null : questionIds.replace("#@@", "").replace("#", ",");
    }

    /**
     * 将不需要的字符去除，保存错题ID
     */
    private void saveWrongSetRanks(String questionIds) {
        String normalizedIds = normalizeIds(questionIds);
        // A list that isNumericList rejects, including null, is never written.
        if (!isNumericList(normalizedIds)) {
            return;
        }
        DbAdapter.insertTestNetRank(appContext, TopicNetRankType.WrongSetRank, normalizedIds);
    }

    /**
     * 将不需要的字符去除，保存收藏ID
     */
    private void saveCollectRanks(String questionIds) {
        String normalizedIds = normalizeIds(questionIds);
        // Same guard as for wrong sets, applied to the favorites list.
        if (!isNumericList(normalizedIds)) {
            return;
        }
        DbAdapter.insertTestNetRank(appContext,TopicNetRankType.CollectRank,normalizedIds);
    }

    @Override
    public void run() {
        try {
            String url = ApiUrls.getRankingUrl(AppProductManager.getCurrentProduct().getProductType());
            String response = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetOnly, url);
            // An empty body ends the task with nothing stored.
            if (TextUtils.isEmpty(response)) {
                return;
            }

            WrongSetAndCollections result = WrongSetAndCollections.fromJson(response);

            if (result == null) {
                return;
            }

            // The code is compared as the string "200"; TextUtils.equals also returns false for a
            // null code.
            if (!TextUtils.equals(result.getCode(), "200")) {
                return;
            }

            String collects = result.getFavorites();

            // Favorites are handled before wrong sets, and the two are independent, so a missing
            // list does not block the other one.
            if (!TextUtils.isEmpty(collects)) {
                saveCollectRanks(collects);
            }

            String wrongSets = result.getWrongs();

            if (!TextUtils.isEmpty(wrongSets)) {
                saveWrongSetRanks(wrongSets);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed. If the failure came after the favorites were
            // stored, they stay stored.
            LogUtil.logInfo(TAG, e);
        }
    }
}
