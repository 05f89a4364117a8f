/*
 * Receives the new IPlayerView when the video view changes.
 */
package com.oblelio.cvplayer.interfaces;

public interface IPlayerComponentsActionGenerator {
    void onVideoViewChange(IPlayerView playerView);
}
