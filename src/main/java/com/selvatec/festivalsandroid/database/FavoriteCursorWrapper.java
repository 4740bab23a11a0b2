/*
 * Turns the row a cursor currently points at into a Favorite, reading each column by the names the
 * favorites table declares in FestivalsDbHelper.
 */
package com.selvatec.festivalsandroid.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FavoriteCursorWrapper extends CursorWrapper {

    public FavoriteCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads only the current row, so the caller must first move the cursor onto a valid row.
     * Columns are found by name, so renaming a table column means renaming it here too.
     */
    public Favorite getFavorite() {
        long id = getLong(getColumnIndex("_id"));
        String scheduleId = getString(getColumnIndex("schedule_id"));
        String imgUrl = getString(getColumnIndex("img_url"));
        String artistName = getString(getColumnIndex("artist_name"));
        String shortDate = getString(getColumnIndex("short_date"));
        String stage = getString(getColumnIndex("stage"));
        String description = getString(getColumnIndex("description"));
        String userEmail = getString(getColumnIndex("user_email"));
        String eventId = getString(getColumnIndex("event_id"));
        String artistId = getString(getColumnIndex("artist_id"));
        int typeId = getInt(getColumnIndex("type_id"));

        return new Favorite(id, scheduleId, imgUrl, artistName, shortDate, stage, description,
                userEmail, eventId, artistId, typeId);
    }
}
