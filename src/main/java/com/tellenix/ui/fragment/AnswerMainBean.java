/*
 * Holds a code string and two answer-feed lists, favorite and my, behind plain getters and
 * setters; @Keep stops code shrinking from removing or renaming the class and its members, so
 * lookups by name still find them.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.Keep;

import com.tellenix.bean.AnswerFeedBean;
import com.tellenix.bean.God;

import java.util.ArrayList;

/**
 * Description: 答疑区首页数据
 */
@Keep
public class AnswerMainBean extends God {

  private String code;
  /**
   * Getters return the stored lists themselves, and null until they are set.
   */
  private ArrayList<AnswerFeedBean> favorite;
  private ArrayList<AnswerFeedBean> my;

  public String getCode() {
    return code;
  }

  public ArrayList<AnswerFeedBean> getFavorite() {
    return favorite;
  }

  public ArrayList<AnswerFeedBean> getMy() {
    return my;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setFavorite(ArrayList<AnswerFeedBean> favorite) {
    this.favorite = favorite;
  }

  public void setMy(ArrayList<AnswerFeedBean> my) {
    this.my = my;
  }
}
