/*
 * Models the "my courses" reply that Gson fills: base path, result code and a list of courses.
 * Each course carries a price, video play info and the subject catalogs it belongs to, each nested
 * class with its own objectFromData parser.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.List;

public class MyCourseAtyBean extends God {


    /**
     * code : 1
     * list : [{"catalogs":[{"parentId":63,"parentName":"公共科目"}],"price":{"price":3,"learn":20170612},"videoPlayInfo":{"itemid":"6187","ns":9,"playControl":"{\"productType\":\"CLASS_COURSE\",\"auditionCount\":-1,\"auditionTimeLimit\":0,\"auditCategory\":\"NONE\"}","_id":1050}
     */

    private String basepath;
    private int code;
    private List<CourseBean> list;

    public static MyCourseAtyBean objectFromData(String str) {

        return new Gson().fromJson(str, MyCourseAtyBean.class);
    }

    public String getBasepath() {
        return basepath;
    }

    public int getCode() {
        return code;
    }

    public List<CourseBean> getList() {
        return list;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
    }

    public static class CourseBean extends God {
        /**
         * catalogs : [{"parentId":63,"parentName":"公共科目"}]
         * price : {"price":3,"learn":20170612}
         * videoPlayInfo : {"itemid":"6187","ns":9,"playControl":"{\"productType\":\"CLASS_COURSE\",\"auditionCount\":-1,\"auditionTimeLimit\":0,\"auditCategory\":\"NONE\"}","_id":1050}
         */

        private PricesBean price;
        /**
         * Needed because the field name has an "m" prefix; without it Gson would look for a
         * "mVideoPlayInfo" key and leave the field null.
         */
        @SerializedName("videoPlayInfo")
        private VideoPlayInfoBean mVideoPlayInfo;
        private List<CatalogsBean> catalogs;

        public static CourseBean objectFromData(String str) {

            return new Gson().fromJson(str, CourseBean.class);
        }

        public List<CatalogsBean> getCatalogs() {
            return catalogs;
        }

        public PricesBean getPrice() {
            return price;
        }

        public VideoPlayInfoBean getVideoPlayInfo() {
            return mVideoPlayInfo;
        }

        public void setCatalogs(List<CatalogsBean> catalogs) {
            this.catalogs = catalogs;
        }

        public void setPrice(PricesBean price) {
            this.price = price;
        }

        public void setVideoPlayInfo(VideoPlayInfoBean videoPlayInfo) {
            this.mVideoPlayInfo = videoPlayInfo;
        }

        /**
         * Subject entry, such as parentId 63 with its name.
         */
        public static class CatalogsBean extends God {
            /**
             * parentId : 63
             * parentName : 公共科目
             */

            private int parentId;
            private String parentName;

            public static CatalogsBean objectFromData(String str) {

                return new Gson().fromJson(str, CatalogsBean.class);
            }

            public int getParentId() {
                return parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }
        }
    }
}
