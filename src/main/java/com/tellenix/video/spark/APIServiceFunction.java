/*
 * Builds the video-info query address by appending the JSON format flag and the video id to a
 * fixed endpoint.
 */
package com.tellenix.video.spark;

/**
 * 视频云服务的接口地址
 */
public class APIServiceFunction {
    private static final String VIDEO_INFO_URL = "http://spark.bokecc.com/api/video/v2";

    /**
     * 查询视频信息（标题、时长、封面、各清晰度大小）
     */
    public static String getQueryVideoInfoUrl(String videoId) {
        // The id is concatenated as given, without URL encoding.
        return VIDEO_INFO_URL + "?format=json&videoid=" + videoId;
    }
}
