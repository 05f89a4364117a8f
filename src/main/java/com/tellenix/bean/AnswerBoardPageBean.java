package com.tellenix.bean;

import java.util.List;

/**
 * 答疑板的一页问题
 */
public class AnswerBoardPageBean {
    /**
     * A count paired with a list of AnswerFeedBean items; unfilled, they stay 0 and null.
     */
    private int num;
    private List<AnswerFeedBean> res;

    public int getNum() {
        return num;
    }

    public List<AnswerFeedBean> getRes() {
        return res;
    }
}
