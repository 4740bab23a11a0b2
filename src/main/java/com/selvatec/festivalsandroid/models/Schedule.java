/*
 * Describes one scheduled slot that links an artist, a venue and a stage to a start date, a
 * duration and a type. Its times are formatted through static SimpleDateFormat instances shared by
 * every Schedule, and getStartEndDate relies on DateUtil to turn the duration into minutes and add
 * them to the start.
 */
package com.selvatec.festivalsandroid.models;

import com.selvatec.festivalsandroid.utils.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Schedule implements Serializable {

    /**
     * HH is the 24-hour clock, so 13:05 prints "13:05" and 01:05 prints "01:05". The same applies
     * to the other two formats.
     */
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM\nHH:mm", Locale.US);
    /**
     * Puts day, month and time on one line, so 5 March at 21:30 prints "05/03 21:30".
     */
    private static final SimpleDateFormat shortOneLineDateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.US);

    public final ShareFacebook shareFacebook;
    public final Artist artist;
    public final Venue venue;
    public final String dayTag;
    public final String _id;
    public final Date date;
    public final String title;
    public final String duration;
    public final String type;
    public final String stage;

    /**
     * position is the only field that can change; the constructor leaves it at 0.
     */
    public int position;

    /**
     * Builds a placeholder for a stage and artist with empty texts, a null date and default venue
     * and share data, so getHourDate and getShortOneLineDate return "" for it and getStartEndDate
     * must not be called on it.
     */
    public Schedule(String stageId, Artist artist) {
        _id = "";
        title = "";
        type = "";
        date = null;
        duration = "";
        stage = stageId;
        this.artist = artist;
        venue = new Venue();
        shareFacebook = new ShareFacebook();
        dayTag = "";
    }

    /**
     * Requires a non-null date. A 21:30 start with a duration that DateUtil.getMinutes reads as 90
     * prints "21:30-23:00".
     */
    public String getStartEndDate() {
        int minutes = DateUtil.getMinutes(duration);
        Date finalDate = DateUtil.addMinutesToDate(minutes, date);
        String hourDate = hourFormat.format(date);
        String finalDateString = hourFormat.format(finalDate);

        return hourDate + "-" + finalDateString;
    }

    public String getHourDate() {
        if (date == null) {
            return "";
        }
        return hourFormat.format(date);
    }

    public String getShortOneLineDate() {
        if (date == null) {
            return "";
        }
        return shortOneLineDateFormat.format(date);
    }
}
