// Stand-in for ShareSDK's Platform: a share target. Nothing is sent off this machine and no
// platform client exists here, so share() logs what would have been shared and reports onCancel
// (nothing was shared) to the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;

/**
 * Subclasses supply only getName; each Platform keeps a single listener, replaced by every
 * setPlatformActionListener call, and ShareParams only holds what its setters were given, for the
 * log line that toString builds (imageData shows only whether a bitmap was set).
 */
public abstract class Platform {
    private static final String TAG = "ShareSDK";
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    /** The action reported to the listener for share(). */
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i(TAG, "not shared to " + getName() + " (no platform here): " + params);
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private String[] imageArray;
        private String site;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        @Override
        public String toString() {
            return "ShareParams{shareType=" + shareType + ", title=" + title + ", titleUrl=" + titleUrl
                    + ", text=" + text + ", url=" + url + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath
                    + ", imageData=" + (imageData != null) + ", imageArray=" + Arrays.toString(imageArray)
                    + ", site=" + site + ", siteUrl=" + siteUrl + "}";
        }
    }
}
