/*
 * Models the course shopping-guide reply that Gson fills: course summary, price detail, message,
 * VIP flag, default trial video, teachers and an optional tree of video categories. The tree runs
 * subject (VideoCategory), then its chapters (ChaptersBean), then the videos in each chapter
 * (VideoItemBean). Each class has a static objectFromData that parses its own JSON with a new
 * Gson. VideoItemBean adds a trial-mode flag that drives its role type and trial checks, plus
 * playback info that is attached in memory at runtime.
 */
package com.tellenix.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.video.model.CCVideoBean;
import com.tellenix.video.model.OriginalVideoBean;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.List;

/**
 * 购物引导页的课程详情
 */
public class CourseShoppingGuideBean extends God {

    /**
     * code : 1
     * course : {"feedId":"0019ffe6885c9b0cd2ea6658e13fb7d8","sdesc":"888名学员通过考试","stitle":"社区考前直播班","surl":"","tags":"","url":""}
     * detail : {"learn":20160704,"originPrice":23,"price":2,"priceTag":"优惠大放送！","status":1}
     * msg : 调用方法成功
     * vip : false
     */

    private String basepath;
    private int code;
    private CourseBean course;
    private PricesBean detail;
    private String msg;
    private boolean vip;
    // 视频默认的名字
    private String defVideoName;
    // 默认的用于试听的视频
    private String defVideo;
    // 可能缺少该字段
    @Nullable
    private List<VideoCategory> videos;

    /**
     * Read and written through getTeaches and setTeaches; the field name, not the accessor names,
     * sets the JSON key.
     */
    private List<Teacher> teachers;

