/*
 * Time helpers built on an "H:M:S" duration string. getMinutes turns it into whole minutes,
 * addMinutesToDate shifts a Date, and isInRange tells whether now lies between 15 minutes before a
 * start and the start plus that duration.
 */
package com.selvatec.festivalsandroid.utils;

import java.util.Date;

public class DateUtil {

    public static int getMinutes(String duration) {
        if (duration == null || duration.contentEquals("")) return 0;

        String[] components = duration.split(":");
        // Seconds are dropped, so "1:30:45" gives 90. A string without exactly three parts gives
        // 0, and non-numeric parts make parseInt throw.
        if (components.length != 3) return 0;

        return Integer.parseInt(components[0]) * 60 + Integer.parseInt(components[1]);
    }

    public static Date addMinutesToDate(int minutes, Date beforeTime){
        final long ONE_MINUTE_IN_MILLIS=60000;//millisecs

        long curTimeInMs=beforeTime.getTime();
        return new Date(curTimeInMs + (minutes*ONE_MINUTE_IN_MILLIS));
    }


    private static final int QUARTER_HOUR_IN_MILLIS = 60 * 15*1000;

    public static boolean isInRange(Date date, String duration) {
        Date endEventDate = addMinutesToDate(getMinutes(duration), date);
        Date now = new Date();
        return ((date.getTime() - QUARTER_HOUR_IN_MILLIS) <= now.getTime()
                && endEventDate.getTime() >= now.getTime());
    }
}
