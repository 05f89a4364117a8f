package com.tellenix.bean;

/**
 * 答疑板上传图片的返回：图片在服务器上的地址
 */
public class ImageResponse {
    /**
     * Returned exactly as deserialized, or null when absent.
     */
    private String path;

    public String getPath() {
        return path;
    }
}
