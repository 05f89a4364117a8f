/*
 * Holds the duration, current position and target position recorded for a seek.
 */
package com.oblelio.cvplayer;

/**
 * 保存seekTo 时候的信息
 */
public class SeekInfo {
    public long duration;
    public long currentPosition;
    public long seekingPosition;

}
