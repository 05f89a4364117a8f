/*
 * Aggregates the data for one lucky-buy view: the current event and stage, the selectable events,
 * this stage's payment records and the prize. Every nested class extends God, so the whole tree
 * can be passed as Serializable or written back with toJson. Field names mix camelCase and
 * snake_case exactly as the JSON keys must be spelled, because no SerializedName mapping is used.
 * A missing key leaves the matching field null or zero.
 */
package com.tellenix.bean;

import java.util.List;

/**
 * 幸运购（一元购）活动：当前活动、当前期、可选的活动、本期参与记录和奖品
 */
public class LuckyBean extends God {
    private EventBean event;
    private StageBean stage;
    private List<CurrentEventBean> currentEvent;
    private List<PayListBean> payList;
    private PrizeBean prize;

    public EventBean getEvent() {
        return event;
    }

    public StageBean getStage() {
        return stage;
    }

    public List<CurrentEventBean> getCurrentEvent() {
        return currentEvent;
    }

    public List<PayListBean> getPayList() {
        return payList;
    }

    public PrizeBean getPrize() {
        return prize;
    }

    public static class EventBean extends God {
        private int id;
        private String eventName;
        private String memo;
        /**
         * A double; money sums built from it can carry binary rounding, so round before display.
         */
        private double price;
        /**
         * 每期满员人数
         */
        private int peopleNum;
        /**
         * 当前期号（数字）
         */
        private String nowStage;
        /**
         * 返双倍现金券的参与次数
         */
        private int rechargeNum;
        /**
         * 每次最多购买份数
         */
        private int maxRechargeNum;

        public int getId() {
            return id;
        }

        public String getEventName() {
            return eventName;
        }

        public String getMemo() {
            return memo;
        }

        public double getPrice() {
            return price;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        /**
         * Returns the raw string. Comparing it with StageBean.getStage_no needs Integer.parseInt
         * first, which throws NumberFormatException on non-numeric text.
         */
        public String getNowStage() {
            return nowStage;
        }

        public int getRechargeNum() {
            return rechargeNum;
        }

        public int getMaxRechargeNum() {
            return maxRechargeNum;
        }
    }

    public static class StageBean extends God {
        /**
         * An int here, although EventBean keeps the stage as a String.
         */
        private int stage_no;
        /**
         * A long with no unit conversion here; callers decide how to format it.
         */
        private long start_time;
        private String lucky_user;
        private String lucky_code;

        public int getStage_no() {
            return stage_no;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getLucky_user() {
            return lucky_user;
        }

        public String getLucky_code() {
            return lucky_code;
        }
    }

    /**
     * Carries only the id and name of each entry in currentEvent.
     */
    public static class CurrentEventBean extends God {
        private int id;
        private String eventName;

        public int getId() {
            return id;
        }

        public String getEventName() {
            return eventName;
        }
    }

    public static class PayListBean extends God {
        private String user_name;
        private String qcode;
        /**
         * A long kept as parsed, with no formatting here.
         */
        private long timeser;

        public String getUser_name() {
            return user_name;
        }

        public String getQcode() {
            return qcode;
        }

        public long getTimeser() {
            return timeser;
        }
    }

    public static class PrizeBean extends God {
        /**
         * Only the prize id is kept; no other prize fields are parsed.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
