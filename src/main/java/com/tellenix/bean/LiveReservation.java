package com.tellenix.bean;

/**
 * 直播预约的结果，与 shell_basic 的 LiveReservation 相同
 */
public class LiveReservation extends com.tellenix.shell_basic.bean.LiveReservation {
}
