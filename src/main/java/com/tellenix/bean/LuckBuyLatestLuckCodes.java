/*
 * Holds a list of Detail entries, each with an order number, a code and a stage number; all
 * classes extend God.
 */
package com.tellenix.bean;

import java.util.List;

/**
 * 用户最近一次支付得到的幸运码
 */
public class LuckBuyLatestLuckCodes extends God {
    private List<Detail> qcodes;

    public List<Detail> getQcodes() {
        return qcodes;
    }

    public static class Detail extends God {
        private String payOrderNo;
        private String qcode;
        /**
         * stageNo is parsed as an int, while payOrderNo and qcode stay strings, so their text is
         * kept as parsed.
         */
        private int stageNo;

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public String getQcode() {
            return qcode;
        }

        public int getStageNo() {
            return stageNo;
        }
    }
}
