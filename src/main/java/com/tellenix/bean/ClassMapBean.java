/*
 * Models a course map: an ordered list of classes (MapVideoDetail), each with chapters
 * (ChapterBean), plus teachers and a lock mode. lockType decides which unlock path acts:
 * unLockClass only in class mode (2), unLockChapter only in chapter mode (1). Each unlock path
 * flips a lock flag in memory and reports the class index to an OnUnLockCompleteListener.
 * loadVideoPlayInfo merges local play records from VideoDBManager and topic results from
 * TopicDataHelper into each chapter, marks the most recently played chapter for resume and stores
 * its index as the scroll position. Methods that walk the classes or chapters need those lists to
 * be set first.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.tellenix.bean.topicInfo.ExtractModeInfo;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.image.VideoPlayUpdateTimeComparator;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

public class ClassMapBean extends God {
    /**
     * lockType values: 1 selects chapter unlocking and 2 selects class unlocking; any other value
     * makes both unlock methods do nothing.
     */
    private static final int LOCK_TYPE_CHAPTER = 1;//按章节解锁
    private static final int LOCK_TYPE_CLASS = 2;//按试听课解锁
    private int lastPosition;

    private List<TeachersBean> teachers;
    private int code;
    private String basepath;
    private List<MapVideoDetail> videos;
    private String lockSetting;
    private int lockType;

    /**
     * Builds one TabBean per class, in list order, from the class name and a flag that is true
     * only when the class is locked and isVip() is also true. Example: a locked class whose
     * isVip() is false gets a false flag.
     */
    public List<TabBean> createTabBeanList() {
        List<TabBean> result = new ArrayList<>();
        for (int i = 0; i < getVideos().size(); i++) {
            MapVideoDetail mapVideoDetail = getVideos().get(i);
            result.add(new TabBean(mapVideoDetail.getParentName(), mapVideoDetail.checkClassHasLock() && mapVideoDetail.isVip()));
        }
        return result;
    }

    public String getBasepath() {
        return basepath;
    }

    public int getCode() {
        return code;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public String getLockSetting() {
        return lockSetting;
    }

    public int getLockType() {
        return lockType;
    }

    /**
     * Returns the first class whose classId equals id, or null when none matches; every class must
     * have a non-null classId because equals is called on it.
     */
    public MapVideoDetail getMapClassById(String id) {
        for (MapVideoDetail mapVideoDetail : getVideos()) {
            if (mapVideoDetail.getClassId().equals(id)) {
                return mapVideoDetail;
            }
        }
        return null;
    }

    /**
     * Index form of getMapClassById: the first match wins, and -1 means no class has that id.
     */
    public int getMapClassIndexById(String id) {
        int tempResult = -1;
        List<MapVideoDetail> videos = getVideos();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getClassId().equals(id)) {
                tempResult = i;
                break;
            }
        }
        return tempResult;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public List<MapVideoDetail> getVideos() {
        return videos;
    }

    /**
     * Returns the index of the first class holding a chapter equal to the argument, found by a
     * full scan of all chapters. The fallback of 0 makes "first class" and "not found" give the
     * same result.
     */
    @Deprecated
    public int queryLastWatchClass(MapVideoDetail.ChapterBean chaptersBean) {
        for (int i = 0; i < videos.size(); i++) {
            for (int j = 0; j < videos.get(i).getChapters().size(); j++) {
                if (videos.get(i).getChapters().get(j).equals(chaptersBean)) {
                    return i;
                }
            }
        }
        return 0;//默认第一个
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setLockSetting(String lockSetting) {
        this.lockSetting = lockSetting;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    public void setVideos(List<MapVideoDetail> videos) {
        this.videos = videos;
    }

    public boolean checkLockTypeChapter() {
        return getLockType() == LOCK_TYPE_CHAPTER;
    }

    public boolean checkLockTypeClass() {
        return getLockType() == LOCK_TYPE_CLASS;
    }

    /**
     * True when no chapter of the class at indexClick is both locked and linked through a
     * non-empty corrChapterId; chapters with no corrChapterId are ignored whatever their lock.
     * Example: chapters [locked, no id] and [unlocked, "5"] give true, and adding [locked, "7"]
     * gives false. An empty chapter list gives true.
     */
    public boolean checkClassOverUnLock(int indexClick) {
        List<MapVideoDetail.ChapterBean> chaptersList = getVideos().get(indexClick).getChapters();
        boolean tempResult = true;
        for (int i = 0; i < chaptersList.size(); i++) {
            if (TextUtils.isEmpty(chaptersList.get(i).getCorrChapterId())
                    || !chaptersList.get(i).checkChapterHasLock()) {
                continue;
            }
            tempResult = false;
        }
        return tempResult;
    }

    /**
     * Acts only in class lock mode and only on a class that is still locked. The loop does not
     * stop at the first match, so every class with that id is unlocked and reported by its index.
     * The listener may be null here.
     */
    public void unLockClass(String classId, OnUnLockCompleteListener onUnLockCompleteListener) {
        List<MapVideoDetail> videos = getVideos();
        for (int i = 0; i < videos.size(); i++) {
            MapVideoDetail mapVideoDetail = videos.get(i);
            if (mapVideoDetail.getClassId().equals(classId)) {
                if (checkLockTypeClass()) {
                    if (mapVideoDetail.checkClassHasLock()) {
                        mapVideoDetail.setClassLock(MapVideoDetail.MAP_CLASS_UNLOCK);
                        if (onUnLockCompleteListener != null) onUnLockCompleteListener.unlockRefreshView(i);
                    }
                }
            }
        }
    }

    /**
     * Acts only in chapter lock mode and finds the chapter by its corrChapterId, not by its own
     * id. The listener is called without a null check, so callers must pass one. It is notified
     * even when the chapter was already unlocked.
     */
    public void unLockChapter(String classId, String chapterId, OnUnLockCompleteListener onUnLockCompleteListener) {
        List<MapVideoDetail> videos = getVideos();
        for (int i = 0; i < videos.size(); i++) {
            MapVideoDetail mapVideoDetail = videos.get(i);
            if (mapVideoDetail.getClassId().equals(classId)) {
                if (checkLockTypeChapter()) {
                    MapVideoDetail.ChapterBean chapterBean = mapVideoDetail.getChapterById(chapterId);
                    if (chapterBean != null) {
                        chapterBean.setChapterLockState(false);
                        onUnLockCompleteListener.unlockRefreshView(i);
                    }
                }
            }
        }
    }


    public static class TeachersBean extends God {

        private String desc;
        private String img;
        private String name;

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
     * One class on the map. classLock uses MAP_CLASS_UNLOCK (0) and MAP_CLASS_LOCK (1), and
     * loadVideoPlayInfo fills scrollPosition with the chapter index to scroll to.
     */
    public static class MapVideoDetail extends VideoDetail {
        public static final int MAP_CLASS_UNLOCK = 0;
        public static final int MAP_CLASS_LOCK = 1;

        private int role;
        private String itemId;
        private String parentAd;
        private int parentId;
        private int scrollPosition;
        private String parentName;
        private List<ChapterBean> chapters;
        private int testCount;
        private int testOverCount;
        private String parentPriceId;
        private String classId;
        private String classDesc;
        private int classLock;

        public String getItemId() {
            return itemId;
        }

        public int getParentId() {
            return parentId;
        }

        public int getRole() {
            return role;
        }

        public int getScrollPosition() {
            return scrollPosition;
        }

        public void setScrollPosition(int scrollPosition) {
            this.scrollPosition = scrollPosition;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }

        public String getClassDesc() {
            return classDesc;
        }

        public String getClassId() {
            return classId;
        }

        /**
         * Getter and setter use the name ParenAd while the field is parentAd.
         */
        public String getParenAd() {
            return parentAd;
        }

        public String getParentName() {
            return parentName;
        }

        public String getParentPriceId() {
            return parentPriceId;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setParenAd(String parentAd) {
            this.parentAd = parentAd;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        /**
         * Visits every chapter once: it loads local play info, clears the resume flag, keeps the
         * index of the chapter whose latest play record has the greatest update time, and then
         * fills topic info. The comparison is strictly greater, so on a tie the earlier chapter
         * wins. Example: times [none, 500, 900, 900] pick index 2. When nothing has been played
         * the index stays 0, so the first chapter is marked. An empty or null list marks nothing
         * and sets the scroll position to 0.
         */
        public void loadVideoPlayInfo() {
            List<ChapterBean> chaptersBeanList = getChapters();
            long latestPlayTime = 0;
            int latestPlayTimePlayInfoListIndex = 0;
            if (!CollectionUtils2.isEmpty(chaptersBeanList)) {
                for (int i = 0; i < chaptersBeanList.size(); i++) {
                    ChapterBean chaptersBean = chaptersBeanList.get(i);
                    chaptersBean.queryVideoInfoLocal();
                    // Clearing the flag on every chapter first leaves at most one chapter marked
                    // for resume after repeated calls.
                    chaptersBean.setChapterResume(false);
                    // queryPlayInfoProgress only replaces this record when the database returns
                    // rows, so a record set by an earlier call stays in place otherwise.
                    if (chaptersBean.getVideoPlayInfoBean() != null) {//播放过
                        long timeRecord = chaptersBean.getVideoPlayInfoBean().getUpdateTime();
                        if (timeRecord > latestPlayTime) {
                            latestPlayTime = timeRecord;
                            latestPlayTimePlayInfoListIndex = i;
                        }
                    }
                    chaptersBean.setTopicInfo();
                }
            }

            ChapterBean resumePlayChapters = CollectionUtils2.isEmpty(chaptersBeanList) ? null : chaptersBeanList.get(latestPlayTimePlayInfoListIndex);
            if (resumePlayChapters != null) {
                resumePlayChapters.setChapterResume(true);// 即将从当前章节继续播放
            }
            setScrollPosition(latestPlayTimePlayInfoListIndex);

        }

        /**
         * Unlike queryLastWatchClass, the loop does not break, so the last equal chapter's index
         * is returned; 0 again means either the first chapter or no match.
         */
        @Deprecated
        public int queryLastWatchPosition(ChapterBean chapterBean) {
            int latestPlayTimePlayInfoListIndex = 0;
            for (int i = 0; i < getChapters().size(); i++) {
                if (chapterBean.equals(getChapters().get(i))) {
                    latestPlayTimePlayInfoListIndex = i;
                }
            }
            return latestPlayTimePlayInfoListIndex;
        }

        /**
         * Non-static inner class, so every chapter belongs to an enclosing MapVideoDetail
         * instance. chapterLock uses 0 for unlocked and 1 for locked. The transient fields are
         * filled locally by the query methods.
         */
        public class ChapterBean extends VideoDetail.VideoCategory.ChaptersBean {
            private static final int MAP_CHAPTER_UNLOCK = 0;
            private static final int MAP_CHAPTER_LOCK = 1;

            private int chapterLock;
            private String corrChapterId;
            private transient ExtractModeInfo mExtractModeInfo;
            private String testId;
            private double testScore;
            private int testStatus;
            private transient VideoPlayInfo mVideoInfo;
            private transient VideoPlayInfoBean mVideoPlayInfo;
            /**
             * Not transient, unlike the play-info fields, so it is serialized along with the
             * chapter.
             */
            private boolean chapterResume;

            public ChapterBean setExtractModeInfo(ExtractModeInfo mExtract) {
                this.mExtractModeInfo = mExtract;
                return this;
            }

            public ExtractModeInfo getExtractModeInfo() {
                return mExtractModeInfo;
            }

            public String getTestId() {
                return testId;
            }

            public double getTestScore() {
                return testScore;
            }

            public int getTestStatus() {
                return testStatus;
            }

            public void setTestId(String testId) {
                this.testId = testId;
            }

            public void setTestScore(double testScore) {
                this.testScore = testScore;
            }

            public void setTestStatus(int testStatus) {
                this.testStatus = testStatus;
            }

            public boolean checkChapterHasLock() {
                return getChapterLock() == MAP_CHAPTER_LOCK;
            }

            public int getChapterLock() {
                return chapterLock;
            }

            public void setChapterLock(int chapterLock) {
                this.chapterLock = chapterLock;
            }

            public String getCorrChapterId() {
                return corrChapterId;
            }

            public void setCorrChapterId(String corrChapterId) {
                this.corrChapterId = corrChapterId;
            }

            public VideoPlayInfo getVideoInfo() {
                return mVideoInfo;
            }

            public void setVideoInfo(VideoPlayInfo videoInfo) {
                this.mVideoInfo = videoInfo;
            }

            public void setRecentlyVideoPlayInfo(VideoPlayInfoBean mVideoPlayInfo) {
                this.mVideoPlayInfo = mVideoPlayInfo;
            }

            public VideoPlayInfoBean getVideoPlayInfoBean() {
                return mVideoPlayInfo;
            }

            public boolean isChapterResume() {
                return chapterResume;
            }

            public void setChapterResume(boolean chapterResume) {
                this.chapterResume = chapterResume;
            }

            /**
             * Strictly greater than 60, so a score of exactly 60.0 fails.
             */
            public boolean checkScore() {
                return getTestScore() > 60.0;
            }

            /**
             * Skips null info and info with zero topics, which also keeps the division below from
             * dividing by zero. The score is correct answers times 100 divided by total topics;
             * example: 3 of 4 gives 75. setTestId(testId) writes the current id back, so the id
             * does not change.
             */
            public void updateExtractMode(ExtractModeInfo extractModeInfo) {
                if (extractModeInfo == null || extractModeInfo.getTopicCount() == 0) {
                    return;
                }
                setTestId(testId);
                setExtractModeInfo(extractModeInfo);
                setTestScore(extractModeInfo.getCorrectCount() * 100 / extractModeInfo.getTopicCount());
            }

            public void setChapterLockState(boolean state) {
                if (state) {
                    setChapterLock(MAP_CHAPTER_LOCK);
                } else {
                    setChapterLock(MAP_CHAPTER_UNLOCK);
                }
            }

            /**
             * Takes the stored progress when one exists; otherwise it builds a fresh VideoPlayInfo
             * from the first entry of getVideos(), so a chapter with no records needs at least one
             * video. When records exist the database is queried twice, and the second result is
             * the one kept.
             */
            public void queryVideoInfoLocal() {
                VideoPlayInfo playInfo = null;
                if (queryPlayInfoProgress() == null) {
                    playInfo = new VideoPlayInfo(getVideos().get((0)));
                } else {
                    playInfo = queryPlayInfoProgress();
                }
                setVideoInfo(playInfo);
            }

            /**
             * Reads the play records for this chapter, with the id turned into a String (a null id
             * becomes "null"). It takes the record the comparator ranks highest, stores it as the
             * recent play bean and wraps its unit id, chapter id, title and video id in a
             * VideoPlayInfo whose first two arguments are 0 and "". It returns null when there are
             * no records.
             */
            public VideoPlayInfo queryPlayInfoProgress() {
                Map<String, VideoPlayInfoBean> selectResult = VideoDBManager.getInstance().queryVideoPlayInfoListsByChapterId(getCharpterId() + "");
                List<VideoPlayInfoBean> playInfoList = new ArrayList<>(selectResult.values());
                VideoPlayInfo videoPlayInfo = null;
                if (playInfoList.size() > 0) {
                    VideoPlayInfoBean recentlyPlayInfo = null;
                    recentlyPlayInfo = Collections.max(playInfoList, new VideoPlayUpdateTimeComparator());
                    setRecentlyVideoPlayInfo(recentlyPlayInfo);
                    videoPlayInfo = new VideoPlayInfo(0, "",
                            recentlyPlayInfo.getUnitId(),
                            recentlyPlayInfo.getChapterId(),
                            recentlyPlayInfo.getTitle(),
                            recentlyPlayInfo.getVideoId());
                }
                return videoPlayInfo;
            }

            /**
             * Looks up extract-mode results by corrChapterId and leaves the chapter unchanged when
             * none are found. The percentage only replaces the score while it is -1, so any other
             * score already present is kept. Example: 3 correct of 4 topics gives 75, and zero
             * topics gives 0.
             */
            public void setTopicInfo() {
                ExtractModeInfo modeInfo = TopicDataHelper.getExtractModeInfoByKey(getCorrChapterId() + "");
                if (modeInfo == null) {
                    return;
                }
                setExtractModeInfo(modeInfo);
                int topicTotal = modeInfo.getTopicCount();
                double percentage = 0;
                if (topicTotal == 0) {
                    percentage = 0;
                } else {
                    percentage = (modeInfo.getCorrectCount() * 100) / topicTotal;
                }
                if (getTestScore() == -1) {
                    setTestScore(percentage);
                }
            }
        }


        public void setClassLock(int classLock) {
            this.classLock = classLock;
        }

        public boolean checkClassHasLock() {
            return getClassLock() == MAP_CLASS_LOCK;
        }

        public int getClassLock() {
            return classLock;
        }

        /**
         * Builds a new header bean on every call from this class's chapters, name, description and
         * lock state, and loads its local data before returning it.
         */
        public MapTopViewPagerBean getMapTopViewPagerBean() {
            MapTopViewPagerBean mMapHead = new MapTopViewPagerBean(getChapters(),
                    getParentName(), getClassDesc(), checkClassHasLock());
            mMapHead.getLocalChangeData();
            return mMapHead;
        }

        /**
         * Matches on corrChapterId with ObjectUtils.equals, which is null-safe, so a null
         * chapterId matches the first chapter whose corrChapterId is also null.
         */
        private ChapterBean getChapterById(String chapterId) {
            for (ChapterBean chapterBean : getChapters()) {
                if (ObjectUtils.equals(chapterBean.getCorrChapterId(), chapterId)) return chapterBean;
            }
            return null;
        }
    }

    /**
     * Receives the index of the affected class in the videos list, for the caller to refresh that
     * position.
     */
    public interface OnUnLockCompleteListener {
        void unlockRefreshView(int indexClick);
    }
}
