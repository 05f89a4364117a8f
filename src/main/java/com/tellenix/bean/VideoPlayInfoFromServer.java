/*
 * Wraps the watch history fetched from the server as a list of entries. Each entry ties a video
 * and a chapter to a title, the current and furthest positions in seconds, and further time and
 * count values.
 */
package com.tellenix.bean;

import java.util.List;

/**
 * 从服务器获取的观看记录
 */
public class VideoPlayInfoFromServer extends God {
    private List<VideoPlayInfoResponse> list;

    public List<VideoPlayInfoResponse> getList() {
        return list;
    }

    public static class VideoPlayInfoResponse extends God {
        private String videoId;
        private String chapterId;
        private String title;
        /**
         * 秒
         */
        private long position;
        /**
         * 秒
         */
        private long maxPosition;
        /**
         * Unlike position and maxPosition, lastTime, duration and watchedTimes have no unit fixed
         * here, so confirm how the server fills them before converting.
         */
        private long lastTime;
        private long duration;
        private long watchedTimes;

        public String getVideoId() {
            return videoId;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getTitle() {
            return title;
        }

        public long getPosition() {
            return position;
        }

        public long getMaxPosition() {
            return maxPosition;
        }

        public long getLastTime() {
            return lastTime;
        }

        public long getDuration() {
            return duration;
        }

        public long getWatchedTimes() {
            return watchedTimes;
        }
    }
}
