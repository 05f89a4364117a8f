/*
 * Adds abstract touch down, up and cancel callbacks to the platform gesture listener.
 */
package com.oblelio.cvplayer.imples;

import android.view.GestureDetector;

public abstract class AbstractPlayerViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    public abstract void onActionUp();

    public abstract void onActionDown();

    public abstract void onActionCancel();
}
