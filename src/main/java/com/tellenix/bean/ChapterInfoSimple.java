/*
 * Holds per-chapter counters (count, dos, wrongs, favorites, comments) together with a code and a
 * product type, parsed from a JSON string with a default Gson by objectFromData. Gson maps JSON
 * keys to field names exactly, so the capitalised fields CharpterID and ProductType only fill from
 * keys spelled that way. A key missing from the JSON leaves an int field at 0 and the String at
 * null.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

public class ChapterInfoSimple {

    /**
     * A default Gson has no naming policy, so this field only reads the JSON key "CharpterID",
     * with that exact case.
     */
    private int CharpterID;
    private int code;
    private int comments;
    private int count;
    private int dos;
    private int favorites;
    private String ProductType;
    private int wrongs;

    /**
     * Creates a new Gson per call; a null or empty string gives null, and malformed JSON makes
     * Gson throw.
     */
    public static ChapterInfoSimple objectFromData(String str) {

        return new Gson().fromJson(str, ChapterInfoSimple.class);
    }

    public int getCharpterID() {
        return CharpterID;
    }

    public int getCode() {
        return code;
    }

    public int getComments() {
        return comments;
    }

    public int getCount() {
        return count;
    }

    public int getDos() {
        return dos;
    }

    public int getFavorites() {
        return favorites;
    }

    public String getProductType() {
        return ProductType;
    }

    public int getWrongs() {
        return wrongs;
    }

    public void setCharpterID(int CharpterID) {
        this.CharpterID = CharpterID;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDos(int dos) {
        this.dos = dos;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setProductType(String ProductType) {
        this.ProductType = ProductType;
    }

    public void setWrongs(int wrongs) {
        this.wrongs = wrongs;
    }
}
