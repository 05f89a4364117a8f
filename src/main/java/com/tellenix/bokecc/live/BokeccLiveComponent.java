/*
 * Sets up the live-streaming push engine and its log helper for this module. init must run first
 * to store the Context, because initComponent passes that stored Context to both libraries.
 */
package com.tellenix.bokecc.live;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bokecc.sdk.mobile.live.logging.LogHelper;
import com.bokecc.sdk.mobile.push.DWPushEngine;
import com.tellenix.contract.IBokeccLiveComponent;

@Route(path = "/bokecc_live/service")
public class BokeccLiveComponent implements IBokeccLiveComponent {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void initComponent(boolean debug) {
        DWPushEngine.init(context, debug);
        LogHelper.getInstance().init(context, true, null);
    }

}
