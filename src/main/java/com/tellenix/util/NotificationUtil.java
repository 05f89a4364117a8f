/*
 * Shows and cancels a single ongoing progress notification with a fixed 0-100 range. showProgress
 * stores the manager, builds the shared builder on the first call, then reposts it with the new
 * progress under PROGRESS_NOTIFICATION_ID. cancelNotification has an effect only after
 * showProgress has stored the manager.
 */
package com.tellenix.util;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.xinghengedu.escode.R;

/**
 * 通知栏通知
 */

public class NotificationUtil {
    /**
     * 进度通知id
     */
    public static final int PROGRESS_NOTIFICATION_ID = 1;//尽量保持各个通知Id保持独一无二
    /**
     * Static so cancelNotification can reach the manager set by showProgress.
     */
    private static NotificationManagerCompat notificationManager;
    private static NotificationCompat.Builder builder;//创建了静态变量

    /**
     * 停止(取消)id为{@code notifyId}的通知
     *
     * @param notifyId
     */
    public static void cancelNotification(int notifyId) {
        if (null != notificationManager) {
            notificationManager.cancel(notifyId);
        }

    }


    /**
     * 显示当前下载进度通知
     *
     * @param context
     * @param progress
     */
    public static void showProgress(Context context, int progress) {
        notificationManager = NotificationManagerCompat.from(context);

        // Built once and reused, so the first caller's context is the one it keeps and the icon
        // and title never change afterwards.
        if (null == builder) {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.icon_notification_small)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContentTitle("星题库正在下载中..");
        }


        //三个参数意义:第一个参数为最大进度，第二个参数为当前进度，第三个参数为是否为不确定进度条
        builder.setProgress(100, progress, false);
        // Reposting under the same id updates the existing notification instead of adding another;
        // progress is out of 100.
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, builder.build());

    }
}
