/*
 * Models the video home page response. It carries books, VIP course packages, ads, price entries,
 * related and recently updated courses, a product, a base path and a one-price flag, parsed from
 * JSON by Gson. The nested BooksBean, VideoDividerBean and VipsBean return the item types 4, 3 and
 * 2, which lets a multi-type list adapter (through MultiItemEntity) lay them out differently.
 * VipsBean can also hold a locally attached last play record, which its compareTo uses to sort
 * packages so the most recently watched comes first.
 */
package com.tellenix.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.tellenix.shell_basic.bean.AdInfo;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.List;

public class VideoHomePageBean extends God {

    private List<BooksBean> books;
    private String basepath;
    private List<VipsBean> vips;
    private List<AdInfo.AdItem> ads;
    private List<PricesBean> prices;
    private List<PricesBean> relativedCourses;//相关课程
    private List<PricesBean> updatedCourses;//最近更新
    /**
     * 是否支持One Price，大于0时支持
     */
    private int onePriceFlag;
    private ProductBean product;
    private int code;

    public static VideoHomePageBean objectFromData(String str) {

        return new Gson().fromJson(str, VideoHomePageBean.class);
    }

    /**
     * A flag of 1 or more gives true; 0 or a negative value gives false.
     */
    public boolean enableLuckBuy() {
        return onePriceFlag > 0;
    }

    public List<AdInfo.AdItem> getAds() {
        return ads;
    }

    public String getBasepath() {
        return basepath;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    public int getCode() {
        return code;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public ProductBean getProduct() {
        return product;
    }

    public List<PricesBean> getRelativedCourses() {
        return relativedCourses;
    }

    public List<PricesBean> getUpdatedCourses() {
        return updatedCourses;
    }

    public List<VipsBean> getVips() {
        return vips;
    }

    /**
     * True only when all five lists (prices, vips, related courses, updated courses and books) are
     * empty by CollectionUtils2. The ads and product fields are not considered.
     */
    public boolean isEmpty() {
        return CollectionUtils2.isEmpty(prices) && CollectionUtils2.isEmpty(vips) && CollectionUtils2.isEmpty(relativedCourses)
                && CollectionUtils2.isEmpty(updatedCourses) && CollectionUtils2.isEmpty(books);
    }

    public void setAds(List<AdInfo.AdItem> ads) {
        this.ads = ads;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setBooks(List<BooksBean> books) {
        this.books = books;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setVips(List<VipsBean> vips) {
        this.vips = vips;
    }

    /**
     * A price entry shown as a book row, reported with item type 4.
     */
    public static class BooksBean extends PricesBean {
        @Override
        public int getItemType() {
            return 4;
        }
    }

    /**
     * A section header row with item type 3, built from a string resource and a drawable resource
     * that cannot change afterwards.
     */
    public static class VideoDividerBean extends God implements MultiItemEntity {
        private final int drawId;
        private final int strId;
        /**
         * Public and not set by the constructor, so it stays null until a caller assigns it.
         */
        public CharSequence title;

        public VideoDividerBean(@StringRes int strId, @DrawableRes int drawId) {
            this.strId = strId;
            this.drawId = drawId;
        }

        public int getDrawId() {
            return drawId;
        }

        @Override
        public int getItemType() {
            return 3;
        }

        public int getStrId() {
            return strId;
        }
    }

    /**
     * VIP课程
     */
    public static class VipsBean extends God implements MultiItemEntity, Comparable<VipsBean> {
        private List<CatalogsBean> catalogs;
        private PricesBean price;
        /**
         * Starts as VIP_STATE.OFF (0) when no status is given.
         */
        private int status = VIP_STATE.OFF;

        public List<CatalogsBean> getCatalogs() {
            return catalogs;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        public VideoPlayInfoBean getLastVideoPlayInfoBean() {
            return mLastVideoPlayInfoBean;
        }

        /**
         * Marked transient, so Gson never fills it; it comes only from setLastVideoPlayInfoBean.
         */
        private transient VideoPlayInfoBean mLastVideoPlayInfoBean;

        /**
         * Returns -1 when the bean or its last play record is null; otherwise it returns the
         * record's update time.
         */
        private long getUpdateTime(VipsBean vipsBean) {
            return vipsBean != null ? (vipsBean.getLastVideoPlayInfoBean() != null ? vipsBean.getLastVideoPlayInfoBean().getUpdateTime() : -1) : -1;
        }

        public PricesBean getPrice() {
            return price;
        }

        /**
         * Sorts by update time, newest first. For example, this at 200 and the other at 100 gives
         * -200 + 100 = -100, so this sorts first. Packages with no record count as -1 and
         * therefore go after any package with a positive update time.
         */
        @Override
        public int compareTo(@NonNull VipsBean another) {
            return Math.round(-getUpdateTime(this) + getUpdateTime(another));
        }

        /**
         * @see VIP_STATE
         */
        public int getStatus() {
            return status;
        }

        public void setCatalogs(List<CatalogsBean> catalogs) {
            this.catalogs = catalogs;
        }

        public void setLastVideoPlayInfoBean(VideoPlayInfoBean lastVideoPlayInfoBean) {
            mLastVideoPlayInfoBean = lastVideoPlayInfoBean;
        }

        public void setPrice(PricesBean price) {
            this.price = price;
        }

        /**
         * Integer codes for a VIP package status: 0 off, 1 on, 2 time-limited, 3 upgrade.
         */
        public interface VIP_STATE {
            /**
             * 关闭
             */
            int OFF = 0;
            /**
             * 开启
             */
            int ON = 1;
            /**
             * 时效
             */
            int LIMIT = 2;
            /**
             * 升级
             */
            int UPGRADE = 3;
        }

        public static class CatalogsBean extends God {


            /**
             * May be null. It is not transient, so Gson maps it from the key "mVideoPlayInfoBean",
             * and it can also be set through the chaining setter.
             */
            @Nullable
            private VideoPlayInfoBean mVideoPlayInfoBean;
            private String priceId;
            private int parentId;
            private String parentName;

            public int getParentId() {
                return parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public String getPriceId() {
                return priceId;
            }

            @Nullable
            public VideoPlayInfoBean getVideoPlayInfoBean() {
                return mVideoPlayInfoBean;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public CatalogsBean setPriceId(String priceId) {
                this.priceId = priceId;
                return this;
            }

            public CatalogsBean setVideoPlayInfoBean(VideoPlayInfoBean videoPlayInfoBean) {
                mVideoPlayInfoBean = videoPlayInfoBean;
                return this;
            }
        }
    }
}
