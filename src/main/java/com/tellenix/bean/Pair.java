/*
 * Couples a fixed first value with a second that setSecond can replace. Neither value is checked
 * for null.
 */
package com.tellenix.bean;

/**
 * 一对值，第二个可修改
 */
public class Pair<F, S> {
    private final F first;
    private S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public void setSecond(S second) {
        this.second = second;
    }
}
