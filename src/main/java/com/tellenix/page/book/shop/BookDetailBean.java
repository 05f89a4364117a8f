/*
 * Holds the parsed book-detail response that BuyBookFragment.loadBookDetail receives: an outer
 * wrapper with a path string, a numeric code and one nested DetailBean that carries the book's
 * fields. Both classes are plain mutable beans with a no-argument constructor and matching getter
 * and setter pairs. Of the nested fields, BuyBookFragment reads only name, price and id, and it
 * reaches each of them through getDetail().
 */
package com.tellenix.page.book.shop;

import android.support.annotation.Keep;

@Keep
public class BookDetailBean {

    private String basepath;
    private int code;
    /**
     * showBookDetail reads name, price and id through this reference directly, so it must be
     * non-null whenever a response reaches the success callback.
     */
    private DetailBean detail;

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    @Keep
    public static class DetailBean {

        /**
         * String fields stay null, and int and boolean fields stay 0 and false, until their
         * setters run, so an unset value looks the same as a real 0 or false.
         */
        private String adpic;
        private int appleprice;
        private int clickNum;
        private String crmMemo;
        /**
         * This price is a String, while price and appleprice are ints, so comparing them needs
         * parsing.
         */
        private String crmprice;
        private String crmstatus;
        private String discount;
        private boolean goumai;
        /**
         * The route carries the product id as a string, but this id is numeric; showBookDetail
         * turns 1001 into "1001" with String.valueOf to match order events.
         */
        private int id;
        private boolean ishot;
        private boolean isshu;
        private boolean isxiti;
        private String livevip;
        private String memo;
        /**
         * Used both as the share title and as the order's display name.
         */
        private String name;
        private int paymode;
        /**
         * Passed unchanged to OrderDoorBell as a whole number; this class does no scaling or
         * formatting.
         */
        private int price;
        private String shulist;
        private String srange;
        private String status;
        private String zhuanye;

        public String getAdpic() {
            return adpic;
        }

        public void setAdpic(String adpic) {
            this.adpic = adpic;
        }

        public int getAppleprice() {
            return appleprice;
        }

        public void setAppleprice(int appleprice) {
            this.appleprice = appleprice;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public String getCrmMemo() {
            return crmMemo;
        }

        public void setCrmMemo(String crmMemo) {
            this.crmMemo = crmMemo;
        }

        public String getCrmprice() {
            return crmprice;
        }

        public void setCrmprice(String crmprice) {
            this.crmprice = crmprice;
        }

        public String getCrmstatus() {
            return crmstatus;
        }

        public void setCrmstatus(String crmstatus) {
            this.crmstatus = crmstatus;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public boolean isGoumai() {
            return goumai;
        }

        public void setGoumai(boolean goumai) {
            this.goumai = goumai;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIshot() {
            return ishot;
        }

        public void setIshot(boolean ishot) {
            this.ishot = ishot;
        }

        public boolean isIsshu() {
            return isshu;
        }

        public void setIsshu(boolean isshu) {
            this.isshu = isshu;
        }

        public boolean isIsxiti() {
            return isxiti;
        }

        public void setIsxiti(boolean isxiti) {
            this.isxiti = isxiti;
        }

        public String getLivevip() {
            return livevip;
        }

        public void setLivevip(String livevip) {
            this.livevip = livevip;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPaymode() {
            return paymode;
        }

        public void setPaymode(int paymode) {
            this.paymode = paymode;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getShulist() {
            return shulist;
        }

        public void setShulist(String shulist) {
            this.shulist = shulist;
        }

        public String getSrange() {
            return srange;
        }

        public void setSrange(String srange) {
            this.srange = srange;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }
    }
}
