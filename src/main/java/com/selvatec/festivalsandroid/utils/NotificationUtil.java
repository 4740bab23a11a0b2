package com.selvatec.festivalsandroid.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.support.v7.app.AppCompatDelegate;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives the alarm broadcast, rebuilds the schedule and layout from serialized extras, and shows
 * a notification at once.
 */
public class NotificationUtil extends WakefulBroadcastReceiver {

    /**
     * Ids count up from 1 and restart at 1 when the process is recreated.
     */
    private static final AtomicInteger counter = new AtomicInteger(0);

    static {
        // Runs once when the class loads. It lets AppCompat inflate vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Utility Method to generate ID
     * @return next notification id
     */
    private static int getID() {  return counter.incrementAndGet();  }


    public void scheduleNotification(Schedule schedule, String event_id, LayoutColor layoutColor, Context ctx){
        // A null schedule, for example from an unreadable payload, posts nothing.
        if (schedule == null) {
            return;
        }
        // A fresh id on each call, so notifications stack rather than replace each other.
        int id = getID();

        final Notification notification = buildScheduleNotification(schedule,event_id, layoutColor, ctx, id);

        // Immediately notify the user
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ctx);
        notificationManager.notify(id, notification);
    }


    /**
     * This function return notification schedule
     * @param schedule schedule config
     * @param ctx context of retriever
     * @param id notification id, also the request code of its PendingIntent
     * @return return notification
     */
    private Notification buildScheduleNotification(Schedule schedule,
                                                 String event_id, LayoutColor layoutColor, Context ctx, int id) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setContentTitle(schedule.title)
                .setContentText(schedule.stage)
                .setSound(alarmSound)
                .setAutoCancel(true);


        Intent resultIntent = artistIntent(schedule, event_id,layoutColor, ctx);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(ArtistDetailActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);

        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and extras.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        id,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        builder.setContentIntent(resultPendingIntent);
        return builder.build();
    }

    /**
     * Prepare notification intent with respect to the artist activity
     * @param schedule artist config
     * @param event_id event id extra
     * @param layoutColor extra needed for ArtistDetailActivity
     * @param ctx context of sender
     * @return intent opening ArtistDetailActivity
     */
    private Intent artistIntent(Schedule schedule, String event_id, LayoutColor layoutColor, Context ctx){
        Intent intent = new Intent(ctx, ArtistDetailActivity.class);
        // These extra keys must match the ones ArtistDetailActivity reads.
        intent.putExtra("item", schedule);
        intent.putExtra("extra-mLayout", layoutColor);
        intent.putExtra("event_id",event_id);
        return intent;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The "artist" and "layout" extras hold Java-serialized bytes. A payload that cannot be
        // read or has a disallowed class yields null.
        final Schedule schedule = (Schedule) deserialize(intent.getByteArrayExtra("artist"));
        final LayoutColor layoutColor = (LayoutColor) deserialize(intent.getByteArrayExtra("layout"));

        scheduleNotification(schedule, intent.getStringExtra("event_id"), layoutColor, ctx);

    }

    /**
     * Returns null on any read or class error. Only classes accepted by isAllowedClass are
     * resolved.
     */
    private Object deserialize(byte[] data) {

        ObjectInput in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // The check runs before super.resolveClass, so a disallowed class is never
                    // loaded.
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in notification data");
                    }
                    return super.resolveClass(desc);
                }
            };
            return in.readObject();

        } catch (ClassNotFoundException | IOException | NullPointerException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Accepts names under the app package, java.lang. and java.util. Array prefixes are stripped
     * first: "[Ljava.lang.String;" is checked as "java.lang.String".
     */
    private static boolean isAllowedClass(String name) {
        String n = name;
        boolean array = false;
        while (n.startsWith("[")) {
            n = n.substring(1);
            array = true;
        }
        if (array) {
            // A single letter left after the brackets is a primitive type code, so "[[I" passes.
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        return n.startsWith("com.selvatec.festivalsandroid.")
                || n.startsWith("java.lang.")
                || n.startsWith("java.util.");
    }
}
