/*
 * Holds the result code of a live reservation, with a fixed (code, message) pair for each known
 * outcome.
 */
package com.tellenix.shell_basic.bean;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;

/**
 * 直播预约的结果，ret 为结果码；各结果码与提示文字
 */
@Keep
public class LiveReservation {
    /**
     * Each pair's first element is the code as a String, the same type as ret, and the second is
     * the text to show for it.
     */
    public static final Pair<String, String> SUCCESS_CODE_MSG_PAIR = new Pair<>("200", "预约成功");
    public static final Pair<String, String> HAS_ORDER_CODE_MSG_PAIR = new Pair<>("8945", "您已预约该直播");
    public static final Pair<String, String> NEED_SHARE_CODE_MSG_PAIR = new Pair<>("34685", "分享后即可预约该直播");
    public static final Pair<String, String> NEED_BUY_CODE_MSG_PAIR = new Pair<>("27847", "该直播需购买课程后才能预约");
    public static final Pair<String, String> NET_ERROR_CODE_MSG_PAIR = new Pair<>("-1", "网络错误");

    public String ret;

    public String getRet() {
        return ret;
    }
}
