/*
 * Base for course list item holders: it keeps a required page navigator that subclasses use for
 * their tap targets, and each subclass fills one item of type T in setData, which receives a base
 * URL for relative resource paths.
 */
package com.tellenix.shell.course.viewholder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellenix.contract.IPageNavigator;

import org.apache.commons.lang3.Validate;

public abstract class BaseCourseViewHolder<T> extends BaseViewHolder {
    private final IPageNavigator pageNavigator;

    public BaseCourseViewHolder(View itemView, IPageNavigator pageNavigator) {
        super(itemView);
        this.pageNavigator = pageNavigator;
        // Construction fails with a NullPointerException on a null navigator, which is what lets
        // getPageNavigator promise a non-null result.
        Validate.notNull(pageNavigator);
    }

    public BaseCourseViewHolder(ViewGroup parent, @LayoutRes int layoutId, IPageNavigator pageNavigator) {
        // The layout is inflated against the parent but not attached (false), so the parent's
        // layout params apply while the list attaches the view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), pageNavigator);
    }

    @NonNull
    public IPageNavigator getPageNavigator() {
        return pageNavigator;
    }

    public abstract void setData(String resBaseUrl, T data);
}
