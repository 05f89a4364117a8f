/*
 * Assembles the summary for the question-bank page: counts of wrong answers, notes and favorites,
 * plus the chapter info to resume from. getDataFromDb fills a fresh instance through the setters
 * in that order and falls back to the first item of the free-topic chapter when no earlier exam or
 * practice record exists. rankToday is not filled there and stays 0 unless setRankToday is called.
 */
package com.tellenix.bean;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.data.topic.TopicWrongSetOperator;
import com.tellenix.db.DbAdapter;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.util.LogUtil;

/**
 * @使用说明  题库页Bean
 */
public class TopicLibFgtBean {
	private HasChapterTopicInfo hasChapterTopicInfo;
	private int myWrongTopicCounts;
	private int myNotesCounts;
	private int myCollecionCounts;
	private int rankToday;

	public static TopicLibFgtBean getDataFromDb(Context context, String userId) {
		TopicLibFgtBean mTopicLibFgtBean = new TopicLibFgtBean();
		// Any exception is logged and the partly filled bean is still returned: values set before
		// the failure are kept, later counts stay 0 and the chapter info stays null.
		try {

			/*-------------------------------------------------------
			* 0.0 答错题目数
			-------------------------------------------------------*/
			mTopicLibFgtBean.setMyWrongTopicCounts((int) TopicWrongSetOperator.countTopicWrong(-1, -1));
			/*-------------------------------------------------------
			* 0.1 笔记数
			-------------------------------------------------------*/
			mTopicLibFgtBean.setMyNotesCounts(TopicDataOperator.countJoinedTopics(context, "MyNote"));
			/*-------------------------------------------------------
			* 0.2 收藏数
			-------------------------------------------------------*/
			mTopicLibFgtBean.setMyCollecionCounts(TopicDataOperator.countJoinedTopics(context, "MyFavorite"));
			/*-------------------------------------------------------
			 * 0.3 用最后更新的信息  
			-------------------------------------------------------*/
			HasChapterTopicInfo hasChapterTopicInfo = TopicDataOperator.getLatestExamOrPracticeInfo(context, userId);
			// No recorded exam or practice activity for this user leads to a default entry built
			// from the bundled chapter data.
			if (hasChapterTopicInfo == null) {
				//没有记录时取免费题库的第一节
				Chapter topChapterBean = XmlResourceParser.getInstance(context).getChapters().get(PageSet.FreeTopic.ordinal());
				// The chapter is picked by the FreeTopic position in PageSet, then its first
				// section and first item; an empty list at any step throws and lands in the catch,
				// leaving the chapter info null.
				UnitTopicBean mUnitTopicBean = topChapterBean.getSections().get(0);
				TKItem subChapterBean = mUnitTopicBean.getItems().get(0);
				hasChapterTopicInfo = new HasChapterTopicInfo(subChapterBean.getId(), subChapterBean.getName(), mUnitTopicBean.getName());
				hasChapterTopicInfo.setTopicMode(TopicMode.Practice);//默认
				String numberList = DbAdapter.queryTestNumberList(context, subChapterBean.getId());
				// The topic count is the number of comma-separated ids, e.g. "12,15,20" gives 3;
				// split drops trailing empty pieces, so "12,15," gives 2, and null or empty gives
				// 0.
				hasChapterTopicInfo.setTopicCount(!TextUtils.isEmpty(numberList) ? numberList.split(",").length : 0);
			}
			mTopicLibFgtBean.setHasChapterTopicInfo(hasChapterTopicInfo);
			System.out.println("LastDoTopicInfo" + mTopicLibFgtBean.getHasChapterTopicInfo());
		} catch (Exception e) {
			LogUtil.logInfo(TopicLibFgtBean.class,e);
		}
		return mTopicLibFgtBean;
	}
	
	public HasChapterTopicInfo getHasChapterTopicInfo() {
		return hasChapterTopicInfo;
	}

	public int getMyCollecionCounts() {
		return myCollecionCounts;
	}

	public int getMyNotesCounts() {
		return myNotesCounts;
	}

	public int getMyWrongTopicCounts() {
		return myWrongTopicCounts;
	}

	public int getRankToday() {
		return rankToday;
	}

	public TopicLibFgtBean setHasChapterTopicInfo(HasChapterTopicInfo hasChapterTopicInfo) {
		this.hasChapterTopicInfo = hasChapterTopicInfo;
		return this;
	}

	public void setMyCollecionCounts(int myCollecionCounts) {
		this.myCollecionCounts = myCollecionCounts;
	}

	public void setMyNotesCounts(int myNotesCounts) {
		this.myNotesCounts = myNotesCounts;
	}

	public void setMyWrongTopicCounts(int myWrongTopicCounts) {
		this.myWrongTopicCounts = myWrongTopicCounts;
	}

	public void setRankToday(int rankToday) {
		this.rankToday = rankToday;
	}

}
