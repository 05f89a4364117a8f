/*
 * A meta-annotation for filtering by TopicMode. It applies only to annotation types, is kept in
 * source only and lists modes to match, or to exclude when exclusive is true; the default list is
 * empty.
 */
package com.tellenix.filter;

import com.tellenix.enumerate.TopicMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模式过滤
 */
@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface TopicModeFilter {
    TopicMode[] topicModes() default {};

    /**
     * {@code true}表示互斥，即过滤方式为排除
     */
    boolean exclusive() default false;
}
