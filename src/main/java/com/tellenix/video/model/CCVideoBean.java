/*
 * Models one video's metadata, parsed from a JSON reply whose payload sits under a "video" key,
 * with a list of Definition entries that describe each available quality per terminal type.
 * objectFromData turns the reply into a bean through Gson. getDownloadFileSize searches the
 * definitions for a matching quality on the mobile terminal type. getLargeImage derives a second
 * image URL from image and caches it, so image must be changed through setImage for the derived
 * URL to follow.
 */
package com.tellenix.video.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.TextStyler;

import java.util.List;

import org.json.JSONObject;

/**
 * 视频信息bean
 */
public class CCVideoBean extends God {
    private String id;
    private String title;
    private int duration;
    private String desp;
    private String tags;
    private String category;
    private int imageindex;
    private String image;
    /**
     * Cache for getLargeImage; Gson also fills it when the JSON carries a largeImageUrl key, and
     * then no derivation happens.
     */
    private String largeImageUrl;
    private List<Definition> definition;

    public static CCVideoBean objectFromData(String str) {
        CCVideoBean bean = null;
        try {
            // Any failure here or inside Gson, such as malformed text or a missing "video" object,
            // is caught and the method returns null, so callers must null-check.
            JSONObject json = new JSONObject(str).getJSONObject("video");
            bean = new Gson().fromJson(json.toString(), CCVideoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public boolean dataIsValid() {
        // Validity rests only on image passing TextStyler.isHttpUrl; no other field is checked.
        return TextStyler.isHttpUrl(image);
    }


    public String getCategory() {
        return category;
    }

    public List<Definition> getDefinition() {
        return definition;
    }

    public String getDesp() {
        return desp;
    }

    /**
     * Compared with Definition.terminaltype to pick the mobile entry in getDownloadFileSize.
     */
    public static final int TERMINAL_TYPE_MOBILE = 10;
    /**
     * 获取指定清晰度下移动端视频文件的大小，没有匹配项时返回0
     *
     * @param definitionLevel 清晰度等级，与definition中的definitionlevel一致即可
     */
    public long getDownloadFileSize(int definitionLevel) {
        List<Definition> definitions = getDefinition();
        if (!CollectionUtils2.isEmpty(definitions)) {
            for (Definition definition : definitions) {
                // The first entry matching both the level and TERMINAL_TYPE_MOBILE wins; e.g. with
                // entries (level 1, type 10, size 500) and (level 2, type 20, size 900), level 1
                // gives 500 while level 2 gives 0 because its type differs.
                if (definition.getDefinitionlevel() == definitionLevel && definition.getTerminaltype() == TERMINAL_TYPE_MOBILE) {

                    return definition.filesize;
                }
            }
        }

        return 0;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageindex() {
        return imageindex;
    }

    /**
     * Derived from image and cached in largeImageUrl until setImage, e.g. ".../abc-0.jpg" becomes
     * ".../abc-1.jpg". An image without "-0.jpg" is returned unchanged.
     */
    public String getLargeImage() {
        if (TextUtils.isEmpty(largeImageUrl)) {
            largeImageUrl = image.replace("-0.jpg", "-1.jpg");
        }
        return largeImageUrl;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
        // Clearing the cache makes the next getLargeImage derive the large URL from the new image.
        this.largeImageUrl = null;
    }

    public void setImageindex(int imageindex) {
        this.imageindex = imageindex;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One quality option of the video, filled by Gson from the definition array: description,
     * level, file size and terminal type; setters return this for chaining.
     */
    public static class Definition extends God {
        private String definitiondesc;
        private int definitionlevel;
        private int filesize;
        private int terminaltype;

        public String getDefinitiondesc() {
            return definitiondesc;
        }

        public int getDefinitionlevel() {
            return definitionlevel;
        }

        public int getFilesize() {
            return filesize;
        }

        public int getTerminaltype() {
            return terminaltype;
        }

        public Definition setDefinitiondesc(String definitiondesc) {
            this.definitiondesc = definitiondesc;
            return this;
        }

        public Definition setDefinitionlevel(int definitionlevel) {
            this.definitionlevel = definitionlevel;
            return this;
        }

        public Definition setFilesize(int filesize) {
            this.filesize = filesize;
            return this;
        }

        public Definition setTerminaltype(int terminaltype) {
            this.terminaltype = terminaltype;
            return this;
        }
    }
}
