/*
 * Handles a back press and returns a boolean result to the caller.
 */
package com.oblelio.cvplayer.interfaces;

public interface IOnBackPress {
    boolean onBackPress();
}
