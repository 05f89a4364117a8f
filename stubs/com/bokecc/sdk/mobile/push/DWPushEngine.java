// Stand-in for the BokeCC push (broadcast) SDK's engine (SDK not served; broadcasting is a device
// part): nothing is set up.
package com.bokecc.sdk.mobile.push;

import android.content.Context;

public class DWPushEngine {

    public static void init(Context context, boolean debug) {
    }
}
