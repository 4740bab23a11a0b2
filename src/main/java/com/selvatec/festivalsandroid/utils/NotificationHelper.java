/*
 * Builds a reminder notification for a schedule and either schedules or cancels its delivery.
 * scheduleNotificationAlarm wraps the given intent in a back stack, puts the built notification
 * into an intent for NotificationPublisher, and sets an RTC_WAKEUP alarm before the start or
 * cancels the matching alarm. The singleton keeps the first context passed to with. The index
 * serves as both request code and notification id, which ties a later cancel to the earlier set.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;

import java.util.Date;

public class NotificationHelper {


    private Context mContext;
    private static NotificationHelper sNotificationHelper;

    private NotificationHelper(Context ctx){
        this.mContext = ctx;
    }

    /**
     * Later calls return the same instance and ignore the context they pass.
     */
    public static NotificationHelper with(Context ctx){
        if(sNotificationHelper == null){
            sNotificationHelper = new NotificationHelper(ctx);
        }
        return sNotificationHelper;
    }


    public Notification buildScheduleNotification(Schedule schedule, PendingIntent intent) {

        return new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setContentTitle(schedule.artist.name)
                .setContentText(schedule.getShortOneLineDate() + " " + schedule.stage)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }


    /**
     * Cancelling needs the same index and an intent that matches the original one, so that the
     * rebuilt PendingIntents equal those used when the alarm was set. FLAG_UPDATE_CURRENT
     * refreshes their extras.
     */
    public void scheduleNotificationAlarm(Intent intent, Schedule schedule, int index, boolean setIt,boolean toScheduleActivity,int howMuchBefore){

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        if (toScheduleActivity) {
            stackBuilder.addParentStack(NavigationDrawActivity.class);
        }
        stackBuilder.addNextIntent(intent);

        // Create a PendingIntent to launch the TaskStackBuilder
        PendingIntent pendingReminderIntent = stackBuilder.getPendingIntent(
                index, PendingIntent.FLAG_UPDATE_CURRENT);


        // with returns the singleton, so this builds on the current instance.
        Notification scheduleNotification = with(mContext)
                .buildScheduleNotification(schedule, pendingReminderIntent);
        Intent notificationIntent = new Intent(mContext, NotificationPublisher.class);
        notificationIntent.putExtra("notificationId", index);
        notificationIntent.putExtra("notification", scheduleNotification);

        // Because the index is the request code, each index has one alarm, and setting it again
        // replaces the earlier alarm for that index.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, index, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (setIt) {
            // howMuchBefore is in hours before the start. A 20:00 start with 1 gives 19:00, then
            // minus 15 minutes, so it fires at 18:45.
            Date time = new Date(schedule.date.getTime() - (howMuchBefore * 60 * 60 * 1000));
            if (time != null) {
                // From KitKat on, set is inexact, so the system may deliver the alarm somewhat
                // later.
                alarmManager.set(AlarmManager.RTC_WAKEUP, (time.getTime() - (15 * 60 * 1000)), pendingIntent);
            }
        }else{
            // Cancelling the reminder PendingIntent as well also disables the tap action of a
            // notification that is already showing.
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
            pendingReminderIntent.cancel();
        }
    }

}
