// Stand-in for the BokeCC live SDK's DWLive (SDK not served; the live room is a device and server
// part): a login asks the live service, which stubs/hosts points at the local stand-in server,
// whether the room admits the viewer, and answers the listener off the main thread.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DWLive {
    private static final String LOGIN_URL = "http://p.bokecc.com/api/live/login";
    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("userid", info.getUserId());
                params.put("roomid", info.getRoomId());
                params.put("viewername", info.getViewerName());
                params.put("viewertoken", info.getViewerToken());
                String result = null;
                try {
                    result = HttpUtil.getResult(LOGIN_URL, params, null, HttpUtil.getServerTime(true));
                } catch (JSONException ignored) {
                }
                if (result == null) {
                    listener.onException(new DWLiveException("网络连接失败"));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.optBoolean("success")) {
                        listener.onException(new DWLiveException(json.optString("msg")));
                        return;
                    }
                    // The listener gets new, empty TemplateInfo, Viewer, RoomInfo and PublishInfo
                    // objects, where the BokeCC SDK fills them from the room's login answer.
                    listener.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
                } catch (JSONException e) {
                    listener.onException(new DWLiveException(e.getMessage()));
                }
            }
        }, "DWLive-login").start();
    }
}
