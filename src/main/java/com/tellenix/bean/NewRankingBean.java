/*
 * Holds a reply listing a user's wrong and favourite questions: the code and both counts as
 * strings, plus a list of WrongListBean groups for each. The two empty checks use
 * CollectionUtils2.isEmpty rather than testing the lists directly. WrongListBean extends
 * TopicChapter and overrides its int getters by parsing string fields, so those getters can throw
 * when a field is not a number.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.tellenix.bean.xml.TopicChapter;
import com.tellenix.util.CollectionUtils2;

import java.util.List;

public class NewRankingBean extends God {

    /**
     * code : 1
     * favorites : 112
     * wrongs : 20
     * wrongList : [{"DBId":2,"extName":"场馆地址","extValue":"东南门","groupDesc":"可以在二维码FA选项","groupId":1,"groupType":5,"orderNo":1,"productType":"QA"}]
     */

    private String code;
    private String favorites;
    private String wrongs;
    private List<WrongListBean> wrongList;
    private List<WrongListBean> favoriteList;

    public boolean favoriteListEmpty() {
        return CollectionUtils2.isEmpty(favoriteList);
    }

    public String getCode() {
        return code;
    }

    public List<WrongListBean> getFavoriteList() {
        return favoriteList;
    }

    public String getFavorites() {
        return favorites;
    }

    public List<WrongListBean> getWrongList() {
        return wrongList;
    }

    public String getWrongs() {
        return wrongs;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFavoriteList(List<WrongListBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public void setWrongList(List<WrongListBean> wrongList) {
        this.wrongList = wrongList;
    }

    public void setWrongs(String wrongs) {
        this.wrongs = wrongs;
    }

    @Override
    public String toString() {
        // Shows code, both counts and wrongList; favoriteList is not included.
        return "NewRankingBean{" +
                "code='" + code + '\'' +
                ", favorites='" + favorites + '\'' +
                ", wrongs='" + wrongs + '\'' +
                ", wrongList=" + wrongList +
                '}';
    }

    public boolean wrongListEmpty() {
        return CollectionUtils2.isEmpty(wrongList);
    }


    public static class WrongListBean extends TopicChapter {
        /**
         * DBId : 2
         * extName : 场馆地址
         * extValue : 东南门
         * groupDesc : 可以在二维码FA选项
         * groupId : 1
         * groupType : 5
         * orderNo : 1
         * productType : QA
         */

        private String extName;
        private String extValue;
        private String groupDesc;


        private String qids;
        private String groupId;

        private int id;
        private String groupType;
        private int orderNo;
        private String productType;
        private String role;

        public String getExtName() {
            return extName;
        }

        public String getExtValue() {
            return extValue;
        }

        @Override
        public int getExtvalue() {
            // A null or empty extValue gives 0 and "12" gives 12; any non-numeric text throws
            // NumberFormatException.
            return TextUtils.isEmpty(extValue) ? 0 : Integer.valueOf(extValue);
        }

        public String getGroupDesc() {
            return groupDesc;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupType() {
            return groupType;
        }

        @Override
        public int getId() {
            // The id is parsed from groupId, so "1" gives 1; a null, empty or non-numeric groupId
            // throws NumberFormatException.
            return Integer.valueOf(getGroupId());
        }

        public int getOrderNo() {
            return orderNo;
        }

        public String getProductType() {
            return productType;
        }

        public String getQids() {
            return qids;
        }

        @Override
        public int getRole() {
            // Parses role with no empty check, so a missing or non-numeric role throws
            // NumberFormatException.
            return Integer.valueOf(role);
        }

        public void setExtName(String extName) {
            this.extName = extName;
        }

        public void setExtValue(String extValue) {
            this.extValue = extValue;
        }

        public void setGroupDesc(String groupDesc) {
            this.groupDesc = groupDesc;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setQids(String qids) {
            this.qids = qids;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
