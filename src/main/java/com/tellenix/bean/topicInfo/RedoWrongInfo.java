/*
 * Session state for redoing wrong answers, keyed by a main test item and a wrong status, which
 * together form the zone id.
 */
package com.tellenix.bean.topicInfo;

/**
 * 错题重做集
 */

public class RedoWrongInfo extends DoTopicInfo {

    private int mainTestItem;
    private int topicWrongStatus;

    public RedoWrongInfo(int mainTestItem, int topicWrongStatus) {
        this.mainTestItem = mainTestItem;
        this.topicWrongStatus = topicWrongStatus;
    }


    /**
     * 创建ZoneId
     *
     * @param mainTestItem
     * @param topicWrongStatus
     * @return
     */
    public static String createZoneId(int mainTestItem, int topicWrongStatus) {
        // Joins the two numbers with a colon, e.g. 3 and 1 give "3:1"; it is static so a zone id
        // can be built without an instance.
        return mainTestItem + ":" + topicWrongStatus;
    }

    public int getMainTestItem() {
        return mainTestItem;
    }

    public int getTopicWrongStatus() {
        return topicWrongStatus;
    }

    @Override
    public String getZoneId() {
        // Goes through the getters, so a subclass that overrides them changes the id too.
        return createZoneId(getMainTestItem(), getTopicWrongStatus());
    }

    public RedoWrongInfo setMainTestItem(int mainTestItem) {
        this.mainTestItem = mainTestItem;
        return this;
    }

    public RedoWrongInfo setTopicWrongStatus(int topicWrongStatus) {
        this.topicWrongStatus = topicWrongStatus;
        return this;
    }
}
