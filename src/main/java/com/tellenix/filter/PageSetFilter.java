/*
 * A meta-annotation that describes a filter over PageSet values: the listed pages are matched, or
 * excluded when exclusive is true. SOURCE retention drops it after compilation, so reflection
 * cannot read it.
 */
package com.tellenix.filter;

import com.tellenix.enumerate.PageSet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface PageSetFilter {
    PageSet[] pageSets() default {};

    /**
     * {@code true}表示互斥，即过滤方式为排除
     */
    boolean exclusive() default false;
}
