/*
 * Holds one subtitle entry: start and end times plus the text, all set and read through plain
 * accessors.
 */
package com.oblelio.cvplayer.subtitle;

/**
 * 一条字幕：开始、结束时间（毫秒）和内容
 */
public class Piece {
    /**
     * start and end default to 0 and content to null until their setters are called.
     */
    private int start;
    private int end;
    private String content;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
