/*
 * Deprecated sync task that, at construction, builds a flag key from a fixed prefix, the app
 * version name and the username. Its run returns null through getResult and does no network or
 * storage work.
 */
package com.tellenix.net.sync;

import android.content.Context;

import com.tellenix.global.UserInfoManager;
import com.tellenix.util.AppVersionUtil;

import org.apache.commons.lang3.Validate;

@Deprecated
public class DeviceInfoSubmitTask extends SyncTask {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_NOT_SENT = -1;
    public static final String TAG = "SubmitUserDeviceInfoTask";
    public static final int MAX_RETRY_COUNT = 500;
    private final Context appContext;
    /**
     * Changes whenever the version name or the username changes, so each version and user pair
     * gets its own key.
     */
    final String sentFlagKey;

    public DeviceInfoSubmitTask(Context context ){
        Validate.notNull(context);
        // Keeps the application context rather than the caller's, so the task does not hold a
        // short-lived Activity.
        appContext = context.getApplicationContext();
        sentFlagKey = "HasSendUserInfo2Service"
                + AppVersionUtil.getVersionName(context)
                + UserInfoManager.getInstance(context).getUsername2();
    }


    @Override
    public Object run() {
        return getResult();
    }

    public Void getResult(){
        return null;
    }


}
