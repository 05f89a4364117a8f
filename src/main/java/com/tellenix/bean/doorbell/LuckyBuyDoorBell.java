/*
 * Carries the event id and stage number that together pick one stage. knockTheDoor is not
 * overridden here, so it returns null.
 */
package com.tellenix.bean.doorbell;

/**
 * 幸运购某一期详情页面的门铃：活动 id 与期数一起确定一期
 */
public class LuckyBuyDoorBell extends BaseDoorBell {

    private int eventId;
    private int stageNo;

    public LuckyBuyDoorBell(int eventId, int stageNo) {
        this.eventId = eventId;
        this.stageNo = stageNo;
    }

    public int getEventId() {
        return eventId;
    }

    public int getStageNo() {
        return stageNo;
    }
}
