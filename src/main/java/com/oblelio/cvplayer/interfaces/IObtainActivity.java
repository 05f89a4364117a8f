/*
 * Supplies an AppCompatActivity to code that needs one.
 */
package com.oblelio.cvplayer.interfaces;

import android.support.v7.app.AppCompatActivity;

public interface IObtainActivity {
    AppCompatActivity getActivity();
}
