/*
 * Single-field holder. getRes returns the list of integer ids as stored, and it is null when
 * nothing filled it.
 */
package com.tellenix.bean;

import java.util.List;

/**
 * 用户收藏的答疑板问题id
 */
public class AnswerBoardCollectionResponse {
    private List<Integer> res;

    public List<Integer> getRes() {
        return res;
    }
}
