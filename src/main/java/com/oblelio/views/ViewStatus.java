/*
 * Order matters: ChangingFaces turns the initStatus integer into a constant by ordinal, so 2 means
 * LoadingView.
 */
package com.oblelio.views;

/**
 * ChangingFaces 的各个界面状态；顺序与属性 initStatus 的枚举值一致
 */
public enum ViewStatus {
    SuccessView,
    EmptyView,
    LoadingView,
    NetErrorView,
    ErrorView,
    CustomView1,
    CustomView2,
    CustomView3,
    CustomView4,
    CustomView5
}
