/*
 * Serializable account record with chainable setters that return the same instance. Login state,
 * service, audition and VIP status are all derived from the stored username, dedicated flag and
 * VIP level rather than kept as separate fields.
 */
package com.tellenix.global;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class UserInfo implements Serializable {
    private String username;
    private String password;
    private String name;
    private String tmDevice;
    private long id;
    private String qq;
    private String info;
    private String img;
    private String key;
    private int code;
    /**
     * Zero means no dedicated service; hasService treats any other value as having one.
     */
    private int dedicated = 0;
    private int gender;
    /**
     * Defaults to "0"; only the exact string "9" counts as a topic VIP.
     */
    private String VIPLevel = "0";

    public int getCode() {
        return code;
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

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getQq() {
        return qq;
    }

    public String getUsername() {
        return username;
    }

    public String getVIPLevel() {
        return VIPLevel;
    }

    public boolean hasLogin() {
        // Null or empty usernames, and any starting with "guest" in any case, count as not logged
        // in: "Guest01" lowercases to "guest01" and gives false.
        return !TextUtils.isEmpty(getUsername()) && !getUsername().toLowerCase().startsWith("guest");
    }

    public boolean hasService() {
        return getDedicated() != 0;
    }

    public boolean isAuditionAccount() {
        // Matches "2016" followed by exactly four digits: "20161234" matches, while "2016123" and
        // "201612345" do not.
        Pattern p = Pattern.compile("^2016[0-9]{4}$");
        // The username must be non-null here, because Pattern.matcher throws NullPointerException
        // for null input.
        Matcher m = p.matcher(getUsername());

        return m.matches();
    }

    public boolean isTopicVip() {
        // Comparison is on the string, so "09" or " 9" does not match.
        return TextUtils.equals(getVIPLevel(), "9");
    }

    public UserInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public UserInfo setDedicated(int dedicated) {
        this.dedicated = dedicated;
        return this;
    }

    public UserInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public UserInfo setId(long id) {
        this.id = id;
        return this;
    }

    public UserInfo setImg(String img) {
        this.img = img;
        return this;
    }

    public UserInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    public UserInfo setKey(String key) {
        this.key = key;
        return this;
    }

    public UserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public UserInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public UserInfo setQq(String qq) {
        this.qq = qq;
        return this;
    }

    public UserInfo setTmDevice(String tmDevice) {
        this.tmDevice = tmDevice;
        return this;
    }

    /**
     * hasLogin and isAuditionAccount read this value, so changing it also changes what they
     * return.
     */
    public UserInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public UserInfo setVIPLevel(String VIPLevel) {
        this.VIPLevel = VIPLevel;
        return this;
    }
}
