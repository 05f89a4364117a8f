/*
 * Models a response listing live teaching sessions, together with the user's class ids and a list
 * of test topics. Each TeachCastItemBean works out its permission and status from the device
 * clock. ensureTeachCastStatus first sets hasPermission from a comma-separated class id string. It
 * then classifies the session as not yet open (ordered or not), living, or playback, using a
 * window that opens 30 minutes before start and closes 90 minutes after end. Items sort by start
 * time, and the String constructor makes month header rows so one list can mix months and
 * sessions.
 */
package com.tellenix.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tellenix.enumerate.TeachCastStatus;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class TeachCastListBean extends God {

    private int code;
    /**
     * Kept as one string; the item permission check expects exactly this comma-separated form.
     */
    private String classIds;
    private String basepath;
    private String recommendPriceId;

    private List<TeachCastItemBean> list;
    /**
     * Test topics kept separately from the sessions; an item refers to one only after
     * setLiveTestTopicBean is called.
     */
    private List<LiveTestTopicBean> kslist;

    public String getBasepath() {
        return basepath;
    }

    public String getClassIds() {
        return classIds;
    }

    public int getCode() {
        return code;
    }

    public List<LiveTestTopicBean> getKslist() {
        return kslist;
    }

    public List<TeachCastItemBean> getList() {
        return list;
    }

    public String getRecommendPriceId() {
        return recommendPriceId;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<TeachCastItemBean> list) {
        this.list = list;
    }

    /**
     * Returns this so several setters can be chained in one expression.
     */
    public TeachCastListBean setRecommendPriceId(String recommendPriceId) {
        this.recommendPriceId = recommendPriceId;
        return this;
    }

    /**
     * A test topic record with id, title and ks_id; setters return this for chaining.
     */
    public static class LiveTestTopicBean extends God {
        private int id;
        private String title;
        private int ks_id;

        public int getId() {
            return id;
        }

        public int getKs_id() {
            return ks_id;
        }

        public String getTitle() {
            return title;
        }

        public LiveTestTopicBean setId(int id) {
            this.id = id;
            return this;
        }

        public LiveTestTopicBean setKs_id(int ks_id) {
            this.ks_id = ks_id;
            return this;
        }

        public LiveTestTopicBean setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * One row in a list: either a session or a month header, told apart by viewType. compareTo
     * orders rows by startTime only, so two rows with equal start times compare as 0.
     */
    public static class TeachCastItemBean extends God implements Comparable<TeachCastItemBean> {

        /**
         * A role equal to this value grants permission whatever the class ids are.
         */
        public static final int ROLE_PUBLIC = 7;
        /**
         * 直播列表
         */
        public static final int VIEW_TYPE_LIVE = 1;
        /**
         * 直播月份
         */
        public static final int VIEW_TYPE_MONTH = 2;
        /**
         * 跳转地址
         */
        private String surl;
        /**
         * 所属的月份
         */
        private String month;
        /**
         * 直播类型（当前，回放等类型）
         */
        private TeachCastStatus mTeachCastStatus = TeachCastStatus.None;
        /**
         * 用户的角色权限
         */
        private int role;
        /**
         * 是否有查看权限
         */
        private boolean hasPermission;
        private String address;
        private String classId;
        private String content;
        private long endTime;
        private int id;
        /**
         * 是否预约
         */
        private int signin;
        private long startTime;
        private String url;
        /**
         * 回放视频播放的url
         */
        private String vedioPath;
        private String teacherImg;
        private int teacherId;
        private String teacherPath;
        private String teacherName;
        private String title;
        private int appointNum;
        private String recommendEverstarPriceId;
        private String sdesc;
        private String stitle;
        /**
         * 对应的试题对象
         */
        private transient LiveTestTopicBean liveTestTopicBean;
        /**
         * 是该月的最后一项数据
         */
        private boolean monthLastItem;
        /**
         * The month constructor sets VIEW_TYPE_MONTH; any other value comes from setViewType.
         */
        private int viewType;

        /**
         * Builds a month header row. Only month and viewType are set, so the session fields keep
         * their defaults and the status stays None.
         */
        public TeachCastItemBean(String month) {
            this.month = month;
            this.viewType = VIEW_TYPE_MONTH;
        }

        /**
         * The checks run in a fixed order. The public role grants first, a null id string then
         * denies, an empty string grants, and otherwise the item's classId must be one of the
         * split ids. For example, "3,7,12" with classId "7" grants, while classId "1" or null
         * denies. Ids are compared exactly, so "3, 7" yields " 7", which does not match "7".
         */
        private void ensurePermission(String classIds) {
            boolean hasPermission;
            if (role == ROLE_PUBLIC) {
                hasPermission = true;
            } else if (classIds == null) {
                hasPermission = false;
            } else if ("".equals(classIds)) {
                hasPermission = true;
            } else {
                HashSet<String> set = new HashSet<>(Arrays.asList(classIds.split(",")));
                hasPermission = set.contains(this.classId);
            }

            setHasPermission(hasPermission);
        }

        /**
         * Upper bound of the living window, in the same millisecond units as
         * System.currentTimeMillis: endTime plus 5,400,000.
         */
        public long abortInTime() {
            //结束时间后90分钟，之前都视为直播中
            return getEndTime() + 90 * 60 * 1000L;
        }

        /**
         * Lower bound of the living window: startTime minus 1,800,000 ms.
         */
        public long allowInTime() {
            //开始前30分钟起可进入直播间
            return getStartTime() - 30 * 60 * 1000L;
        }

        @Override
        public int compareTo(@NonNull TeachCastItemBean teachCastItemBean) {
            // Compares the sign of the long difference rather than casting it to int. A gap of
            // more than about 24.8 days in milliseconds would overflow an int and reverse the
            // order.
            long result = this.getStartTime() - teachCastItemBean.getStartTime();
            if (result == 0) return 0;
            if (result > 0) return 1;
            return -1;
        }

        /**
         * Call this before reading isHasPermission or getTeachCastStatus, which otherwise stay
         * false and None. Take a session from 14:00 to 15:00. At 13:20 it is Ordered or NotOrder,
         * depending on signin. From 13:30 through 16:30 inclusive it is Living. After that it is
         * PlayBackPreparing while vedioPath is empty, and PlayBackReady once it is set.
         */
        public void ensureTeachCastStatus(String classIds) {
            ensurePermission(classIds);
            // The clock is read once so that both boundary checks use the same instant.
            long curTimeStamp = System.currentTimeMillis();
            boolean beforeStart = curTimeStamp < allowInTime();
            boolean afterEnd = curTimeStamp > abortInTime();

            boolean playing = !beforeStart && !afterEnd;
            if (beforeStart) {
                setTeachCastStatus(isHasOrder() ? TeachCastStatus.Ordered : TeachCastStatus.NotOrder);
            } else if (playing) {
                setTeachCastStatus(TeachCastStatus.Living);
            } else {
                // TextUtils.isEmpty treats null and "" the same, so either one means the replay is
                // not ready.
                setTeachCastStatus(TextUtils.isEmpty(getVedioPath()) ? TeachCastStatus.PlayBackPreparing : TeachCastStatus.PlayBackReady);
            }
        }

        public String getAddress() {
            return address;
        }

        public int getAppointNum() {
            return appointNum;
        }

        public String getClassId() {
            return classId;
        }

        public String getContent() {
            return content;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public LiveTestTopicBean getLiveTestTopicBean() {
            return liveTestTopicBean;
        }

        public String getMonth() {
            return month;
        }

        public String getRecommendEverstarPriceId() {
            return recommendEverstarPriceId;
        }

        public int getRole() {
            return role;
        }

        public String getSdesc() {
            return sdesc;
        }

        public int getSignin() {
            return signin;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStitle() {
            return stitle;
        }

        public String getSurl() {
            return surl;
        }

        public TeachCastStatus getTeachCastStatus() {
            return mTeachCastStatus;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherImg() {
            return teacherImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherPath() {
            return teacherPath;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUserPwd() {
            return "<USER_PASSWORD>";
        }

        public String getVedioPath() {
            return vedioPath;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isMonthLastItem() {
            return monthLastItem;
        }

        /**
         * Any nonzero signin counts as reserved, not only 1.
         */
        public boolean isHasOrder() {
            return getSignin() != 0;
        }

        public boolean isHasPermission() {
            return hasPermission;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAppointNum(int appointNum) {
            this.appointNum = appointNum;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public TeachCastItemBean setHasPermission(boolean hasPermission) {
            this.hasPermission = hasPermission;
            return this;
        }

        public TeachCastItemBean setLiveTestTopicBean(LiveTestTopicBean liveTestTopicBean) {
            this.liveTestTopicBean = liveTestTopicBean;
            return this;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setMonthLastItem(boolean monthLastItem) {
            this.monthLastItem = monthLastItem;
        }

        public TeachCastItemBean setRecommendEverstarPriceId(String recommendEverstarPriceId) {
            this.recommendEverstarPriceId = recommendEverstarPriceId;
            return this;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public TeachCastItemBean setSignin(int signin) {
            this.signin = signin;
            return this;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public TeachCastItemBean setSurl(String surl) {
            this.surl = surl;
            return this;
        }

        /**
         * Returns this for chaining. The next ensureTeachCastStatus call overwrites whatever value
         * is set here.
         */
        public TeachCastItemBean setTeachCastStatus(TeachCastStatus mTeachCastStatus) {
            this.mTeachCastStatus = mTeachCastStatus;
            return this;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherImg(String teacherImg) {
            this.teacherImg = teacherImg;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherPath(String teacherPath) {
            this.teacherPath = teacherPath;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TeachCastItemBean setUrl(String url) {
            this.url = url;
            return this;
        }

        public void setVedioPath(String vedioPath) {
            this.vedioPath = vedioPath;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
