/*
 * Plain data holder for a count plus a list of question records. Each record has text fields,
 * counters, an insert timestamp and a list of exchange entries. It contains no logic beyond
 * getters and setters, so values pass through exactly as they are set.
 */
package com.tellenix.bean;

import java.util.List;

public class Test {

    /**
     * Stored on its own; nothing here keeps it equal to the size of res.
     */
    private int num;
    private List<ResBean> res;

    public int getNum() {
        return num;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * One question record. String fields such as answerStatus and productType are stored as given,
     * with no parsing or checks.
     */
    public static class ResBean {

        private String answerStatus;
        private String charpterid;
        private String charpteridTwo;
        private int clickNum;
        private String essence;
        private int id;
        /**
         * Held as a long; this class neither converts nor checks its unit.
         */
        private long insertTime;
        /**
         * Held as a raw int; no named constants give meaning to its values here, and the same goes
         * for state.
         */
        private int isAgent;
        private String productType;
        private String question;
        private String questionAuthor;
        private int state;
        private String txt;
        private String txtContent;
        /**
         * Stays null until set. getExchanges returns the stored list itself, so a caller that
         * changes it changes this record.
         */
        private List<ExchangesBean> exchanges;

        public String getAnswerStatus() {
            return answerStatus;
        }

        public String getCharpterid() {
            return charpterid;
        }

        public String getCharpteridTwo() {
            return charpteridTwo;
        }

        public int getClickNum() {
            return clickNum;
        }

        public String getEssence() {
            return essence;
        }

        public List<ExchangesBean> getExchanges() {
            return exchanges;
        }

        public int getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public int getIsAgent() {
            return isAgent;
        }

        public String getProductType() {
            return productType;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestionAuthor() {
            return questionAuthor;
        }

        public int getState() {
            return state;
        }

        public String getTxt() {
            return txt;
        }

        public String getTxtContent() {
            return txtContent;
        }

        public void setAnswerStatus(String answerStatus) {
            this.answerStatus = answerStatus;
        }

        public void setCharpterid(String charpterid) {
            this.charpterid = charpterid;
        }

        public void setCharpteridTwo(String charpteridTwo) {
            this.charpteridTwo = charpteridTwo;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public void setEssence(String essence) {
            this.essence = essence;
        }

        public void setExchanges(List<ExchangesBean> exchanges) {
            this.exchanges = exchanges;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setIsAgent(int isAgent) {
            this.isAgent = isAgent;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setQuestionAuthor(String questionAuthor) {
            this.questionAuthor = questionAuthor;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setTxtContent(String txtContent) {
            this.txtContent = txtContent;
        }

        /**
         * Declares no fields, so the entries in exchanges carry no data through this class.
         */
        public static class ExchangesBean {
        }
    }
}
