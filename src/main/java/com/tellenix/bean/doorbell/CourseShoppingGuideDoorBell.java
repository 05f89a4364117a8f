/*
 * Bundles what a course shopping guide page shows: prices, the course, its video categories and
 * default videos, the teachers, and two URLs. The one constructor sets all of these, and they are
 * then exposed only through getters. message is the only value that can be set later, through the
 * chainable setMessage.
 */
package com.tellenix.bean.doorbell;

import android.support.annotation.Nullable;

import com.tellenix.bean.CourseShoppingGuideBean;
import com.tellenix.shell_basic.bean.PricesBean;

import java.util.ArrayList;

/**
 * 课程购物指南页面的门铃
 */
public class CourseShoppingGuideDoorBell extends BaseDoorBell {

    private PricesBean mPricesBean;

    /**
     * May be null, so code reading getCourseBean must check before use.
     */
    @Nullable
    private CourseShoppingGuideBean.CourseBean mCourseBean;

    /**
     * Also nullable; a missing category list is stored as null.
     */
    @Nullable
    private ArrayList<CourseShoppingGuideBean.VideoCategory> mVideoCategoryList;

    private ArrayList<CourseShoppingGuideBean.Teacher> mTeacherList;

    private String mLinkUrl;

    private String mBaseUrl;

    private String message;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Nullable
    public CourseShoppingGuideBean.CourseBean getCourseBean() {
        return mCourseBean;
    }

    /**
     * 默认的视频列表
     */
    private ArrayList<CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean> mDefaultVideoList;
    /**
     * The list is returned as stored, so a caller's changes to it are seen by every other reader
     * of this object.
     */
    public ArrayList<CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean> getDefaultVideoList() {
        return mDefaultVideoList;
    }
    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getMessage() {
        return message;
    }

    public PricesBean getPricesBean() {
        return mPricesBean;
    }

    public ArrayList<CourseShoppingGuideBean.Teacher> getTeacherList() {
        return mTeacherList;
    }

    @Nullable
    public ArrayList<CourseShoppingGuideBean.VideoCategory> getVideoCategoryList() {
        return mVideoCategoryList;
    }

    /**
     * Returns this so the message can be attached right after construction, e.g. new
     * CourseShoppingGuideDoorBell(...).setMessage(text).
     */
    public CourseShoppingGuideDoorBell setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Stores each argument as given, with no copying or null checks; message stays null until
     * setMessage is called.
     */
    public CourseShoppingGuideDoorBell(PricesBean pricesBean,
                                       CourseShoppingGuideBean.CourseBean courseBean,
                                       ArrayList<CourseShoppingGuideBean.VideoCategory> videoCategoryList,
                                       ArrayList<CourseShoppingGuideBean.Teacher> teacherList,
                                       String linkUrl,
                                       String baseUrl,
                                       ArrayList<CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean> defaultVideoList) {
        mPricesBean = pricesBean;
        mCourseBean = courseBean;
        mVideoCategoryList = videoCategoryList;
        mTeacherList = teacherList;
        mLinkUrl = linkUrl;
        mBaseUrl = baseUrl;
        mDefaultVideoList=defaultVideoList;

    }
}
