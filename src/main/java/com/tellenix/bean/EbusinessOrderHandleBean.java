/*
 * Maps a JSON response with capitalized keys onto Java fields through SerializedName, then turns
 * the numeric state into a boolean check and a display label. The constants name the three state
 * values the code recognizes. Any other value, including 0 when State is absent, reads as having
 * no tracking information.
 */
package com.tellenix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 快递鸟即时查询（EbusinessOrderHandle）的返回：物流状态与轨迹
 */
public class EbusinessOrderHandleBean extends God {
    /**
     * 物流状态：2 在途中，3 已签收，4 问题件
     */
    public static final int STATE_ON_THE_WAY = 2;
    public static final int STATE_RECEIVED = 3;
    public static final int STATE_PROBLEM = 4;

    @SerializedName("Success")
    private boolean success;
    @SerializedName("State")
    private int state;
    @SerializedName("Reason")
    private String reason;
    @SerializedName("Traces")
    private List<RouteMessage> traces;

    public boolean isSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }

    public List<RouteMessage> getTraces() {
        return traces;
    }

    /**
     * True only for state 3; shipments on the way and problem shipments both return false.
     */
    public boolean hasReceiveSuccess() {
        return state == STATE_RECEIVED;
    }

    public String getStateDesc() {
        switch (state) {
            case STATE_ON_THE_WAY:
                return "在途中";
            case STATE_RECEIVED:
                return "已签收";
            case STATE_PROBLEM:
                return "问题件";
            // Covers every unlisted value; for example, a missing State key leaves 0, which lands
            // here.
            default:
                return "暂无轨迹信息";
        }
    }

    public static class RouteMessage extends God {
        @SerializedName("AcceptStation")
        private String acceptStation;
        @SerializedName("AcceptTime")
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        @Override
        public String toString() {
            // Time first, then station, joined by one space; a missing field prints as "null".
            return acceptTime + " " + acceptStation;
        }
    }
}
