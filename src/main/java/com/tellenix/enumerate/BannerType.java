package com.tellenix.enumerate;

/**
 * Each constant names the page a banner opens when tapped.
 */
public enum BannerType {
    PAYMENT, // 到支付页面
    COURSE, // 到本地课程或者网络课程页面
    INFO, // 到知识库信息界面
    WEB, // 到web页面
    QQGROUP, // 到qq群页面
    BOOK, // 到书籍页面
    LUCKBUY, // 到拼课页面, 不进行中的话就是进入大拼购
    LUCKBUY_DETAIL, // 到拼课页面, 进行中的话就是进入大拼购
    LIVE, // 到直播页面
    ANSWER_BOARD, //进入答案解析版块
    ;
}
