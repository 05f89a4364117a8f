/*
 * Models a course's detail response: a code and message, a base path, a VIP flag, price details,
 * course info, teachers, and a tree of video categories. Each category holds chapters, and each
 * chapter holds video items. The static objectFromData methods parse JSON with Gson, which matches
 * JSON keys to field names. ChaptersBean.queryVideoInfoRate is the only method that reaches
 * outside the parsed data: it loads the chapter's locally stored play records from VideoDBManager
 * and turns them into a completion percentage. Video items also carry locally attached play,
 * download and CC video info that the caller sets after parsing.
 */
package com.tellenix.bean;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.CCVideoBean;
import com.tellenix.video.model.OriginalVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDetail extends God {

    private int code;
    private String msg;
    private String basepath;
    private boolean vip;
    private PricesBean detail;
    private CourseBean course;
    private List<Teacher> teachers;

    /**
     * Creates a new Gson per call. Malformed JSON makes Gson throw JsonSyntaxException instead of
     * returning an object.
     */
    public static VideoDetail objectFromData(String str) {
        return new Gson().fromJson(str, VideoDetail.class);
    }

    public String getBasepath() {
        return basepath;
    }

    public int getCode() {
        return code;
    }

    public CourseBean getCourse() {
        return course;
    }

    public PricesBean getDetail() {
        return detail;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Reads the teachers field, so the JSON key must be "teachers" even though the accessor is
     * named getTeaches.
     */
    public List<Teacher> getTeaches() {
        return teachers;
    }

    public List<VideoCategory> getVideos() {
        return videos;
    }

    public boolean isVip() {
        return vip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public VideoDetail setDetail(PricesBean detail) {
        this.detail = detail;
        return this;
    }

    public VideoDetail setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setTeaches(List<Teacher> teaches) {
        this.teachers = teaches;
    }

    public void setVideos(List<VideoCategory> videos) {
        this.videos = videos;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Declared after the methods, but Gson still fills it from the "videos" key because it matches
     * by field name, not by position.
     */
    private List<VideoCategory> videos;

    /**
     * Sharing and display info for the course: title, description, share URL, tags, a feed id and
     * a URL, all kept as raw strings.
     */
    public static class CourseBean extends God {
        private String feedId;
        private String sdesc;
        private String stitle;
        private String surl;
        private String tags;
        private String url;

        public static CourseBean objectFromData(String str) {

            return new Gson().fromJson(str, CourseBean.class);
        }

        public String getFeedId() {
            return feedId;
        }

        public String getSdesc() {
            return sdesc;
        }

        public String getStitle() {
            return stitle;
        }

        public String getSurl() {
            return surl;
        }

        public String getTags() {
            return tags;
        }

        public String getUrl() {
            return url;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setSdesc(String sdesc) {
            this.sdesc = sdesc;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public void setSurl(String surl) {
            this.surl = surl;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One teacher entry with a description, an image path and a name, parsed straight from JSON.
     */
    public static class Teacher extends God {

        private String desc;
        private String img;
        private String name;

        public static Teacher objectFromData(String str) {

            return new Gson().fromJson(str, Teacher.class);
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One unit of the course. The JSON keys are parentId, parentName and chapters.
     */
    public static class VideoCategory extends God {

        private int parentId;

        public static VideoCategory objectFromData(String str) {

            return new Gson().fromJson(str, VideoCategory.class);
        }

        private String parentName;

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public String getParentName() {
            return parentName;
        }

        /**
         * Returns parentId under the name unitId; no separate unit id field exists in this class.
         */
        public int getUnitId() {
            return parentId;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        private List<ChaptersBean> chapters;

        /**
         * A chapter inside a unit. The JSON key for its id is spelled "charpterId", and unitId is
         * kept as a string.
         */
        public static class ChaptersBean extends God {

            private int charpterId;

            public static ChaptersBean objectFromData(String str) {

                return new Gson().fromJson(str, ChaptersBean.class);
            }

            private String charpterName;

            private String unitId;

            private List<VideoItemBean> videos;

            public int getCharpterId() {
                return charpterId;
            }

            public String getCharpterName() {
                return charpterName;
            }

            public String getUnitId() {
                return unitId;
            }

            public List<VideoItemBean> getVideos() {
                return videos;
            }

            /**
             * 本章看完（观看进度超过80%）的视频所占的百分比
             */
            public int queryVideoInfoRate() {
                List<VideoItemBean> videoItemBeans = getVideos();
                // Local play records for this chapter, fetched by its id converted to a string.
                // Only the map's values are used below.
                ConcurrentHashMap<String, VideoPlayInfoBean> videoUUid2VideoPlayInfoBeanMap =
                        VideoDBManager.getInstance()
                                .queryVideoPlayInfoListsByChapterId(String.valueOf(getCharpterId()));
                Collection<VideoPlayInfoBean> videoPlayInfoBeans = videoUUid2VideoPlayInfoBeanMap.values();
                int finishedCount = 0;
                // With no video items or no records, nothing is counted and the result below is 0.
                if (!CollectionUtils2.isEmpty(videoItemBeans) && videoUUid2VideoPlayInfoBeanMap.size() != 0) {
                    for (VideoPlayInfoBean videoInfoEntity : videoPlayInfoBeans) {
                        // Counts a record only if its duration is non-zero (which also avoids
                        // dividing by zero) and maxPosition / duration is strictly above 0.8. Each
                        // record in the chapter's map counts, without being matched to an item in
                        // videos.
                        if (videoInfoEntity.getDuration() != 0 && videoInfoEntity.getMaxPosition() * 1.0f / videoInfoEntity.getDuration() > 0.8) {
                            finishedCount++;
                        }
                    }
                }
                // Float division followed by truncation. For example, 3 finished records over 4
                // items gives 3 / 4 * 100 = 75, and 2 over 3 gives 66.
                return CollectionUtils2.isEmpty(videoItemBeans) ? 0 : (int) (finishedCount * 1.0f / videoItemBeans.size() * 100);
            }

            public void setCharpterId(int charpterId) {
                this.charpterId = charpterId;
            }

            public void setCharpterName(String charpterName) {
                this.charpterName = charpterName;
            }

            public ChaptersBean setUnitId(String current) {
                this.unitId = current;
                return this;
            }

            public void setVideos(List<VideoItemBean> videos) {
                this.videos = videos;
            }

            /**
             * One video in a chapter, built on OriginalVideoBean, with local playback, download
             * and CC video info attached after parsing.
             */
            public static class VideoItemBean extends OriginalVideoBean {

                /**
                 * Both overrides return a fixed 0 for every item of this type, whatever the parsed
                 * data holds.
                 */
                @Override
                public int getRoleType() {
                    return 0;
                }

                @Override
                public long getLimitWatchPosition() {
                    return 0;
                }

                /**
                 * Marked transient, so Gson skips it in both directions. It must be set through
                 * setVideoPlayInfoBean after parsing.
                 */
                @Nullable
                private transient VideoPlayInfoBean videoPlayInfoBean;//本地记录的视频观看记录
                /**
                 * Plain int that starts at 0; it is changed only through setProgress here.
                 */
                private int progress;

                public int getProgress() {
                    return progress;
                }

                public void setProgress(int progress) {
                    this.progress = progress;
                }

                @Nullable
                private VideoDownloadInfo videoDownloadInfo;//已下载视频信息

                @Nullable
                private CCVideoBean mCCVideoInfo;

                public CCVideoBean getCCVideoInfo() {
                    return mCCVideoInfo;
                }

                public VideoItemBean setCCVideoInfo(CCVideoBean CCVideoInfo) {
                    this.mCCVideoInfo = CCVideoInfo;
                    return this;
                }

                @Nullable
                public VideoDownloadInfo getVideoDownloadInfo() {
                    return videoDownloadInfo;
                }

                @Nullable
                public VideoPlayInfoBean getVideoPlayInfoBean() {
                    return videoPlayInfoBean;
                }

                public void setVideoDownloadInfo(@Nullable VideoDownloadInfo videoDownloadInfo) {
                    this.videoDownloadInfo = videoDownloadInfo;
                }

                public void setVideoPlayInfoBean(@Nullable VideoPlayInfoBean videoPlayInfoBean) {
                    this.videoPlayInfoBean = videoPlayInfoBean;
                }

                /**
                 * Prints only the CC video info; the other fields are left out of the string.
                 */
                @Override
                public String toString() {
                    final StringBuilder sb = new StringBuilder("VideoItemBean{");
                    sb.append("mCCVideoInfo=").append(mCCVideoInfo);
                    sb.append('}');
                    return sb.toString();
                }
            }
        }
    }
}
