/*
 * Enumerates question types, each with an index, a one-letter code and long and short Chinese
 * labels. A static map keyed by the trimmed upper-case code is filled once when the enum loads,
 * and convert2TopicType uses it to turn codes back into constants.
 */
package com.tellenix.enumerate;

import java.util.HashMap;
import java.util.Map;

/**
 * @function 题目类型枚举
 */

public enum TopicType {

    SingleChoice(1, "A", "最佳选择题", "单选"),
    Cooperate(2, "B", "配伍题", "配伍"),
    A3A4(3, "C", "A3/A4型题", "A3/A4"),
    MultipleChoices(4, "D", "多项选择题", "多选"),
    Analysis(5, "E", "分析题", "分析"),
    TrueOrFalse(6, "F", "判断题", "判断"),
    Mix(7, "V", "混合题", "混合"),
    MaterialAnalysis(8,"G","材料分析题","材料分析"),
            ;

    public static final Map<String, TopicType> TOPIC_TYPE_MAP = new HashMap<>();
    private final int index;
    private final String type;
    private final String desc;

    /**
     * 提供分类变量列表使用
     */
    private final String sampleDesc;

    static {
        TopicType[] topicTypes = TopicType.values();
        for (TopicType topicType : topicTypes) {
            TOPIC_TYPE_MAP.put(topicType.getType().trim().toUpperCase(), topicType);
        }
    }

    TopicType(int index, String type, String desc, String sampleDesc) {
        this.index = index;
        this.type = type;
        this.desc = desc;
        this.sampleDesc = sampleDesc;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Normalises input the same way as the keys, so " d " finds MultipleChoices. A null input
     * becomes the text "null", which matches nothing, and any unmatched code falls back to
     * SingleChoice.
     */
    public static TopicType convert2TopicType(String type) {
        TopicType topicType = TOPIC_TYPE_MAP.get(String.valueOf(type).trim().toUpperCase());
        return topicType == null ? SingleChoice : topicType;
    }

    public String getSampleDesc() {
        return sampleDesc;
    }
}
