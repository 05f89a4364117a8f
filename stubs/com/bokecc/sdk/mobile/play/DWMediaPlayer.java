// Stand-in for the BokeCC video SDK's DWMediaPlayer (SDK not served): its definition codes, on the
// Vitamio player stand-in.
package com.bokecc.sdk.mobile.play;

import android.content.Context;

import io.vov.vitamio.MediaPlayer;

public class DWMediaPlayer extends MediaPlayer {
    public static final int NORMAL_DEFINITION = 10;
    public static final int HIGH_DEFINITION = 20;

    public DWMediaPlayer(Context context) {
        super(context);
    }
}
