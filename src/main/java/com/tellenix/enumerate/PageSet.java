/*
 * Enumerates page kinds, each with a numeric value and a label resource. convert maps a stored
 * value back to its constant, and getStr resolves the label text through a Context's resources.
 */
package com.tellenix.enumerate;

import android.content.Context;

import com.xinghengedu.escode.R;

public enum PageSet {

    FreeTopic(1, R.string.chapter_practice),
    MockExam(2, R.string.practice_exams),
    HistoryTopic(3, R.string.calendar_years_exams),
    ForecastTopic(4, R.string.forecase_exams),
    MyWrongTopic(5, R.string.wrong_redo),
    MyCollection(8, R.string.myfavorite),
    MyNote(9, R.string.challenging_exercises),
    TopicRank(10, R.string.high_test),
    MyRank(11, R.string.my_ranking),
    CourseMap(12, R.string.course_map),
    AccurateTopic(13, R.string.accurate_topic),
    ;

    private final int value;
    private final int stringId;

    PageSet(int value, int stringId) {
        this.value = value;
        this.stringId = stringId;
    }

    /**
     * Scans every constant in turn; a value with no constant, such as 0, 6 or 7, returns null, so
     * callers must check the result before use.
     */
    public static PageSet convert(int pageSet) {
        for (PageSet set : PageSet.values()) {
            if (set.getValue() == pageSet) {
                return set;
            }
        }
        return null;
    }

    public String getStr(Context context) {
        return context.getResources().getString(stringId);
    }

    public int getStringId() {

        return stringId;
    }

    public int getValue() {
        return value;
    }
}
