/*
 * Holds per-question statistics parsed by Gson: objectFromData fills the outer object, whose list
 * holds one ListBean per question. Field names must match the JSON keys exactly, because no
 * SerializedName mapping is used. Both levels extend God, so they can be passed as Serializable or
 * written back with toJson.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 服务器返回的题目统计：难度、评论数、收藏数、做题数、错题数和评论的 feedId
 */
public class ChaperInfoNew extends God {

    private List<ListBean> list;

    public static ChaperInfoNew objectFromData(String str) {
        // Creates a new Gson on each call. Malformed JSON makes Gson throw JsonSyntaxException,
        // and missing keys leave fields at null or zero.
        return new Gson().fromJson(str, ChaperInfoNew.class);
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends God {
        private String questionId;
        /**
         * A float rather than an int, so fractional difficulty values survive parsing.
         */
        private float difficulty;
        private int notes;
        private int favorites;
        private int dos;
        private int wrongs;
        /**
         * Kept as a string, like questionId, so its text is returned exactly as parsed.
         */
        private String feedId;

        public String getQuestionId() {
            return questionId;
        }

        public float getDifficulty() {
            return difficulty;
        }

        public int getNotes() {
            return notes;
        }

        public int getFavorites() {
            return favorites;
        }

        public int getDos() {
            return dos;
        }

        public int getWrongs() {
            return wrongs;
        }

        public String getFeedId() {
            return feedId;
        }
    }
}
