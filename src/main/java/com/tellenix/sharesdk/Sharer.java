/*
 * Declares the one call a share target implements to send a title, URL, optional description,
 * image data and extra bundle from an activity.
 */
package com.tellenix.sharesdk;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * 使用限定实现不同
 */
public interface Sharer {
    void share(@NonNull FragmentActivity activity, @NonNull String tag, @NonNull String title, @Nullable String description, @NonNull String url, @Nullable ShareManager.ShareImageData shareImageData, @Nullable Bundle bundle);
}
