/*
 * Declares two background jobs a caller can start, each given a Context.
 */
package com.tellenix.func.topicres;

import android.content.Context;

public interface ServiceLauncher {
    void startResourceDownload(Context context);
    void startVideoPlayInfoUpload(Context context);
}
