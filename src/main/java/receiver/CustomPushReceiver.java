/*
 * Turns each push broadcast into a notification on the push channel. The title and text come from
 * the "title" and "content" extras. Tapping it opens the app's launch activity and removes the
 * notification. On Android 8 and later, the channel named by ChannelInitializer must already exist
 * for the notification to appear.
 */
package receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;


import app.util.ChannelInitializer;

/**
 * 收到推送消息(extra "title"、"content")后发一条通知，点开进入应用
 */
public class CustomPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required on Android 12 and later. With request code 0 and
        // FLAG_UPDATE_CURRENT, every notification reuses one PendingIntent and updates it instead
        // of creating another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ChannelInitializer.PUSH_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ID is the low 32 bits of the current time in milliseconds, so a push arriving later
        // is posted as a new notification instead of replacing the earlier one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
