/*
 * Supplies the current zone ID string to whoever needs it.
 */
package com.tellenix.callback;

/**
 * @function zone-id的提供者
 */

public interface ZoneIdProvider {
    String getZoneId();
}
