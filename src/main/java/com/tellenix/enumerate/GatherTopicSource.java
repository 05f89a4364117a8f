/*
 * Enumerates topic sources, each pairing a numeric id with a string resource for its label. A
 * static SparseArray built once from values() gives lookup by id, and getDesc resolves the label
 * through a Context.
 */
package com.tellenix.enumerate;

import android.content.Context;
import android.util.SparseArray;

import com.xinghengedu.escode.R;

public enum  GatherTopicSource {
    All(0,R.string.all),
    FreeTopic(1,R.string.chapter_practice),
    MockExam(2, R.string.practice_exams),
    HistoryTopic(3, R.string.calendar_years_exams),
    ForecastTopic(4, R.string.high_exams), //预测试题
    JINZHUNYATI(5,R.string.JingZhunYaTiActivity)
    ;

    private final int id;
    private final int stringId;

    private static final SparseArray<GatherTopicSource> SOURCE_SPARSE_ARRAY=new SparseArray<>();
    static{
        for (GatherTopicSource gatherTopicSource : values()) {
           SOURCE_SPARSE_ARRAY.put(gatherTopicSource.getId(),gatherTopicSource);
        }
    }

    private GatherTopicSource(int id, int stringId) {
        this.id = id;
        this.stringId = stringId;
    }

    /**
     * Looks up the id in the table and falls back to All for unknown ids: from(4) gives
     * ForecastTopic, from(7) gives All.
     */
    public static GatherTopicSource from(int id){
        return SOURCE_SPARSE_ARRAY.get(id,All);
    }

    public String getDesc(Context context) {
        return context.getResources().getString(stringId);
    }

    public int getId() {
        return id;
    }


}
