// Stand-in for Umeng push's PushAgent: no push service is reached from here. Registering gives this
// install a device token of its own (a random id kept in the app's preferences), which stands for
// the push channel id the service would hand out; nothing is ever pushed to it.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";

    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        callback.onSuccess(token);
    }

    /** The token of the last registration, or "" before the first one. */
    public String getRegistrationId() {
        return preferences.getString(KEY_TOKEN, "");
    }
}
