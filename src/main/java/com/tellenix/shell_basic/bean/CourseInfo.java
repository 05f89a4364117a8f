/*
 * Holds a course response: a product, several lists of priced courses, packaged VIP products and
 * books, plus a flag enabling one-price purchase. Nested beans describe VIP packages with their
 * catalogs, book entries that reuse PricesBean, and a title-and-icon divider for video lists.
 */
package com.tellenix.shell_basic.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tellenix.bean.ProductBean;
import com.tellenix.contract.communicate.ICourseDataManager;

import java.util.List;

@Keep
public class CourseInfo {


    private int code;

    private String basepath;
    private ProductBean product;
    private List<PricesBean> prices;
    private List<PricesBean> updatedCourses;
    private List<PricesBean> relativedCourses;

    /**
     * 打包的vip 产品
     */
    private List<VipsBean> vips;
    private List<BooksBean> books;

    private int onePriceFlag;
    /**
     * True for any positive onePriceFlag; zero or negative values disable it.
     */
    public boolean enableLuckBuy() {
        return onePriceFlag > 0;
    }

    public boolean isEmpty() {

        // Counts as empty only when all five lists are null or empty; product, code and basepath
        // are not considered. For example a null prices list and a one-item books list give false.
        return listIsEmpty(prices) && listIsEmpty(vips) && listIsEmpty(relativedCourses) && listIsEmpty(updatedCourses) && listIsEmpty(books);

    }

    /**
     * A null list is treated like an empty one.
     */
    public boolean listIsEmpty(List list) {
        return null == list ||list.isEmpty();
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<VipsBean> getVips() {
        return vips;
    }

    public void setVips(List<VipsBean> vips) {
        this.vips = vips;
    }


    public List<BooksBean> getBooks() {
        return books;
    }

    public void setBooks(List<BooksBean> books) {
        this.books = books;
    }

    public List<PricesBean> getRelativedCourses() {
        return relativedCourses;
    }

    /**
     * 更新的课程
     */
    public List<PricesBean> getUpdatedCourses() {
        return updatedCourses;
    }

    public static class BooksBean extends PricesBean {

        /**
         * Reports item type 0 whatever PricesBean itself would return.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

    public static class VipsBean implements Comparable<VipsBean> {

        private PricesBean price;
        private List<CatalogsBean> catalogs;

        /**
         * Starts as VIP_STATE.OFF (0); the class offers no setter for it.
         */
        private int status = VIP_STATE.OFF;

        public PricesBean getPrice() {
            return price;
        }

        public void setPrice(PricesBean price) {
            this.price = price;
        }

        public List<CatalogsBean> getCatalogs() {
            return catalogs;
        }

        public void setCatalogs(List<CatalogsBean> catalogs) {
            this.catalogs = catalogs;
        }

        @Nullable
        public ICourseDataManager.IVideoRecorderInfo videoRecorderInfo;

        private long getUpdateTime(VipsBean infoData) {

            return 0;
        }

        @Override
        public int compareTo(@NonNull VipsBean o) {
            // Orders later update times first: with this at 5 and o at 9 the result is -5 + 9 = 4,
            // positive, so this sorts after o. The long sum goes through Math.round's float
            // overload to fit the int result.
            return Math.round(-getUpdateTime(this) + getUpdateTime(o));
        }

        public int getStatus() {
            return status;
        }

        public static class CatalogsBean {
            private int parentId;
            private String parentName;
            private String priceId;
            @Nullable
            public ICourseDataManager.IVideoRecorderInfo videoRecorderInfo;

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getPriceId() {
                return priceId;
            }

            /**
             * Returns this so calls can be chained.
             */
            public CatalogsBean setPriceId(String priceId) {
                this.priceId = priceId;
                return this;
            }
        }

        /**
         * 开通/降级状态
         */
        public interface VIP_STATE {
            /**
             * Status values 0 to 3 stored in VipsBean.status as plain ints, so no type check
             * limits status to these four.
             */
            int OFF = 0;
            int ON = 1;
            int LIMIT = 2;

            int UPGRADE = 3;


        }


    }

    public static class VideoDividerBean {

        /**
         * Immutable pair of a label and a drawable resource id; the constructor's icon argument is
         * stored as drawId.
         */
        public final String title;
        public final int drawId;

        public VideoDividerBean(String title, @DrawableRes int icon) {
            this.title = title;
            drawId = icon;
        }
    }
}
