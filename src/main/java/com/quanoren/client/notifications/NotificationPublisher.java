/*
 * Takes the notification and its id from the broadcast's extras and hands both to the system
 * NotificationManager; nothing is kept between broadcasts.
 */
package com.quanoren.client.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts a notification scheduled by NotificationHelper.postNotification when its alarm fires.
 */
public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("notification");
        // A missing id falls back to 0, so all such broadcasts share one slot and replace each
        // other.
        int id = intent.getIntExtra("notification_id", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
