/*
 * Read-only holder for the course home page's ad image and a free lesson's image, teacher and
 * course. With no setters or constructor, values arrive only by reflection.
 */
package com.tellenix.bean;

/**
 * 课程首页的产品信息：启动广告图，免费试听课
 */
public class ProductBean extends God {
    private String adImg;
    private String freeImg;
    private String freeTeacher;
    private String freeCourse;

    public String getAdImg() {
        return adImg;
    }

    public String getFreeImg() {
        return freeImg;
    }

    public String getFreeTeacher() {
        return freeTeacher;
    }

    public String getFreeCourse() {
        return freeCourse;
    }
}
