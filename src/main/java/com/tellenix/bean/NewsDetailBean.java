/*
 * Two-level holder: the outer bean keeps basepath beside a ContentBean with the article's url,
 * feed id, comment count, title, description and image. Both extend God, so the detail is
 * Serializable and can be written back with toJson.
 */
package com.tellenix.bean;

/**
 * 资讯详情
 */
public class NewsDetailBean extends God {
    /**
     * Kept apart from content.url; nothing here joins the two strings.
     */
    private String basepath;
    private ContentBean content;

    public String getBasepath() {
        return basepath;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean extends God {
        private String url;
        private String feedId;
        /**
         * An int count, while feedId stays a string.
         */
        private int comments;
        private String title;
        private String description;
        private String img;

        public String getUrl() {
            return url;
        }

        public String getFeedId() {
            return feedId;
        }

        public int getComments() {
            return comments;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }
    }
}
