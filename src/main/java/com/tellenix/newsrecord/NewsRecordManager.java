/*
 * Keeps a view count per news id in the private SharedPreferences file named by PREF_NAME, reached
 * through one lazily created shared instance. Int ids are turned into their decimal string and
 * used as the key, so 42 and "42" share one counter.
 */
package com.tellenix.newsrecord;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.contract.AppComponent;

/**
 * 新闻记录
 */

public class NewsRecordManager {
    public static final String PREF_NAME = "NewsRecord";
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile NewsRecordManager instance;
    private SharedPreferences prefs;

    private NewsRecordManager(){
        prefs = AppComponent.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static NewsRecordManager getInstance(){
        if (instance == null){
            synchronized (NewsRecordManager.class){
                if (instance == null){
                    instance = new NewsRecordManager();
                }
            }
        }
        return instance;
    }

    public int incrementCount(int newsId){
        return incrementCount(newsId + "");
    }

    public int incrementCount(String newsId){
        int count = prefs.getInt(newsId, 0);
        // The pre-increment stores and returns the new value: a first call for an id reads the
        // default 0, writes 1 and returns 1. apply() writes to disk in the background.
        prefs.edit().putInt(newsId, ++count).apply();
        return count;
    }

    public int getCount(int newsId){
        return getCount(newsId + "");
    }

    public int getCount(String newsId){
        return prefs.getInt(newsId, 0);
    }

    public boolean isRecorded(int newsId){
        return isRecorded(newsId + "");
    }

    public boolean isRecorded(String newsId){
        // An id counts as recorded once incrementCount has run for it at least once.
        return getCount(newsId) != 0;
    }
}
