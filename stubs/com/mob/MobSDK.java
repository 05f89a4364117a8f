// Stand-in for MobSDK (Mob's SDK bootstrap, app key and secret): nothing to set up here; logs the
// call.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        Log.i("MobSDK", "init (stand-in, no service)");
    }
}
