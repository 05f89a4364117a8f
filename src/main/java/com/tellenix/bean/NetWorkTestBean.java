/*
 * Parses a playinfo JSON into nested plain classes through objectFromData. Play addresses sit at
 * response.qualities[i].copies[j].playurl: one list per quality and one entry per copy. None of
 * the classes extend God, so they are not Serializable and have no toJson.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 视频播放信息(playinfo)，用于测试各CDN节点
 */
public class NetWorkTestBean {
    private ResponseBean response;

    /**
     * Creates a new Gson on each call; the JSON keys must match the field names exactly.
     */
    public static NetWorkTestBean objectFromData(String json) {
        return new Gson().fromJson(json, NetWorkTestBean.class);
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Exposed as a raw int; nothing here interprets it.
         */
        private int result;
        private VideoBean video;
        private List<QualitiesBean> qualities;

        public int getResult() {
            return result;
        }

        public VideoBean getVideo() {
            return video;
        }

        public List<QualitiesBean> getQualities() {
            return qualities;
        }

        public static class VideoBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class QualitiesBean {
            private List<CopiesBean> copies;

            public List<CopiesBean> getCopies() {
                return copies;
            }

            public static class CopiesBean {
                /**
                 * Each copy contributes one URL string; it is null if the key is missing.
                 */
                private String playurl;

                public String getPlayurl() {
                    return playurl;
                }
            }
        }
    }
}
