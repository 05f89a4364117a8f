/*
 * Parses a daily training summary from JSON with Gson and turns its nested records into display
 * strings and numbers. last holds the previous session's counts, lastr its ranking, total the
 * cumulative counts, list the day's paper items and prizes the reward stages. The derived getters
 * check their source record for null and fall back to "0" or 0. Durations are treated as seconds
 * and multiplied by 1000 before DateUtil.formatMillis.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.DateUtil;

import java.util.List;

public class TestPaperBean extends God {


    private String basepath;
    private int code;
    private LastBean last;
    private LastrBean lastr;
    private long now;
    private List<ListBean> list;
    private List<PrizesBean> prizes;
    private TotalBean total;

    /**
     * Creates a new Gson on each call. A null or empty string gives null, and malformed JSON makes
     * Gson throw instead of returning a value.
     */
    public static TestPaperBean objectFromData(String str) {

        return new Gson().fromJson(str, TestPaperBean.class);
    }

    public String getBasepath() {
        return basepath;
    }

    public int getCode() {
        return code;
    }

    public boolean getDailyTraingStateClose() {
        // True only when code equals 20; any other code, including a failure code, reads as open.
        return getCode() == DAILY_TRAIN_CLOSE;
    }

    public LastBean getLast() {
        return last;
    }

    /**
     * 上一次练习时长
     */
    public String getLastDuration() {
        // 95 seconds becomes 95000 ms before formatting. The product is computed in int, so it
        // wraps for durations above 2,147,483 seconds.
        return getLast() == null ? "0" : DateUtil.formatMillis(getLast().getDuration() * 1000);
    }

    public int getLastRUserRank() {

        // Returns 0 when there is no ranking record; getUserRankRate treats that 0 as no rank.
        return getLastr() != null ? getLastr().getRanking() : 0;
    }

    public String getLastRate() {
        // Returns "0" when there is no previous session or its total is zero. Otherwise it uses
        // rights over numbers as a float percentage, rounded half up. For example, 7 of 10 gives
        // "70", and 2 of 3 gives 66.67, which becomes "67".
        if (getLast() != null && getLast().getTotal() != 0) {
            return String.valueOf(Math.round(((float) getLast().getRights() / ((float) getLast().getNumbers())) * 100));
        } else {
            return "0";
        }
    }

    /**
     * 上一次做对
     */
    public String getLastRight() {
        return getLast() == null ? "0" : getLast().getRights() + "";
    }

    public int getLastUserTotal() {

        return getLastr() != null ? getLastr().getTotal() : 0;
    }

    public LastrBean getLastr() {
        return lastr;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The code value that getDailyTraingStateClose treats as the closed state.
     */
    private static final int DAILY_TRAIN_CLOSE = 20;

    public int getMaxPresent() {
        // Starts at 0, so a null or empty prize list, or requires that are all 0 or below, yield
        // 0. For example, requires 5, 20 and 10 give 20.
        int maxPresent = 0;
        if (getPrizes() != null) {
            for (PrizesBean prizesBean : getPrizes()) {
                maxPresent = maxPresent < prizesBean.getRequire() ? prizesBean.getRequire() : maxPresent;
            }
        }
        return maxPresent;
    }

    public long getNow() {
        return now;
    }

    public List<PrizesBean> getPrizes() {
        return prizes;
    }

    public boolean getTodayState() {
        // Needs a previous session record and a non-empty list, and looks only at the first item's
        // ustatus being 1.
        return getLast() != null && !CollectionUtils2.isEmpty(getList()) && getList().get(0).getUstatus() == 1;
    }

    public int getTodayTotal() {
        // Reads only the first item; a null first entry gives 0 rather than throwing.
        return !CollectionUtils2.isEmpty(getList()) ? getList().get(0) != null ? getList().get(0).getTotal() : 0 : 0;
    }

    public TotalBean getTotal() {
        return total;
    }


    public String getTotalCount() {
        return getTotal() == null ? "0" : getTotal().getTotal() + "";
    }

    public String getTotalDuration() {
        // Uses the same seconds-to-milliseconds step as getLastDuration, with the same int range.
        return getTotal() == null ? "0" : DateUtil.formatMillis(getTotal().getDuration() * 1000);
    }

    public String getTotalRate() {

        // Same formula as getLastRate, applied to the cumulative counts. For example, 45 right of
        // 60 gives "75".
        if (getTotal() != null && getTotal().getTotal() != 0) {
            return String.valueOf(Math.round(((float) getTotal().getRights() / ((float) getTotal().getNumbers())) * 100));
        } else {
            return "0";
        }
    }

    public String getTotalRights() {
        return getTotal() == null ? "0" : getTotal().getRights() + "";
    }

    /**
     * 得到用户击败百分比
     */
    public float getUserRankRate() {

        // The share of participants ranked below the user, rounded up. For example, rank 1 of 4
        // gives 75, and rank 2 of 3 gives 33.3, which becomes 34. If either value is 0 it returns
        // 0 without dividing.
        return getLastRUserRank() != 0 && getLastUserTotal() != 0
                ? ((float) Math.ceil(((getLastUserTotal() - getLastRUserRank()) * 1.0f / getLastUserTotal()) * 100)) : 0f;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLast(LastBean last) {
        this.last = last;
    }

    public void setLastr(LastrBean lastr) {
        this.lastr = lastr;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setPrizes(List<PrizesBean> prizes) {
        this.prizes = prizes;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * Adds no members to TestPaperItemBean; it only gives the list field its own element type.
     */
    public static class ListBean extends TestPaperItemBean {


    }

    /**
     * A non-static inner class, so creating one with new requires an enclosing TestPaperBean
     * instance; the same holds for LastrBean, TotalBean and PrizesBean.
     */
    public class LastBean extends God {


        private String beginTime;
        /**
         * Taken as seconds by getLastDuration, which multiplies it by 1000.
         */
        private int duration;
        /**
         * The denominator of getLastRate, with rights as the numerator; the rate is guarded by
         * total, not by this field.
         */
        private int numbers;
        private int rights;
        private int total;


        public String getBeginTime() {
            return beginTime;
        }

        public int getDuration() {
            return duration;
        }

        public int getNumbers() {
            return numbers;
        }

        public int getRights() {
            return rights;
        }

        public int getTotal() {
            return total;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public void setRights(int rights) {
            this.rights = rights;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public class LastrBean extends God {


        private String beginTime;
        private int goal;
        private int prize;
        /**
         * Combined with total in getUserRankRate as (total − ranking) / total.
         */
        private int ranking;
        private int tgoal;
        private int total;


        public String getBeginTime() {
            return beginTime;
        }

        public int getGoal() {
            return goal;
        }

        public int getPrize() {
            return prize;
        }

        public int getRanking() {
            return ranking;
        }

        public int getTgoal() {
            return tgoal;
        }

        public int getTotal() {
            return total;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setGoal(int goal) {
            this.goal = goal;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setTgoal(int tgoal) {
            this.tgoal = tgoal;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Cumulative counts, using the same units and roles as LastBean's duration, numbers, rights
     * and total.
     */
    public class TotalBean extends God {


        private int duration;
        private int numbers;
        private int rights;
        private int total;


        public int getDuration() {
            return duration;
        }

        public int getNumbers() {
            return numbers;
        }

        public int getRights() {
            return rights;
        }

        public int getTotal() {
            return total;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public void setRights(int rights) {
            this.rights = rights;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public class PrizesBean extends God {


        private int id;
        private String prizeDesc;
        private int prizeGet;
        /**
         * Typed Object, so Gson fills it with whatever JSON shape arrives: a string, number, map
         * or list.
         */
        private Object prizeImg;
        private int prizeNum;
        /**
         * The value getMaxPresent compares to find the highest stage requirement.
         */
        private int require;
        private int stage;


        public int getId() {
            return id;
        }

        public String getPrizeDesc() {
            return prizeDesc;
        }

        public int getPrizeGet() {
            return prizeGet;
        }

        public Object getPrizeImg() {
            return prizeImg;
        }

        public int getPrizeNum() {
            return prizeNum;
        }

        public int getRequire() {
            return require;
        }

        public int getStage() {
            return stage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrizeDesc(String prizeDesc) {
            this.prizeDesc = prizeDesc;
        }

        public void setPrizeGet(int prizeGet) {
            this.prizeGet = prizeGet;
        }

        public void setPrizeImg(Object prizeImg) {
            this.prizeImg = prizeImg;
        }

        public void setPrizeNum(int prizeNum) {
            this.prizeNum = prizeNum;
        }

        public void setRequire(int require) {
            this.require = require;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }
    }
}
