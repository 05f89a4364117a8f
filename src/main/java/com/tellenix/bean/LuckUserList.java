/*
 * Wraps a list of winner records read from the JSON key "list" and exposed under a different Java
 * name through SerializedName. LuckUserBean is Comparable on end_time alone, so Collections.sort
 * orders the records by that one field. All classes extend God.
 */
package com.tellenix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 幸运购的中奖记录
 */
public class LuckUserList extends God {
    /**
     * Without this annotation Gson would look for a key named luckUserBeen and leave the list
     * null.
     */
    @SerializedName("list")
    private List<LuckUserBean> luckUserBeen;

    public List<LuckUserBean> getLuckUserBeen() {
        return luckUserBeen;
    }

    /**
     * 按开奖时间排序，最近开奖的在前
     */
    public static class LuckUserBean extends God implements Comparable<LuckUserBean> {
        private int event_id;
        private int stage_no;
        private String event_name;
        /**
         * A long with no unit conversion here; callers decide how to format it.
         */
        private long end_time;
        private String userIconUrl;
        private String username;
        private String lucky_code;
        private long getTime;

        public int getEvent_id() {
            return event_id;
        }

        public int getStage_no() {
            return stage_no;
        }

        public String getEvent_name() {
            return event_name;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public String getUsername() {
            return username;
        }

        public String getLucky_code() {
            return lucky_code;
        }

        public long getGetTime() {
            return getTime;
        }

        @Override
        public int compareTo(LuckUserBean o) {
            // The arguments are reversed to sort in descending order: end_time 200 sorts before
            // 100. Long.compare avoids the sign errors an int cast of a subtraction could produce,
            // and equal end_time values give 0 even for different users.
            return Long.compare(o.end_time, end_time);
        }
    }
}
