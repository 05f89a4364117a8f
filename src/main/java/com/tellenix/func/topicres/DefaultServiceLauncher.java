/*
 * Implements ServiceLauncher by passing each request to EverStarService.start with the matching
 * operation, through one lazily created shared instance.
 */
package com.tellenix.func.topicres;

import android.content.Context;

import com.tellenix.service.EverStarService;

public class DefaultServiceLauncher implements ServiceLauncher {

    private static DefaultServiceLauncher instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances; later calls return the
     * same object.
     */
    public synchronized static DefaultServiceLauncher getInstance(){
        if (instance == null){
            instance = new DefaultServiceLauncher();
        }
        return instance;
    }

    @Override
    public void startResourceDownload(Context context) {
        EverStarService.start(context, EverStarService.Operate.DOWNLOAD_RESOURCE_ZIP);
    }

    @Override
    public void startVideoPlayInfoUpload(Context context) {
        EverStarService.start(context, EverStarService.Operate.UPLOAD_VIDEO_PLAY_INFO);
    }
}
