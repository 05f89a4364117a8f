package com.tellenix.bean.xml;

import com.tellenix.bean.God;

/**
 * chapterinfo.xml 中带权限属性的节点（section、exam）的公共部分。
 * role：0 默认，1 免费，2 分享解锁，3 试用，4 付费（见 TopicRoleType）
 */
public class TopicChapter extends God {
    // Named apart from "id" and "role": NewRankingBean.WrongListBean extends this class with JSON
    // fields of those names, and Gson refuses a name declared twice in one hierarchy.
    private int chapterId;
    private int chapterRole;
    private int extvalue;
    private String extname;
    private boolean extsforce;
    private String extsdesc;
    private String extsurl;

    public int getId() {
        return chapterId;
    }

    public void setId(int id) {
        this.chapterId = id;
    }

    public int getRole() {
        return chapterRole;
    }

    public void setRole(int role) {
        this.chapterRole = role;
    }

    public int getExtvalue() {
        return extvalue;
    }

    public void setExtvalue(int extvalue) {
        this.extvalue = extvalue;
    }

    public String getExtname() {
        return extname;
    }

    public void setExtname(String extname) {
        this.extname = extname;
    }

    public boolean getExtsforce() {
        return extsforce;
    }

    public void setExtsforce(boolean extsforce) {
        this.extsforce = extsforce;
    }

    public String getExtsdesc() {
        return extsdesc;
    }

    public void setExtsdesc(String extsdesc) {
        this.extsdesc = extsdesc;
    }

    public String getExtsurl() {
        return extsurl;
    }

    public void setExtsurl(String extsurl) {
        this.extsurl = extsurl;
    }
}
