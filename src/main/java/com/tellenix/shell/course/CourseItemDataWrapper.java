/*
 * Wraps one row for the course list: a non-null row kind plus an optional payload, with the kind's
 * position in its enum serving as the row's item-type number.
 */
package com.tellenix.shell.course;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.apache.commons.lang3.Validate;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class CourseItemDataWrapper implements MultiItemEntity {
    private final CourseItemType courseItemType;
    private final Object data;

    public CourseItemDataWrapper(@NonNull CourseItemType courseItemType,@Nullable Object data) {
        // A null type throws here rather than later inside getItemType.
        Validate.notNull(courseItemType);
        this.courseItemType = courseItemType;
        this.data = data;
    }

    @Nullable
    public Object getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return courseItemType.getItemType();
    }

    @AllArgsConstructor
    enum CourseItemType implements MultiItemEntity{
        BOOK("图书"),
        RELATE_COURSE("相关课程"),
        COURSE_UPDATE("课程升级"),
        DIVIDER("分割线"),
        MY_COURSE("我的课程"),
        COURSE_INTRODUCE("课程介绍"),
        LUCY_BUY("幸运购课");

        @Getter
        final String categoryName;

        @Override
        public int getItemType() {
            // The ordinal is the item-type number, e.g. BOOK is 0 and DIVIDER is 3, so reordering
            // the constants changes the number each row reports.
            return this.ordinal();
        }
    }

}
