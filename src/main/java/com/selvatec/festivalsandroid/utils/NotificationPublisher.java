/*
 * Receives the alarm broadcast built by NotificationHelper and posts the Notification it carries
 * under the carried id. Reusing an id replaces the notification already shown with that id.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("notification");
        // The id is 0 when the intent has no id extra.
        int id = intent.getIntExtra("notificationId", 0);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(id, notification);
    }
}
