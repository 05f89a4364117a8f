/*
 * Holds the live-and-recorded timetable response: a status code, base path, class id string, a
 * test topic list and a list of lesson rows. Each LiveItemBean is either a month header row, built
 * by its month constructor, or a lesson row, and viewType tells them apart. Callers derive local
 * state by calling ensureTeachCastStatus with a comma-separated class list. That call first stores
 * hasPermission, then picks a LiveStatus by comparing the clock with the lesson's widened
 * start/end window. getTeachCastStatus returns null until it has run, and rows sort by start time
 * through compareTo.
 */
package com.tellenix.shell_basic.bean;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 直播与点播的数据bean
 */
@Keep
public class LivePageBean {
	private String basepath;
	private String classIds;
	private int code;
	private List<LiveTestTopicBean> kslist;
	private List<LiveItemBean> list;
	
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
	
	public List<LiveItemBean> getList() {
		return list;
	}
	
	public void setClassIds(String classIds) {
		this.classIds = classIds;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public void setList(List<LiveItemBean> list) {
		this.list = list;
	}
	
	/**
	 * Test topic entry from kslist; its setters return this so calls can be chained.
	 */
	public static class LiveTestTopicBean {
		private int id;
		private int ks_id;
		private String title;
		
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
	 * One timetable row, either a month header or a lesson; the lesson fields come from the
	 * response, while hasPermission and mLiveStatus are filled in locally.
	 */
	public static class LiveItemBean implements Comparable<LiveItemBean> {
		
		private String address;
		private int appointNum;
		public String baseUrl;
		private String classId; // 班级ID
		private String content;
		private long endTime;
		/* 本地推算的字段 */
		private boolean hasPermission;
		private int id;
		
		@Nullable
		private transient LiveTestTopicBean liveTestTopicBean; // 直播测验的题目
		private String month;
		private boolean monthLastItem; // 是否是当月最后一个列表项
		@Nullable
		private String recommendEverstarPriceId;               // 推荐课程的价格ID
		private int role;// 用户服务角色，7 为公开
		private String sdesc;
		private int signin;
		private long startTime;
		private String stitle;                   // 分享主标题
		private String surl;                    // 分享主图片链接
		private int teacherId;
		private String teacherImg;
		private String teacherName;
		private String teacherPath;
		
		private String title;
		private String url;
		private String vedioPath;
		/**
		 * Stays null until ensureTeachCastStatus or setTeachCastStatus assigns a status.
		 */
		private LiveStatus mLiveStatus = null;
		private int viewType;  // 列表类型
		
		//region 构造方法
		
		/**
		 * 创建月份头部条目
		 */
		public LiveItemBean(String month) {
			// Sets only the month and the header view type; every other field keeps its default,
			// such as 0, false or null.
			this.month = month;
			viewType = VIEW_TYPE_MONTH;
		}
		//endregion
		
		//region checker
		
		/**
		 * 是否拥有权限
		 * <p/>
		 * 服务角色为公开，或者 classCheck 为空串，或者 classCheck 包含本条目的 classId
		 */
		private void ensurePermission(String classCheck) {
			// Public role 7 grants access at once; otherwise a null classCheck denies, an empty
			// one allows, and any other value is split on commas and matched exactly against
			// classId. Example: "3,5" with classId "5" gives true, while "3, 5" yields " 5" and
			// gives false.
			setHasPermission(this.role == ROLE_PUBLIC
					|| ((classCheck != null) && ("".equals(classCheck) || new HashSet<>(Arrays.asList(classCheck.split(","))).contains(classId))));    //为空串时不限制；或者包含自身classId
		}
		
		/**
		 * 计算直播的状态
		 */
		public void ensureTeachCastStatus(String classCheck) {
			// Permission is computed first, so callers reading isHasPermission after this call see
			// a value for the same classCheck.
			ensurePermission(classCheck);
			long current = System.currentTimeMillis();
			// The window runs from 30 minutes before start to 90 minutes after end; at exactly
			// allowInTime neither margin flag is set, so the lesson already counts as teaching.
			boolean beforeMargin = current < allowInTime(); // 开课前半小时属于边际期
			boolean afterMargin = current > abortInTime();  // 结课后1.5小时属于边际期
			boolean teaching = !beforeMargin && !afterMargin;      // 得出上课时间
			// Example: start 10:00 and end 11:00 give NotOrder or Ordered before 9:30, Living from
			// 9:30 to 12:30, and a playback state after 12:30.
			if (beforeMargin) {
				setTeachCastStatus(isHasOrder()
								? LiveStatus.Ordered           // 已预约
								: LiveStatus.NotOrder);        // 未预约
			} else if (teaching) {
				setTeachCastStatus(LiveStatus.Living);         // 正在直播
			} else { // 属于回放期  - 有回放视频才行
				// A null or empty video path means the recording is not ready yet.
				setTeachCastStatus(!TextUtils.isEmpty(getVedioPath()) ? LiveStatus.PlayBackReady
								: LiveStatus.PlayBackPreparing);   // 回放状态和准备状态
			}
		}
		
		//endregion
		
		//region getter && setter
		
		/**
		 * 获取上课地点
		 */
		public String getAddress() {
			return address;
		}
		
		/**
		 * 获取预约数量
		 */
		public int getAppointNum() {
			return appointNum;
		}
		
		/**
		 * 列表元素所属班级
		 */
		public String getClassId() {
			return classId;
		}
		
		/**
		 * 组件描述
		 */
		public String getContent() {
			return content;
		}
		
		/**
		 * 获取结束时间(毫秒)
		 */
		public long getEndTime() {
			return endTime;
		}
		
		/**
		 * 播放列表的id
		 */
		public int getId() {
			return id;
		}
		
		@Nullable
		public LiveTestTopicBean getLiveTestTopicBean() {
			return liveTestTopicBean;
		}
		
		/**
		 * 获取本条记录属于年月
		 */
		public String getMonth() {
			return month;
		}
		
		@Nullable
		public String getRecommendEverstarPriceId() {
			return recommendEverstarPriceId;
		}
		
		/**
		 * 获取用户服务角色，7 为公开
		 */
		public int getRole() {
			return role;
		}
		
		/**
		 * 组件副标题
		 */
		public String getSdesc() {
			return sdesc;
		}
		
		/**
		 * 预约标记，非0表示已预约
		 */
		public int getSignin() {
			return signin;
		}
		
		/**
		 * 开始时间
		 */
		public long getStartTime() {
			return startTime;
		}
		
		/**
		 * 分享主标题
		 */
		public String getStitle() {
			return stitle;
		}
		
		/**
		 * 分享主图片链接
		 */
		public String getSurl() {
			return surl;
		}
		
		/**
		 * 上播状态本地推算
		 */
		public LiveStatus getTeachCastStatus() {
			return mLiveStatus;
		}
		
		/**
		 * 老师id
		 */
		public int getTeacherId() {
			return teacherId;
		}
		
		/**
		 * 获取老师图片
		 */
		public String getTeacherImg() {
			return teacherImg;
		}
		
		/**
		 * 获取老师姓名
		 */
		public String getTeacherName() {
			return teacherName;
		}
		
		public String getTeacherPath() {
			return teacherPath;
		}
		
		/**
		 * 获取课程标题
		 */
		public String getTitle() {
			return title;
		}
		
		/**
		 * 学习地址
		 */
		public String getUrl() {
			return url;
		}
		
		/**
		 * 获取用户密码
		 */
		public String getUserPwd() {
			return "123456";
		}
		
		//获取回放视频路径
		public String getVedioPath() {
			return vedioPath;
		}
		
		/**
		 * 获取值:1 或 2
		 *
		 * @see {@link LiveItemBean#VIEW_TYPE_LIVE}
		 * @see  {@link LiveItemBean#VIEW_TYPE_MONTH}
		 */
		public int getViewType() {
			return viewType;
		}
		
		/**
		 * 是否已预约
		 */
		public boolean isHasOrder() {
			// Any non-zero signin counts as ordered, including negative values.
			return getSignin() != 0;  // 0 未预约
		}
		
		public boolean isHasPermission() {
			return hasPermission;
		}
		
		/**
		 * 当前item是否是当月的最后一项
		 */
		public boolean isMonthLastItem() {
			return monthLastItem;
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
		
		public LiveItemBean setHasPermission(boolean hasPermission) {
			this.hasPermission = hasPermission;
			return this;
		}
		
		public LiveItemBean setLiveTestTopicBean(@Nullable LiveTestTopicBean liveTestTopicBean) {
			this.liveTestTopicBean = liveTestTopicBean;
			return this;
		}
		
		public void setMonth(String month) {
			this.month = month;
		}
		
		public void setMonthLastItem(boolean monthLastItem) {
			this.monthLastItem = monthLastItem;
		}
		
		public LiveItemBean setRecommendEverstarPriceId(@Nullable String recommendEverstarPriceId) {
			this.recommendEverstarPriceId = recommendEverstarPriceId;
			return this;
		}
		
		public void setRole(int role) {
			this.role = role;
		}
		
		public LiveItemBean setSignin(int signin) {
			this.signin = signin;
			return this;
		}
		
		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}
		
		public LiveItemBean setSurl(String surl) {
			this.surl = surl;
			return this;
		}
		
		public LiveItemBean setTeachCastStatus(LiveStatus liveStatus) {
			this.mLiveStatus = liveStatus;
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
		
		public LiveItemBean setUrl(String url) {
			this.url = url;
			return this;
		}
		
		/**
		 * 设置回放视频路径
		 */
		public void setVedioPath(String vedioPath) {
			this.vedioPath = vedioPath;
		}
		
		public void setViewType(int viewType) {
			this.viewType = viewType;
		}
		//endregion
		
		//region internal
		
		public long abortInTime() {
			// 90 * 60 * 1000 = 5,400,000 ms added to the end time; the product fits in an int
			// before it is widened to long.
			return getEndTime() + 90 * 60 * 1000;   // 直播结束后1.5小时的范围
		}
		
		public long allowInTime() {
			// 30 * 60 * 1000 = 1,800,000 ms subtracted from the start time.
			return getStartTime() - 30 * 60 * 1000; // 直播开始前30min的范围
		}
		
		@Override
		public int compareTo(@NonNull LiveItemBean another) {
			// Compares by the sign of the long difference instead of casting it to int, which
			// would truncate large gaps; rows sort by ascending start time.
			long sub = getStartTime() - another.getStartTime();
			return sub == 0 ? 0 : (sub > 0 ? 1 : -1);
		}
		//endregion
		
		public static final int VIEW_TYPE_LIVE = 1;
		public static final int VIEW_TYPE_MONTH = 2;
		/**
		 * The role value that ensurePermission treats as open to every user.
		 */
		public static final int ROLE_PUBLIC = 7;
	}
	
	/**
	 * 本地在线直播生命周期
	 *
	 * @see {@link LiveStatus#Living}
	 * @see {@link LiveStatus#PlayBackPreparing}
	 * @see {@link LiveStatus#PlayBackReady}
	 * @see {@link LiveStatus#Ordered}
	 * @see {@link LiveStatus#NotOrder}
	 */
	public enum LiveStatus {
		/**
		 * Living, PlayBackReady and PlayBackPreparing come from the time window, while Ordered and
		 * NotOrder come from the signin flag before the window opens.
		 */
		Living,//直播中
		PlayBackReady,//本地推算 - 已生成回放
		PlayBackPreparing,//本地推算 - 未生成回放
		Ordered,//本地获取 - 已经预约
		NotOrder//本地获取 - 未预约
	}
}
