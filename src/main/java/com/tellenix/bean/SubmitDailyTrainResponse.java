/*
 * Holds the outcome of submitting a daily training session and moves it between Android components
 * as a Parcelable. It carries the user's and an opponent's name, avatar, gender and score, along
 * with share texts and display strings. The Parcel constructor must read fields in exactly the
 * order and types that writeToParcel writes them, so the two methods change together. The avatar
 * getters prepend a fixed host to the stored relative path, and isSuccess reads the status code.
 */
package com.tellenix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitDailyTrainResponse implements Parcelable {
    public static final int FAILED = 0;
    public static final int DRAW = 1;
    public static final int VICTORY = 2;

    /**
     * Status of the response; only isSuccess interprets it, and it has no setter here.
     */
    private int code;

    private int grading;
    private String uimg;
    private boolean gender;
    private double score;
    private String username;
    private String buttonTxt;
    private int pkstate;
    private String describe;
    private float df;
    private long duration;
    private boolean ogender;
    private String ouimg;
    private double oscore;
    private String ousername;
    private float percentage;
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareDes;
    private boolean isShowPK;

    public SubmitDailyTrainResponse() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: code, grading, the four share strings,
     * buttonTxt, describe, df, duration, percentage, then the opponent and user fields, isShowPK
     * and pkstate. Reading one field out of order or with the wrong type shifts every later read
     * and produces wrong values. Each boolean comes back from a single byte, where any nonzero
     * byte means true.
     */
    protected SubmitDailyTrainResponse(Parcel in) {
        code = in.readInt();
        grading = in.readInt();
        shareUrl = in.readString();
        shareImg = in.readString();
        shareTitle = in.readString();
        shareDes = in.readString();
        buttonTxt = in.readString();
        describe = in.readString();
        df = in.readFloat();
        duration = in.readLong();
        percentage = in.readFloat();
        ouimg = in.readString();
        ogender = in.readByte() != 0;
        uimg = in.readString();
        gender = in.readByte() != 0;
        oscore = in.readDouble();
        ousername = in.readString();
        score = in.readDouble();
        username = in.readString();
        isShowPK = in.readByte() != 0;
        pkstate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(grading);
        dest.writeString(shareUrl);
        dest.writeString(shareImg);
        dest.writeString(shareTitle);
        dest.writeString(shareDes);
        dest.writeString(buttonTxt);
        dest.writeString(describe);
        dest.writeFloat(df);
        dest.writeLong(duration);
        dest.writeFloat(percentage);
        dest.writeString(ouimg);
        dest.writeByte((byte) (ogender ? 1 : 0));
        dest.writeString(uimg);
        dest.writeByte((byte) (gender ? 1 : 0));
        dest.writeDouble(oscore);
        dest.writeString(ousername);
        dest.writeDouble(score);
        dest.writeString(username);
        dest.writeByte((byte) (isShowPK ? 1 : 0));
        dest.writeInt(pkstate);
    }


    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcelable contract needs this: the platform rebuilds instances through the protected
     * Parcel constructor and calls newArray for typed arrays.
     */
    public static final Creator<SubmitDailyTrainResponse> CREATOR = new Creator<SubmitDailyTrainResponse>() {
        @Override
        public SubmitDailyTrainResponse createFromParcel(Parcel in) {
            return new SubmitDailyTrainResponse(in);
        }

        @Override
        public SubmitDailyTrainResponse[] newArray(int size) {
            return new SubmitDailyTrainResponse[size];
        }
    };

    public String getButtonTxt() {
        return buttonTxt;
    }

    public int getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }

    public float getDf() {
        return df;
    }

    public long getDuration() {
        return duration;
    }

    public int getGrading() {
        return grading;
    }

    public double getOscore() {
        return oscore;
    }

    public String getOuimg() {
        // The stored value is a path that gets appended to a fixed host to make a full URL. A null
        // ouimg yields the host followed by the text "null", because Java string concatenation
        // converts null that way.
        return "http://www.app.example" + ouimg;
    }

    public String getOusername() {
        return ousername;
    }

    public float getPercentage() {
        return percentage;
    }

    public int getPkstate() {
        return pkstate;
    }

    public double getScore() {
        return score;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUimg() {
        // Builds the URL the same way as getOuimg, so a null uimg also ends in the text "null".
        return "http://www.app.example" + uimg;
    }

    public String getUsername() {
        return username;
    }

    public boolean isGender() {
        return gender;
    }

    public boolean isIsShowPK() {
        return isShowPK;
    }

    public boolean isOgender() {
        return ogender;
    }

    public boolean isSuccess() {
        // Only code 1 counts as success; 0 and every other value report failure.
        return code == 1;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public void setIsShowPK(boolean isShowPK) {
        this.isShowPK = isShowPK;
    }


    public void setOgender(boolean ogender) {
        this.ogender = ogender;
    }

    public void setOscore(double oscore) {
        this.oscore = oscore;
    }

    public void setOuimg(String ouimg) {
        this.ouimg = ouimg;
    }

    public void setOusername(String ousername) {
        this.ousername = ousername;
    }

    public void setPkstate(int pkstate) {
        this.pkstate = pkstate;
    }

    public void setScore(double score) {
        this.score = score;
    }


    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
