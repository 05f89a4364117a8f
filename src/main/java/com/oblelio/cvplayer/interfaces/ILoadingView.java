/*
 * Exposes a loading indicator's view and lets callers show or hide it.
 */
package com.oblelio.cvplayer.interfaces;

import android.view.View;

public interface ILoadingView {
    boolean isVisible();

    View getView();

    void setVisible(boolean visible);
}
