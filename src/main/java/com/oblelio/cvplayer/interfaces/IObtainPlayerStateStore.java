/*
 * Supplies the PlayerStateStore; IPlayerView extends this and accepts a provider.
 */
package com.oblelio.cvplayer.interfaces;

import com.oblelio.cvplayer.PlayerStateStore;

public interface IObtainPlayerStateStore {

    PlayerStateStore getPlayerStateStore();
}
