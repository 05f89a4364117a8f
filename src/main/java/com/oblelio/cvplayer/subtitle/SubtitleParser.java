/*
 * Parses subtitle text delivered through the load callback into timed pieces, then looks up the
 * text to show at a playback time. onLoadSuccess passes the raw text to parseSubtitleStr, which
 * fills the shared piece list with start and end times in milliseconds. getSubtitleByTime and
 * isReady read that same list afterwards.
 */
package com.oblelio.cvplayer.subtitle;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析字幕Str
 */
public class SubtitleParser implements ILoadSubtitleCallback {
    /**
     * 正则表达式
     */
    private static final String REG = "\\d+\\r\\n(\\d{2}:\\d{2}:\\d{2},\\d{3}) --> (\\d{2}:\\d{2}:\\d{2},\\d{3})\\r\\n(.*?)\\r\\n\\r\\n";
    /**
     * 字幕列表
     */
    private final List<Piece> mPieceList = Collections.synchronizedList(new ArrayList<Piece>());


    /**
     * 解析字幕String
     *
     * @param subtitleStr 字幕String
     */
    private void parseSubtitleStr(String subtitleStr) {
        // Each block is an index line, a start --> end line and its text, separated by \r\n and
        // closed by a blank line. DOTALL lets the lazy text group span several lines, up to the
        // first blank line.
        Pattern pattern = Pattern.compile(REG, Pattern.DOTALL);
        Matcher matcher = pattern.matcher(subtitleStr);
        // A new load replaces the pieces from any earlier load instead of appending to them.
        mPieceList.clear();
        while (matcher.find()) {
            Piece piece = new Piece();
            piece.setStart(parseTime(matcher.group(1)));
            piece.setEnd(parseTime(matcher.group(2)));
            piece.setContent(matcher.group(3));
            mPieceList.add(piece);
        }
    }

    /**
     * 解析时间String
     *
     * @param timeStr 时间String 形如 02:32:53,562
     * @return 计算结果为毫秒数
     */
    private int parseTime(String timeStr) {
        // Example: 02:32:53,562 gives 562 + 2*3600000 + 32*60000 + 53*1000 = 9173562 ms.
        int result = 0;
        String[] split = timeStr.split(",");
        int ms = Integer.parseInt(split[1]);
        result += ms;
        String[] hms = split[0].split(":");
        int hour = Integer.parseInt(hms[0]);
        if (hour != 0) {
            result += hour * 60 * 60 * 1000;
        }
        int minute = Integer.parseInt(hms[1]);
        if (minute != 0) {
            result += minute * 60 * 1000;
        }
        int second = Integer.parseInt(hms[2]);
        if (second != 0) {
            result += second * 1000;
        }
        return result;
    }

    /**
     * 根据时间戳找到应该显示的字幕内容
     */
    public String getSubtitleByTime(long timestamp) {
        String subtitle = "";
        for (int i = 0; i < mPieceList.size(); i++) {
            Piece piece = mPieceList.get(i);
            // Both ends are inclusive, and the first matching piece in list order wins; with no
            // match the empty string is returned.
            if (piece.getStart() <= timestamp && timestamp <= piece.getEnd()) {
                subtitle = piece.getContent();
                break;
            }

        }
        return subtitle;
    }

    /**
     * 是否解析完毕
     */
    public boolean isReady() {
        // Stays false when the text contained no matching block.
        return !mPieceList.isEmpty();
    }

    @Override
    public void onLoadSuccess(@NonNull String language, @NonNull String subtitleText) {
        parseSubtitleStr(subtitleText);
    }

    @Override
    public void onLoadFail() {

    }
}
