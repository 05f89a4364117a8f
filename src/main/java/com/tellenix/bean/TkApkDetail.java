/*
 * Models a nested product listing: the top object holds a DataBean whose row list carries
 * ProductDetail entries, each a flat set of string attributes such as name, status, several URL
 * fields and a hot flag. CategoryProduct groups one ProductDetail with a list of further
 * ProductDetail entries for the same product. All classes extend God and expose plain getters and
 * setters, and the outer class is marked deprecated.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TkApkDetail extends God {

    /**
     * No default value, so getData returns null until a DataBean is assigned.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends God {

        /**
         * Also has no default, so getRow can return null, unlike the list in CategoryProduct.
         */
        private List<ProductDetail> row;

        public List<ProductDetail> getRow() {
            return row;
        }

        public void setRow(List<ProductDetail> row) {
            this.row = row;
        }

        public static class ProductDetail extends God {
            private String parentid;
            private String id;
            private String ad;
            private String apkname;
            private String value;
            private String dmurl;
            private String pcdurl;
            private String yybdurl;
            private String iosdurl;
            private String status;
            private String name;
            private String qrcode;
            private String productType;
            private String ishot;

            /**
             * Transient, so left out of Java serialization; it starts false and is read and
             * written directly through the public field.
             */
            public transient boolean dataIsReady = false;
            /**
             * Holds one of the ItemType constants and starts at NORMAL; transient like
             * dataIsReady.
             */
            private transient int type = ItemType.NORMAL;

            /**
             * Plain integer constants for type, three values from 0 to 2.
             */
            public interface ItemType {
                int NORMAL = 0;
                int SORT_ITEM = 1;
                int HOT_ITEM = 2;
            }

            public String getAd() {
                return ad;
            }

            public String getApkname() {
                return apkname;
            }

            public String getDmurl() {
                return dmurl;
            }

            public String getId() {
                return id;
            }

            public String getIosdurl() {
                return iosdurl;
            }

            public String getName() {
                return name;
            }

            public String getParentid() {
                return parentid;
            }

            public String getPcdurl() {
                return pcdurl;
            }

            public String getProductType() {
                return productType;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getStatus() {
                return status;
            }

            public String getValue() {
                return value;
            }

            public String getYybdurl() {
                return yybdurl;
            }

            public boolean isHot() {
                // Only the exact string "1" counts as hot; null, "0", "true" or any other text
                // gives false, and TextUtils.equals handles a null field without throwing.
                return TextUtils.equals("1", ishot);
            }

            public void setAd(String ad) {
                this.ad = ad;
            }

            public void setApkname(String apkname) {
                this.apkname = apkname;
            }

            public void setDmurl(String dmurl) {
                this.dmurl = dmurl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIosdurl(String iosdurl) {
                this.iosdurl = iosdurl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentid(String parentid) {
                this.parentid = parentid;
            }

            public void setPcdurl(String pcdurl) {
                this.pcdurl = pcdurl;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setYybdurl(String yybdurl) {
                this.yybdurl = yybdurl;
            }
        }

    }

    //region 一个产品有多个apk地址

    public static class CategoryProduct extends God {
        /**
         * The main entry for the product; null until setProductDetail is called.
         */
        private DataBean.ProductDetail mProductDetail;
        /**
         * Starts as an empty list, so it is never null on a new instance.
         */
        private List<DataBean.ProductDetail> mProductDetailList = new ArrayList<>();

        public DataBean.ProductDetail getProductDetail() {
            return mProductDetail;
        }

        public List<DataBean.ProductDetail> getProductDetailList() {
            // Returns the field itself, not a copy, so callers add entries by modifying the
            // returned list.
            return mProductDetailList;
        }

        public CategoryProduct setProductDetail(DataBean.ProductDetail productDetail) {
            this.mProductDetail = productDetail;
            // Returns this so creation and assignment can be chained in one expression.
            return this;
        }
    }

    //endregion

}
