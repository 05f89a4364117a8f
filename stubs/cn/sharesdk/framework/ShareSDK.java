// Stand-in for ShareSDK's ShareSDK: hands out the share platforms by name, one instance each.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    static {
        for (Platform platform : new Platform[]{new QQ(), new QZone(), new Wechat(), new WechatMoments()}) {
            PLATFORMS.put(platform.getName(), platform);
        }
    }

    private ShareSDK() {
    }

    /**
     * null for a name that is none of the platforms.
     */
    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }
}
