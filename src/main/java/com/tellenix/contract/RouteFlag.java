/*
 * Distinct single-bit route flags, so several can combine with bitwise OR.
 */
package com.tellenix.contract;

public interface RouteFlag {
    int NOT_NEED_LOGIN = 0x01;
    int NOT_NEED_CHANGE_PRODUCT = 0x02;
}
