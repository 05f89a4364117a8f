/*
 * Parses a list of past training records from JSON with Gson. Each record adds a ranking and a
 * correct count to TestPaperItemBean, and derives a formatted duration and a percentage from them.
 * toString reports only the number of records, with "0" when the list is null.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.tellenix.util.DateUtil;

import java.util.List;

public class TestPaperHistory {

    private int code;
    private List<ListBean> list;

    public static TestPaperHistory objectFromData(String str) {

        return new Gson().fromJson(str, TestPaperHistory.class);
    }

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override

    public String toString() {
        return String.valueOf(getList() == null ? 0 : getList().size());
    }

    public static class ListBean extends TestPaperItemBean {


        /**
         * 排名
         */
        private int ranking;
        private int rights;


        public String getDurationText() {
            // The parent's duration is treated as seconds and multiplied by 1000 to give
            // milliseconds for formatting.
            return DateUtil.formatMillis(getDuration() * 1000);
        }

        public int getRanking() {
            return ranking;
        }

        public float getRate() {
            // Unrounded percentage that returns 0 when numbers is 0. For example, 7 of 9 gives
            // about 77.78.
            return getNumbers() == 0 ? 0f : (float) getRights() / getNumbers() * 100f;
        }

        public int getRights() {
            return rights;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setRights(int rights) {
            this.rights = rights;
        }
    }
}
