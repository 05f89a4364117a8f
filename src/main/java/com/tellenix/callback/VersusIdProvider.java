/*
 * Supplies the current versus ID string to callers that request it.
 */
package com.tellenix.callback;

/**
 * VersusId 提供者
 */
public interface VersusIdProvider {

    String getVersusID();
}
