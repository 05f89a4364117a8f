/*
 * Collects the shipping form: receiver, phone, a joined region string, street, and the separate
 * province, city and area. userHasInputAddress decides whether the form is complete, and OrderBody
 * uses it to decide whether an address is sent at all.
 */
package com.tellenix.bean.doorbell;

import android.text.TextUtils;

import com.tellenix.bean.God;

/**
 * 订单的收货信息：收货人、电话、地区（省市区）、街道地址
 */
public class OrderMailFgtDoorBell extends God {
    private String mailUserName;
    private String mailPhoneNum;
    /**
     * 地区，省市区以空格连接
     */
    private String mailAddressCountry;
    private String mailAddressStreet;
    /**
     * province, city and area are kept apart from mailAddressCountry. Nothing in this class joins
     * them into it, so that string must be set on its own.
     */
    private String province;
    private String city;
    private String area;

    public String getMailUserName() {
        return mailUserName;
    }

    public void setMailUserName(String mailUserName) {
        this.mailUserName = mailUserName;
    }

    public String getMailPhoneNum() {
        return mailPhoneNum;
    }

    public void setMailPhoneNum(String mailPhoneNum) {
        this.mailPhoneNum = mailPhoneNum;
    }

    public String getMailAddressCountry() {
        return mailAddressCountry;
    }

    public void setMailAddressCountry(String mailAddressCountry) {
        this.mailAddressCountry = mailAddressCountry;
    }

    public String getMailAddressStreet() {
        return mailAddressStreet;
    }

    public void setMailAddressStreet(String mailAddressStreet) {
        this.mailAddressStreet = mailAddressStreet;
    }

    public String getProvince() {
        return province;
    }

    /**
     * The province, city and area setters return this for chaining, unlike the mail setters, which
     * return void.
     */
    public OrderMailFgtDoorBell setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public OrderMailFgtDoorBell setCity(String city) {
        this.city = city;
        return this;
    }

    public String getArea() {
        return area;
    }

    public OrderMailFgtDoorBell setArea(String area) {
        this.area = area;
        return this;
    }

    /**
     * 收货人、电话、地区和街道都已填写
     */
    public boolean userHasInputAddress() {
        // All four must be non-empty, and a null or "" in any one of them, such as an empty
        // street, makes the result false. province, city and area are not checked.
        return !TextUtils.isEmpty(mailUserName) && !TextUtils.isEmpty(mailPhoneNum)
                && !TextUtils.isEmpty(mailAddressCountry) && !TextUtils.isEmpty(mailAddressStreet);
    }
}
