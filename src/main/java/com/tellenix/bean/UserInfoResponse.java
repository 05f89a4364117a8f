/*
 * Carries a user's account data (id, names, contact fields, points, a key, VIP level and a device
 * field) as a plain bean whose setters return the bean itself. @Keep stops code shrinking from
 * removing or renaming the class and its members, which keeps their names stable for anything that
 * matches fields by name. The VIP level is kept as a string and is compared against the TOPIC_VIP
 * and TOPIC_NOT_VIP constants.
 */
package com.tellenix.bean;

import android.support.annotation.Keep;

/**
 * 表示用户信息的Bean
 */
@Keep
public class UserInfoResponse extends God {
    /**
     * VIP levels are strings, so any comparison against these constants must use equals; == would
     * compare references.
     */
    public static final String TOPIC_VIP = "9";//vipLevel
    public static final String TOPIC_NOT_VIP = "0";//vipLevel没有购买套餐时候的vipLevel
    public static final String TAG = "UserInfoResponse";
    /**
     * Plain int with no default, so it reads 0 unless something sets it.
     */
    private int code;
    private String cs;
    private int gender;
    private long id;
    private String img;
    private String info;
    private double integral;
    private String key;
    private String name;
    private String password;
    private String username;
    private String qq;
    private String tmDevice;
    /**
     * 会员等级
     * see {@link #TOPIC_NOT_VIP} {@link #TOPIC_VIP}
     */
    private String VIPLevel;
    private String phone;
    /**
     * Starts at 0 and keeps that value unless setDedicated is called or the field is otherwise
     * filled.
     */
    private int dedicated = 0;//是否专属

    /**
     * Static accessors that return the constants above unchanged.
     */
    public static String getTAG() {
        return TAG;
    }

    public static String getTopicNotVip() {
        return TOPIC_NOT_VIP;
    }

    public static String getTopicVip() {
        return TOPIC_VIP;
    }

    public int getCode() {
        return code;
    }

    public String getCs() {
        return cs;
    }

    public int getDedicated() {
        return dedicated;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public double getIntegral() {
        return integral;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getTmDevice() {
        return tmDevice;
    }

    public String getUsername() {
        return username;
    }

    public String getVIPLevel() {
        return VIPLevel;
    }

    /**
     * Each setter of this class returns this, so calls can be chained, as in new
     * UserInfoResponse().setId(5).setName(n).
     */
    public UserInfoResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public UserInfoResponse setCs(String cs) {
        this.cs = cs;
        return this;
    }

    public UserInfoResponse setDedicated(int dedicated) {
        this.dedicated = dedicated;
        return this;
    }

    public UserInfoResponse setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public UserInfoResponse setId(long id) {
        this.id = id;
        return this;
    }

    public UserInfoResponse setImg(String img) {
        this.img = img;
        return this;
    }

    public UserInfoResponse setInfo(String info) {
        this.info = info;
        return this;
    }

    public UserInfoResponse setIntegral(double integral) {
        this.integral = integral;
        return this;
    }

    public UserInfoResponse setKey(String key) {
        this.key = key;
        return this;
    }

    public UserInfoResponse setName(String name) {
        this.name = name;
        return this;
    }

    public UserInfoResponse setPassword(String password) {
        this.password = password;
        return this;
    }

    public UserInfoResponse setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public UserInfoResponse setQq(String qq) {
        this.qq = qq;
        return this;
    }

    public UserInfoResponse setTmDevice(String tmDevice) {
        this.tmDevice = tmDevice;
        return this;
    }

    /**
     * The parameter is named userName but it fills the username field, which getUsername returns.
     */
    public UserInfoResponse setUsername(String userName) {
        this.username = userName;
        return this;
    }

    /**
     * Stores the level exactly as given; nothing here checks it against TOPIC_VIP or
     * TOPIC_NOT_VIP.
     */
    public UserInfoResponse setVIPLevel(String vIPLevel) {
        VIPLevel = vIPLevel;
        return this;
    }
}
