/*
 * Three levels: InviteBean wraps a DataBean, which pairs per-invitee DetailsBean rows with one
 * SummaryBean of totals. Every level extends God, so the whole tree is Serializable and can be
 * written back with toJson. Unset fields stay null, 0 or 0.0.
 */
package com.tellenix.bean;

import java.util.List;

/**
 * 邀请好友的收益：被邀请人列表和汇总
 */
public class InviteBean extends God {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends God {
        /**
         * Null, not an empty list, when the data has no details key, so check for null before
         * iterating.
         */
        private List<DetailsBean> details;
        /**
         * Totals come from the data as given; nothing here sums the details list.
         */
        private SummaryBean summary;

        public List<DetailsBean> getDetails() {
            return details;
        }

        public SummaryBean getSummary() {
            return summary;
        }

        public static class DetailsBean extends God {
            /**
             * 被邀请人的账号
             */
            private String subuname;
            /**
             * 邀请此人得到的奖励（元）
             */
            private double subprice;

            public String getSubuname() {
                return subuname;
            }

            /**
             * Amounts are doubles, so format them before display instead of printing the raw
             * value.
             */
            public double getSubprice() {
                return subprice;
            }
        }

        public static class SummaryBean extends God {
            /**
             * 累计收入（元）
             */
            private double supprice;
            /**
             * 成功邀请人数
             */
            private int subcnt;

            public double getSupprice() {
                return supprice;
            }

            /**
             * An int count, separate from the double amount.
             */
            public int getSubcnt() {
                return subcnt;
            }
        }
    }
}
