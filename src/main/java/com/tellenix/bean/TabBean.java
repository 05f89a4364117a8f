/*
 * Immutable tab label for the course map, pairing a class name with whether that class is locked.
 * Both values are fixed at construction.
 */
package com.tellenix.bean;

/**
 * 听课地图的班级标签：班级名、是否锁定
 */
public class TabBean extends God {
    private final String className;
    private final boolean classLock;

    public TabBean(String className, boolean classLock) {
        this.className = className;
        this.classLock = classLock;
    }

    public String getClassName() {
        return className;
    }

    public boolean isClassLock() {
        return classLock;
    }
}
