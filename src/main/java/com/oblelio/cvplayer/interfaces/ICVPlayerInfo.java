/*
 * Describes one playable video: id, title, three level ids, extra Bundle data, an optional
 * subtitle URL, a role type and a limit watch position.
 */
package com.oblelio.cvplayer.interfaces;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICVPlayerInfo {

    /**
     * @return videoId
     */
    String getVideoId();

    String getTitle();

    @NonNull
    String getLevelMiddleId();

    @NonNull
    String getLevelLowId();

    @Nullable
    String getLevelTopId();

    Bundle getData();

    @Nullable
    String getSubtitleDownloadUrl();

    int getRoleType();

    long getLimitWatchPosition();

    @IntDef({ROLE_TYPE_DISABLE, ROLE_TYPE_ENABLE, ROLE_TYPE_LIMIT_TIME})
    @Retention(RetentionPolicy.SOURCE)
    @interface RoleType {
    }

    /**
     * The values are -1, 0 and 1, so an int left at its default 0 reads as ROLE_TYPE_ENABLE.
     */
    int ROLE_TYPE_DISABLE = -1;
    int ROLE_TYPE_ENABLE = 0;
    int ROLE_TYPE_LIMIT_TIME = 1;
}
