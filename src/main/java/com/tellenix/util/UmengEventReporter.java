/*
 * Records a custom event only as one debug log line.
 */
package com.tellenix.util;

import java.util.Map;

/**
 * 自定义事件的统计
 */
public class UmengEventReporter {
    private static final String TAG = "UmengEventReporter";

    /**
     * @param eventId    事件id
     * @param attributes 事件的属性
     */
    public static void reportEvent(String eventId, Map<String, ?> attributes) {
        // Only logs the id followed by the map's string form.
        LogUtil.logDebug(TAG, eventId + " " + attributes);
    }
}
