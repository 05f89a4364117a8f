// Stand-in for Umeng push's UTrack: message click/dismiss tracking is not sent anywhere; each call
// is logged (tag "UTrack").
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final String TAG = "UTrack";
    private static final UTrack INSTANCE = new UTrack();

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage message) {
        Log.d(TAG, "click " + message);
    }

    public void trackMsgDismissed(UMessage message) {
        Log.d(TAG, "dismissed " + message);
    }
}
