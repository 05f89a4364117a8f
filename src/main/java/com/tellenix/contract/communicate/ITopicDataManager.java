/*
 * Declares Observables over practice data: the most recent practice or exam record, the counts of
 * collected, noted and wrong questions, and two daily-training flags. The record gives its unit,
 * chapter, mode and how far the chapter was done.
 */
package com.tellenix.contract.communicate;

import rx.Observable;

/**
 * 题库做题数据
 */
public interface ITopicDataManager {
    interface ITopicRecorderInfo {
        int getChapterFinishTopicIndex();

        int getChapterId();

        String getChapterName();

        int getChapterTopicCount();

        /**
         * TopicMode 的 localId
         */
        int getTopicMode();

        int getUnitId();

        String getUnitName();
    }

    /**
     * 最近一次练习或考试的记录，没有记录时为null
     */
    Observable<ITopicRecorderInfo> observeTopicRecorderInfo();

    Observable<Integer> observeCollectionSetCount();

    Observable<Integer> observeNoteSetCount();

    Observable<Integer> observeWrongSetCount();

    Observable<Boolean> observeDailyTrainingJoinStatus();

    Observable<Boolean> observeDailyTrainingJoinedCount();
}
