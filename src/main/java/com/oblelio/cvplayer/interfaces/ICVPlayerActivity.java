package com.oblelio.cvplayer.interfaces;

import android.support.v7.app.AppCompatActivity;

/**
 * 抽象了Activity的功能
 */
public interface ICVPlayerActivity {

    /**
     * @return Activity活着
     */
    AppCompatActivity getActivity();
}
