/*
 * Key strings for lesson actions (counselling, purchase, upgrade, trial listening, paying, paid
 * off), plus Tiku list, purchase and payment keys and a lucky-buy entry click.
 */
package com.tellenix.util.constant;

public interface LessonKeys {
	String lessonCounselling= "LessonCounselling";
	String lessonPurchase= "LessonPurchase";
	String lessonUpgrade= "LessonUpgrade";
	String lessonTryListen= "LessonTryListen";
	String lessonPaying= "LessonPaying";
	String lessonPayOff= "LessonPayOff";
	String tikuList= "TikuList";
	String tikuPurchase= "TikuPurchase";
	String tikuPayOff= "TikuPayOff";
	String tikuPaying= "TikuPaying";
	String luckBuyIn = "LUCKBUY_IN";                 //幸运购入口点击
}
