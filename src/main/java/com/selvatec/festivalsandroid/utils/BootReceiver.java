/*
 * After the device finishes booting, this receiver sets an RTC_WAKEUP alarm that broadcasts to
 * NotificationUtil. The trigger time is the current moment, so the alarm fires right away.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered here is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // Set the alarm here.
            // Set the receiver class here.
            Intent i = new Intent(context, NotificationUtil.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            Date date=calendar.getTime();

            // From KitKat on, plain set may be deferred by the system, so setExact is used. Older
            // versions only have set, which is exact there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
            }
        }
    }
}
