package com.tellenix.video.util;

import com.oblelio.cvplayer.util.PlayerNetworkUtil;

/**
 * 网络状态，同 PlayerNetworkUtil
 */
public class NetworkUtil extends PlayerNetworkUtil {
}
