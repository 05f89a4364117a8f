/*
 * Host-facing view hooks: trigger a reload and set the medal threshold.
 */
package com.tellenix.func.testpaper;

public interface DailyHistoryView {
    void reload();

    void setMedalThreshold(int medalThreshold);
}
