/*
 * Holds one user's lucky-buy data: a remaining amount stored as a string, a list of every stage
 * joined and a list of stages won. The two item classes share the same ordering rule, so
 * Collections.sort groups entries by event in the same way for both lists. All classes extend God,
 * so they are Serializable and have toJson.
 */
package com.tellenix.bean;

import java.util.List;

/**
 * 用户的幸运购记录：剩余现金券、参与过的各期和中奖的各期
 */
public class LuckBuyMyBond extends God {
    /**
     * A string, so it must be parsed before any arithmetic.
     */
    private String remainmoney;
    private List<AllPayListBean> allPayList;
    private List<MyLuckyListBean> myLuckyList;

    public String getRemainmoney() {
        return remainmoney;
    }

    public List<AllPayListBean> getAllPayList() {
        return allPayList;
    }

    public List<MyLuckyListBean> getMyLuckyList() {
        return myLuckyList;
    }

    /**
     * 参与过的一期，按活动、期号排序，最近的一期在前
     */
    public static class AllPayListBean extends God implements Comparable<AllPayListBean> {
        private int event_id;
        private int stage_no;
        /**
         * 该活动当前进行到的期号
         */
        private int now_stage;
        /**
         * A count of entries, parsed as an int; it is 0 when the key is missing.
         */
        private int count;
        private String memo;
        private String event_name;
        /**
         * 本地标记：0 进行中，1 已中奖，2 未中奖
         */
        private int state;

        public int getEvent_id() {
            return event_id;
        }

        public int getStage_no() {
            return stage_no;
        }

        public int getNow_stage() {
            return now_stage;
        }

        public int getCount() {
            return count;
        }

        public String getMemo() {
            return memo;
        }

        public String getEvent_name() {
            return event_name;
        }

        public int getState() {
            return state;
        }

        /**
         * Overwrites the state value. Deserialization leaves it 0 unless the data has a state key.
         */
        public void setState(int state) {
            this.state = state;
        }

        @Override
        public int compareTo(AllPayListBean o) {
            // Sorts by event_id ascending, then by stage_no descending within an event, so (1,5),
            // (1,7), (2,3) sorts to (1,7), (1,5), (2,3). Integer.compare avoids the overflow a
            // subtraction could hit.
            return event_id != o.event_id ? Integer.compare(event_id, o.event_id) : Integer.compare(o.stage_no, stage_no);
        }
    }

    /**
     * 中奖的一期，排序同 {@link AllPayListBean}
     */
    public static class MyLuckyListBean extends God implements Comparable<MyLuckyListBean> {
        private int event_id;
        private int stage_no;
        private int count;
        private String memo;
        /**
         * Named eventName here while AllPayListBean uses event_name, so the two classes read
         * different JSON keys.
         */
        private String eventName;

        public int getEvent_id() {
            return event_id;
        }

        public int getStage_no() {
            return stage_no;
        }

        public int getCount() {
            return count;
        }

        /**
         * count and memo have setters, so an entry can be changed after parsing.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public int compareTo(MyLuckyListBean o) {
            // Same rule as in AllPayListBean. Entries with equal event_id and stage_no compare as
            // 0 whatever their other fields hold.
            return event_id != o.event_id ? Integer.compare(event_id, o.event_id) : Integer.compare(o.stage_no, stage_no);
        }
    }
}
