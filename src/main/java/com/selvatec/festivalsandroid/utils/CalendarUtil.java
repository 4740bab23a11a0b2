package com.selvatec.festivalsandroid.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.selvatec.festivalsandroid.models.Schedule;

/**
 * Adds and deletes calendar events for schedules. Each inserted event id is stored in the
 * "calendar-id" preferences, keyed by schedule _id.
 */
public class CalendarUtil {

    private static final String[] permissions = new String[] {Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};

    /**
     * Adds an event to default calendar
     * @return returns event id if event was added correctly
     */
    public static long addEvent(Context ctx, Schedule schedule) {
        Log.d("Calendar Util", "Add event from " + schedule.toString());

        SharedPreferences calendarIDPref =  ctx.getSharedPreferences("calendar-id", ctx.MODE_PRIVATE);

        // Check if schedule has already been added
        if (calendarIDPref.contains(schedule._id)) {
            // A duplicate returns the same -1 as a failure, so callers cannot tell the two apart.
            return -1;
        }

        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        // Start and end are both the schedule date, so the event has zero duration.
        values.put(CalendarContract.Events.DTSTART, schedule.date.getTime());
        values.put(CalendarContract.Events.DTEND, schedule.date.getTime());
        values.put(CalendarContract.Events.TITLE, schedule.title);
        values.put(CalendarContract.Events.DESCRIPTION, schedule.stage);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");

        // Reading the calendars to find the default one needs the read permission as well.
        if (PermissionUtils.isCalendarWriteInfoGranted(ctx)
                && PermissionUtils.checkPermission(ctx, Manifest.permission.READ_CALENDAR)){
            // Android M and above require runtime permissions
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            long calendarId = getDefaultCalendarId(cr);
            // Without a calendar that takes events there is nothing to add to.
            if (calendarId == -1) {
                return -1;
            }
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // get the event ID that is the last element in the Uri
            if (uri != null) {
                // The provider returns the new row's URI, and its last path segment is the numeric
                // event id.
                long eventID = Long.parseLong(uri.getLastPathSegment());
                SharedPreferences.Editor editor = calendarIDPref.edit();
                editor.putLong(schedule._id, eventID);
                editor.apply();
                return eventID;
            }
        } else {
            // Permissions are only requested when ctx is an Activity or a fragment. With any other
            // context, nothing is asked.
            PermissionUtils.requestPermissions(ctx, 1, permissions);
        }
        return -1;
    }

    /**
     * The user's primary calendar, else the first visible one that takes events, or -1 when there
     * is none.
     */
    private static long getDefaultCalendarId(ContentResolver cr) {
        String order = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? CalendarContract.Calendars.IS_PRIMARY + " DESC" : null;
        Cursor cursor = cr.query(CalendarContract.Calendars.CONTENT_URI,
                new String[] {CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ? AND "
                        + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[] {"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                order);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * An entryID that was never stored falls back to event id 0. The stored mapping is removed
     * before the delete, even if no row is deleted.
     */
    public static void deleteEvent(Context ctx, String entryID) {
        Log.d("Calendar Util", "Delete event with entryID: " + entryID);

        if (PermissionUtils.isCalendarWriteInfoGranted(ctx)) {
            SharedPreferences calendarIDPref =  ctx.getSharedPreferences("calendar-id", ctx.MODE_PRIVATE);
            // Get Calendar event ID from shared prefs
            long calID = calendarIDPref.getLong(entryID, 0);
            // Remove event ID reference from shared prefs
            calendarIDPref.edit().remove(entryID).apply();

            Uri deleteUri;
            deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calID);
            int rows = ctx.getContentResolver().delete(deleteUri, null, null);
            Log.i("Calendar Util", "Rows deleted: " + rows);
        } else {
            PermissionUtils.requestPermissions(ctx, 1, permissions);
        }
    }
}
