/*
 * Links a practice unit's id to three names, mainname, firstname and lastname. All four are plain
 * mutable fields.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;

/**
 * 一个做题单位（item/test）和它所在的章节、考点（试卷组）的名称
 */
public class ItemRelation extends God {
    private String mainname;
    private String firstname;
    private String lastname;
    /**
     * Each setter overwrites its field without checks, and nothing ties id to the names. Fields
     * stay 0 or null until set.
     */
    private int id;

    public String getMainname() {
        return mainname;
    }

    public void setMainname(String mainname) {
        this.mainname = mainname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
