/*
 * Parses a price response with Gson into a result code, a base path and a PriceBean. PriceBean
 * adds getDescribes, which reads its memo string as a JSON list of Describe name and description
 * pairs.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.util.GsonUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.TextStyler;

import java.lang.reflect.Type;
import java.util.List;

public class TopicPriceBean extends God {
    private int code;
    private String basepath;
    private PriceBean price ;
    public static TopicPriceBean objectFromData(String str) {

        // Gson returns null for null input and throws JsonSyntaxException on malformed JSON;
        // neither case is caught here.
        return new Gson().fromJson(str, TopicPriceBean.class);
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

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    /**
     * 切记是静态的
     */
    public static class PriceBean extends PricesBean {
        public List<Describe> getDescribes(){
            // Null, not an empty list, comes back when TextStyler.isNullString reports the memo as
            // empty or parsing fails, so callers must check; the memo is parsed again on every
            // call.
            List<Describe> describes = null;
            if (!TextStyler.isNullString(getMemo())) {
                try {
                    // The anonymous TypeToken subclass keeps the generic List<Describe> type so
                    // the elements come back as Describe objects.
                    java.lang.reflect.Type type = new TypeToken<List<Describe>>() {
                    }.getType();
                    describes = (List<Describe>) GsonUtil.fromJsonToList(getMemo(), type);
                } catch (Exception e) {
                    LogUtil.logInfo(TopicPriceBean.class,e);
                }
            }
            return describes;
        }
    }

    /**
     * 切记是静态的
     */
    public static class Describe extends God{
        private String name;
        private String desc;

        public static Describe objectFromData(String str) {

            return new Gson().fromJson(str, Describe.class);
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
