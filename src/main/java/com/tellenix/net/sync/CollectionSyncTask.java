/*
 * Fetches the user's server-side data for the current username, device id and product type, and
 * prunes local favorites to match it. run() delegates to syncFavorites(), which returns true
 * unless a step throws. The local delete happens only when the response code is the string "200".
 * Any other code leaves the database untouched but is still reported as true.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.WrongSetAndCollections;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;

import org.apache.commons.lang3.Validate;

/**
 * 获取服务器上所有收藏信息
 */

public class CollectionSyncTask extends SyncTask {
    public static final String LOG_TAG = "ObtainTopicCollectionTask";

    private final Context context;

    public CollectionSyncTask(Context context) {
        Validate.notNull(context);
        // Stores the application context, so holding this task does not keep the caller's activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * 向服务器请求收藏信息,并同步到本地数据库
     */
    public Boolean syncFavorites() {
        // Starts true and becomes false only in the catch, so a non-200 reply still counts as
        // success.
        Boolean result = true;
        try {
            UserInfoManager manager = UserInfoManager.getInstance(context);
            String userId = manager.getUsername2();
            String deviceId = manager.getUniqueDeviceId();
            String productType = AppProductManager.getInstance(context)
                    .getCurrentAppProduct2().getProductType();
            String loadUrl = ApiUrls.getUserDatasUrl(userId, deviceId,
                    productType);

            String jsonData = NetUtil.getDefaultInstance().request(
                    NetUtil.CacheType.NetOnly, loadUrl);
            WrongSetAndCollections wrongSetAndCollections = WrongSetAndCollections
                    .fromJson(jsonData);
            if (TextUtils.equals(wrongSetAndCollections.getCode(), "200")) {
                String favorites = wrongSetAndCollections.getFavorites();
                // A missing favorites field becomes an empty string, so deleteFavoritesNotIn never
                // receives null.
                if (favorites == null) {
                    favorites = "";
                }
                DbAdapter.deleteFavoritesNotIn(favorites);
            }

        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
            result = false;
        }
        return result;
    }

    @Override
    public Object run() {
        return syncFavorites();
    }
}
