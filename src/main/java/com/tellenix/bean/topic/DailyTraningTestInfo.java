/*
 * Decodes a daily-contest or extract paper: the comma-separated ids of questions the user may do,
 * and any saved answers.
 */
package com.tellenix.bean.topic;

import com.google.gson.Gson;
import com.tellenix.bean.AnswerBean;
import com.tellenix.bean.God;

import java.util.List;

/**
 * 服务器返回的每日竞赛（或抽题）试卷：用户可做的题目id（逗号分隔）和已保存的答案
 */
public class DailyTraningTestInfo extends God {

    private String userAbleQuestionIds;
    private List<AnswerBean> answers;

    public static DailyTraningTestInfo objectFromData(String str) {
        // Malformed JSON throws JsonSyntaxException, and a missing key leaves its field null.
        return new Gson().fromJson(str, DailyTraningTestInfo.class);
    }

    public String getUserAbleQuestionIds() {
        return userAbleQuestionIds;
    }

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
