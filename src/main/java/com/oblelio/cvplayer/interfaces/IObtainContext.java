/*
 * Supplies a Context on request through a single getter.
 */
package com.oblelio.cvplayer.interfaces;

import android.content.Context;

public interface IObtainContext {
    Context getContext();
}