    public static CourseShoppingGuideBean objectFromData(String str) {

        return new Gson().fromJson(str, CourseShoppingGuideBean.class);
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

    public List<Teacher> getTeaches() {
        return teachers;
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

    /**
     * Returns this so setDetail and setMsg can be chained.
     */
    public CourseShoppingGuideBean setDetail(PricesBean detail) {
        this.detail = detail;
        return this;
    }

    public CourseShoppingGuideBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setTeaches(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getDefVideoName() {
        return defVideoName;
    }

    public String getDefVideo() {
        return defVideo;
    }

    @Nullable
    public List<VideoCategory> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoCategory> videos) {
        this.videos = videos;
    }

    /**
     * 视频筛选的类别，主要是科目
     */
    public static class VideoCategory extends God {
        /**
         * 这里的parentId表示科目的id
         */
        private int parentId;
        /**
         * 科目的名称
         */
        private String parentName;
        // 科目筛选项底下的章节
        private List<ChaptersBean> chapters;

        public static VideoCategory objectFromData(String str) {

            return new Gson().fromJson(str, VideoCategory.class);
        }


        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public String getParentName() {
            return parentName;
        }

        public int getUnitId() {
            return parentId;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        public static class ChaptersBean extends God {
            /**
             * String id, set with the chaining setter setUnitId.
             */
            private String unitId;

            private int charpterId;
            private String charpterName;
            private List<VideoItemBean> videos;

            public static ChaptersBean objectFromData(String str) {

                return new Gson().fromJson(str, ChaptersBean.class);
            }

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

            public void setCharpterId(int charpterId) {
                this.charpterId = charpterId;
            }

            public void setCharpterName(String charpterName) {
                this.charpterName = charpterName;
            }

            public ChaptersBean setUnitId(String unitId) {
                this.unitId = unitId;
                return this;
            }

            public void setVideos(List<VideoItemBean> videos) {
                this.videos = videos;
            }


            /**
             * 视频的播放控制信息
             * {"ns":9990,
             * "playControl":"{\"auditionCount\":-1,\"cname\":\"完整版仅九九\",\"enableSnapshot\":\"N\",\"enableTestQuestion\":\"N\",\"ename\":\"完\",\"enableWatermark\":\"N\",\"flcname\":\"试听前3分钟\",\"flename\":\"试\",\"itemId\":\""+5823+"\",\"limitQuestionAmount\":0,\"listenCount\":0,\"permission\":9990,\"auditionTimeLimit\":180}
             * ",
             * "itemId":"5823","_id":"5812"
             * }
             */

            public static class VideoItemBean extends OriginalVideoBean {
                /**
                 * {"itemId":"5823","watermark":true,"audition":180}
                 */


                private int playControl = PLAY_CONTROL_ENABLE_AUDITION_TIME_LIMIT;

                public static final int PLAY_CONTROL_ENABLE_AUDITION_TIME_LIMIT = 0;//可以试听（以时间限制）
                public static final int PLAY_CONTROL_ENABLE_AUDITION = 1;//可以试听（以次数限制）
                public static final int PLAY_CONTROL_UNABLE_AUDITION = 2;//不能试听

                /**
                 * Marker annotation with no members and no value constraint, so it does not limit
                 * what the annotated method returns.
                 */
                public @interface PlayControl {
                }

                @PlayControl
                public int getPlayControlFlag() {
                    // Returns PLAY_CONTROL_ENABLE_AUDITION_TIME_LIMIT whatever playControl holds;
                    // getPlayControl gives the stored mode.
                    return PLAY_CONTROL_ENABLE_AUDITION_TIME_LIMIT;
                }

                /**
                 * 对应的展示图片
                 */
                @Override
                public int getRoleType() {
                    // Count-limited trial maps to 0 and no trial to -1; the time-limited default
                    // and any other value fall through to 1.
                    switch (playControl) {
                        case PLAY_CONTROL_ENABLE_AUDITION:
                            return 0;
                        case PLAY_CONTROL_UNABLE_AUDITION:
                            return -1;
                    }
                    return 1;
                }

                @Override
                public long getLimitWatchPosition() {
                    // Treats the audition string as minutes and converts it to milliseconds: "3"
                    // gives 3 × 60 × 1000 = 180000. An empty string, a null value or one with any
                    // non-digit character gives 0.
                    if (!TextUtils.isEmpty(getAudition()) && TextUtils.isDigitsOnly(getAudition())) {
                        return Long.parseLong(getAudition()) * 60 * 1000;
                    }
                    return 0;
                }

                public boolean enableAudition() {
                    // True for both trial modes; only PLAY_CONTROL_UNABLE_AUDITION disables the
                    // trial.
                    return getPlayControl() != PLAY_CONTROL_UNABLE_AUDITION;
                }

                private transient VideoPlayInfoBean mVideoPlayInfoBean;
                private transient CCVideoBean mCCVideoInfo;

                @Nullable
                public VideoPlayInfoBean getVideoPlayInfoBean() {
                    return mVideoPlayInfoBean;
                }

                /**
                 * Returns this so the runtime setters can be chained.
                 */
                public VideoItemBean setVideoPlayInfoBean(VideoPlayInfoBean videoPlayInfoBean) {
                    mVideoPlayInfoBean = videoPlayInfoBean;
                    return this;
                }

                public VideoItemBean setPlayControl(int playControl) {
                    this.playControl = playControl;
                    return this;
                }

                @Nullable
                public CCVideoBean getCCVideoInfo() {
                    return mCCVideoInfo;
                }

                public VideoItemBean setCCVideoInfo(CCVideoBean mCCVideoInfo) {
                    this.mCCVideoInfo = mCCVideoInfo;
                    return this;
                }

                public int getPlayControl() {
                    return playControl;
                }
            }
        }
    }


    /**
     * Lecturer entry with description, image path and name as plain strings.
     */
    public static class Teacher extends God {
        /**
         * desc : 中国中医药科学院副研究员
         * img : lecturerPics/kb0DOYegSeC00EUf.jpg
         */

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
     * Course summary block of the reply; every field is a string copied from the "course" object.
     */
    public static class CourseBean extends God {
        /**
         * feedId : 0019ffe6885c9b0cd2ea6658e13fb7d8
         * sdesc : 888名学员通过考试
         * stitle : 社区考前直播班
         * surl :
         * tags :
         * url :
         */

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
}
