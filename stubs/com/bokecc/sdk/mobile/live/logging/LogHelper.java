// Stand-in for the BokeCC live SDK's log uploader (SDK not served): nothing is uploaded.
package com.bokecc.sdk.mobile.live.logging;

import android.content.Context;

public class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean enable, String appId) {
    }
}
