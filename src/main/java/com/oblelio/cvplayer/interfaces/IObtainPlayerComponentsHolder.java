/*
 * Supplies the PlayerComponentsHolder; IPlayerView extends this and accepts a provider.
 */
package com.oblelio.cvplayer.interfaces;

import com.oblelio.cvplayer.PlayerComponentsHolder;

public interface IObtainPlayerComponentsHolder {
    PlayerComponentsHolder getPlayerComponentsHolder();
}
