/*
 * Holds the version details of one topic resource package. The version number is fixed at
 * construction, and the update description, type, file size and time are filled in afterwards
 * through setters.
 */
package com.tellenix.func.topicres;

/**
 * 题库资源包的版本信息，来自 everstarversion.xml：版本号，及 UpdateInfo 节点的更新说明、更新类型、大小和时间。
 */
public class TopicVersionInfo {

    private final float version;
    private String updateDesc;
    private int updateType;
    private long fileSize;
    private long updateTime;

    public TopicVersionInfo(float version) {
        this.version = version;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
