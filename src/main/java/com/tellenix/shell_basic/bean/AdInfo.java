/*
 * Carries an advertisement response whose items feed ESBanner directly, each AdItem mapping adpic,
 * title and link onto the banner's image, title and link accessors.
 */
package com.tellenix.shell_basic.bean;

import android.support.annotation.Keep;

import com.tellenix.contract.widget.banner.ESBanner;

import java.util.List;

@Keep
public class AdInfo {

    public int code;
    public String basepath;
    public List<AdItem> list;

    public static class AdItem implements ESBanner.BannerItemData {

        public String title;
        public String link;
        public String adpic;

        @Override
        public String getImageUrl() {
            return adpic;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getLinkUrl() {
            return link;
        }

        /**
         * Returns null for every item; no field backs this value.
         */
        @Override
        public String getEternal() {

            return null;
        }
    }
}
