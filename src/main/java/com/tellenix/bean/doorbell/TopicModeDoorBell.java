/*
 * Carries a question mode and the chapter and course it belongs to, plus an exam-mode flag that
 * starts false and is switched on through the chainable setExamMode.
 */
package com.tellenix.bean.doorbell;

import com.tellenix.bean.God;

/**
 * 试题模式门铃
 */
public class TopicModeDoorBell extends God {
	/** 模式 */
	private String topicType;
	/** 试题的所在的章节id */
	private int chapterId;
	/** 试题的所在的章节名称 */
	private String chaperName;
	/** 试题的所在的大课程的名称 */
	private String courseName;
	/** 是否是考试模式 */
	private boolean isExamMode;

	/**
	 * Only topicType, chapterId, chaperName and courseName are stored; the other arguments are not
	 * kept.
	 */
	public TopicModeDoorBell(String topicTitle, String topicType, int testType,
			String correctRate, long i, long j, int chapterId,
			String chaperName, String courseName) {
		this.topicType = topicType;
		this.chapterId = chapterId;
		this.chaperName = chaperName;
		this.courseName = courseName;
	}

	public String getChaperName() {
		return chaperName;
	}

	public int getChapterId() {
		return chapterId;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getTopicType() {
		return topicType;
	}

	public boolean isExamMode() {
		return isExamMode;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public TopicModeDoorBell setExamMode(boolean examMode) {
		isExamMode = examMode;
		return this;
	}
}
