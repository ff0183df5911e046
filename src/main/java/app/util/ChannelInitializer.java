/*
 * Registers one high-importance notification channel that push notifications must name on Android
 * O and later.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 通知渠道
 */
public class ChannelInitializer {
    /**
     * Notifications posted to this channel must pass this ID.
     */
    public static final String PUSH_CHANNEL_ID = "push";

    public static void createChannels(Context context) {
        // Channels exist only from O, so older versions skip the call, which is not available
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID, "消息推送", NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
