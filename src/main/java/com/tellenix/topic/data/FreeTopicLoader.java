/*
 * Builds the free-topic list by taking the chapter at the FreeTopic position of the parsed XML
 * chapters and filling in each of its items' question count, the user's latest exam or practice
 * info, and exam and practice info. Returns null when that chapter is null; otherwise it returns
 * the chapter's sections after each item has been updated through its setters.
 */
package com.tellenix.topic.data;

import android.content.Context;

import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.db.DbAdapter;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;

import java.util.List;

/**
 * 试题库的免费试题数据读取工具
 */

public class FreeTopicLoader {


    public static List<UnitTopicBean> loadFreeTopics(Context context, String userName){
        Chapter chapter = (Chapter) XmlResourceParser.getInstance(context.getApplicationContext()).getChapters().get(PageSet.FreeTopic.ordinal());
        List<UnitTopicBean> freeTopicList = null;
        if(chapter != null){
            freeTopicList = chapter.getSections();
            for(UnitTopicBean topic: freeTopicList){
                List<TKItem> items = topic.getItems();
                for(TKItem tkItem: items){
                    tkItem.setTotal(DbAdapter.getTestNumberCount(context, tkItem.getId()));//获取试题数目
                    // The exam and practice doorbells carry the same item id, item name, section
                    // name and page, and differ only in TopicMode, so the helper lookups are keyed
                    // by mode.
                    final HasChapterTopicDoorBell examDoorbell = new HasChapterTopicDoorBell(tkItem.getId(), tkItem.getName(), topic.getName(),PageSet.FreeTopic, TopicMode.Exam);
                    // The user name only enters here, so the latest exam or practice record is per
                    // user, while the count and the exam and practice info are looked up without
                    // it.
                    tkItem.setHasChapterTopicInfo(com.tellenix.data.topic.TopicDataOperator.getLatestExamPracticeInfo(context,userName, String.valueOf(tkItem.getId())));
                    tkItem.setExamInfo(TopicDataHelper.getExamInfo(context, examDoorbell));
                    final HasChapterTopicDoorBell practiceDoorbell = new HasChapterTopicDoorBell(tkItem.getId(), tkItem.getName(), topic.getName(),PageSet.FreeTopic, TopicMode.Practice);
                    tkItem.setPracticeInfo(TopicDataHelper.getPracticeInfo(context,practiceDoorbell));
                }
            }
        }
        return freeTopicList;
    }


}
