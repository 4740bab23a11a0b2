package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;

/**
 * The favourite path of a schedule's favourite switch, the same from the schedule list
 * (NavigationDrawActivity) and from the artist's sessions (ArtistDetailActivity).
 */
public class ScheduleFavoriteUtil {

    /**
     * @return whether the set got an alarm and was handed to the calendar
     */
    public static boolean setFavorite(Context context, Schedule schedule, Event event, String eventId,
                                      LayoutColor layout) {
        boolean alarmSet = false;
        // The session's favorite set changes even when no one is signed in. The database row, the
        // alarm and the tracking event below are kept for signed-in users only.
        UserSession.with(context).addArtistFavorite(schedule.artist);

        if (UserSession.with(context).isSignedIn()) {
            // insert favorite in database
            Long favoriteId = UserFavoritesHelper.with(context).addFavorite(schedule, UserSession.with(context).currentUser(), eventId);
            // -1 means the insert did not happen. A schedule with no date gets a favorite but no
            // alarm.
            if (-1 != favoriteId && schedule.date != null) {
                // set alarm
                Intent intent = ArtistDetailActivity.newIntent(context, schedule.artist, event, layout);
                // The favorite's database id, cut to an int, serves as the alarm id.
                // unsetFavorite cancels with the same id and false in place of true.
                NotificationHelper.with(context).scheduleNotificationAlarm(intent, schedule, favoriteId.intValue(), true, true, 0);
                CalendarUtil.addEvent(context, schedule);
                alarmSet = true;
            }

            Bundle krux = new Bundle();
            krux.putString("artist_fav", schedule.artist.name);
            KruxEventAggregator.fireEvent("Llw4Xmb1", krux);
        }
        return alarmSet;
    }

    /**
     * @return whether the set's alarm was cancelled and its calendar event deleted
     */
    public static boolean unsetFavorite(Context context, Schedule schedule, Event event, String eventId,
                                        LayoutColor layout) {
        boolean alarmCancelled = false;
        UserSession.with(context).removeArtistFavorite(schedule.artist);

        if (UserSession.with(context).isSignedIn() && schedule != null && schedule.artist != null) {
            // remove favorite
            Favorite artistFavorite = UserSession.with(context).getArtistFavorite(schedule.artist);
            if (artistFavorite != null) {
                Long favoriteId = artistFavorite.getId();
                // remove alarm
                Intent intent = ArtistDetailActivity.newIntent(context, schedule.artist, event, layout);
                NotificationHelper.with(context).scheduleNotificationAlarm(intent, schedule, favoriteId.intValue(), false, true, 0);
                CalendarUtil.deleteEvent(context, schedule._id);
                alarmCancelled = true;
            }

            // delete the favorite of the current user
            UserFavoritesHelper.with(context).removeFavorite(schedule.artist, UserSession.with(context).currentUser());

            Bundle krux = new Bundle();
            krux.putString("artist_unfav", schedule.artist.name);
            KruxEventAggregator.fireEvent("Llw4Xmb1", krux);
        }
        return alarmCancelled;
    }
}
