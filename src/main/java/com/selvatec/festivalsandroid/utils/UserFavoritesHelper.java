/*
 * Keeps one shared helper that stores a user's favorites in a local SQLite favorites table and
 * caches artist and commodity lookups in memory. Schedule favorites get type_id 0, and commodity
 * favorites get type_id 1 with the commodity's id stored in the schedule_id column. Reads go
 * through queryFavorites, which wraps the cursor so that each row comes back as a Favorite, and
 * each reader closes its cursor. The in-memory maps stay null until generateLinupMap or
 * generateCommodityMap runs.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.database.FavoriteCursorWrapper;
import com.selvatec.festivalsandroid.database.FestivalsDbHelper;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.LineUp;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFavoritesHelper {
    private static UserFavoritesHelper sUserFavoritesHelper;
    private SQLiteDatabase mDatabase;
    private Map<String, Artist> mLineupArtists ;
    private Map<String, Commodity> mCommodityMap ;
    private Context mContext;

    private UserFavoritesHelper(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived instance
        // holds no activity.
        mContext = context.getApplicationContext();
        mDatabase = new FestivalsDbHelper(mContext, "festivals.db", null, 2).getWritableDatabase();
    }

    public long addFavorite(Commodity commodity, User user, String eventId){
        ContentValues v = getContentValues(commodity, user, eventId);
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return mDatabase.insert("favorites", null, v);
    }

    public long addFavorite(Schedule s, User user, String eventId){
        ContentValues v = getContentValues(s, user, eventId);
        return mDatabase.insert("favorites", null, v);
    }

     /**
      * Matches on schedule_id because the commodity's id is written there when the favorite is
      * added.
      */
     public void removeFavorite(Commodity commodity, User user){
        // type_id 1 marks a commodity favorite
        mDatabase.delete(
            "favorites",
            "schedule_id = ? AND user_email = ? AND type_id = ?",
             new String[] {commodity.get_id(), user.getEmail(), String.valueOf(1)}
        );
    }

    /**
     * Matches by artist_id alone; commodity rows are inserted without an artist_id, and a SQL null
     * never equals the argument.
     */
    public void removeFavorite(Artist artist, User user){
        mDatabase.delete(
            "favorites",
             "artist_id = ? AND user_email = ?",
            new String[] {artist._id , user.getEmail()}
        );
    }

    public void generateLinupMap(List<LineUp> allLinueUps){
        // Replaces the whole map on each call; when several lineups share an artist id, the last
        // one's Artist wins.
        mLineupArtists = new HashMap<>();

        for (LineUp lu: allLinueUps) {
            mLineupArtists.put(lu.artist._id, lu.artist);
        }
    }

    public void generateCommodityMap(List<Commodity> commodityList, boolean updateAll){
        // Starts a fresh map on first use or when updateAll is true; otherwise new entries are
        // merged in and entries with the same id are overwritten.
        if (mCommodityMap == null || updateAll) {
            mCommodityMap = new HashMap<>();
        }

        for (Commodity commodity: commodityList) {
            mCommodityMap.put(commodity.get_id(), commodity);
        }
    }

    public boolean isCommodityMapEmpty(){
        // True only before the map is first built; building it from an empty list still makes this
        // false.
        return (mCommodityMap == null);
    }

    public Artist getArtist(String artistId){
        // Throws NullPointerException if generateLinupMap has not run yet, and returns null for an
        // unknown id.
        return mLineupArtists.get(artistId);
    }

    public Commodity getCommodity(String commodityId){
        return mCommodityMap.get(commodityId);
    }

    public List<Favorite> getUserFavoritesByEventId(User user, String event_id){
        List<Favorite> favorites = new ArrayList<>();
        FavoriteCursorWrapper cursorWrapper = queryFavorites(
            "user_email = ? AND event_id = ?",
            new String[] {user.getEmail(), event_id}
        );

        try {
            // Walks every matching row in whatever order SQLite returns, since no ordering is
            // given; an empty result leaves the list empty.
            cursorWrapper.moveToFirst();
            while (!cursorWrapper.isAfterLast()) {
                favorites.add(cursorWrapper.getFavorite());
                cursorWrapper.moveToNext();
            }
        } finally {
            cursorWrapper.close();
        }

        return favorites;
    }

    public Favorite getUserFavoriteByCommodityId(User user, Commodity commodity) {
        FavoriteCursorWrapper cursor = queryFavorites(
                "user_email = ? AND schedule_id = ? AND type_id = ?",
                new String[] {user.getEmail(), commodity.get_id(), String.valueOf(1)}
        );

        try {
            // Returns null when nothing matches; if several rows match, only the first is read.
            // The finally block closes the cursor on both paths.
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getFavorite();
        } finally {
            cursor.close();
        }
    }

    public Favorite getUserFavoriteByArtistId(User user, Artist artist) {
        FavoriteCursorWrapper cursor = queryFavorites(
            "user_email = ? AND artist_id = ?",
            new String[] {user.getEmail(), artist._id}
        );

        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getFavorite();
        } finally {
            cursor.close();
        }
    }

    private FavoriteCursorWrapper queryFavorites(String whereClause, String[] whereArgs) {
        Cursor cursor = mDatabase.query(
                "favorites",
                null, // all columns
                whereClause,
                whereArgs,
                null, // group by
                null, // having
                null //Order by
        );
        return new FavoriteCursorWrapper(cursor);
    }

    /**
     * Lazily creates the single instance; later calls ignore their context and return the instance
     * built from the first one.
     */
    public static UserFavoritesHelper with(Context context) {
        if (sUserFavoritesHelper == null){
            sUserFavoritesHelper = new UserFavoritesHelper(context);
        }

        return sUserFavoritesHelper;
    }

    /**
     * Copies the schedule's display fields into the row; schedule.artist and its mainImg must be
     * non-null, or this throws.
     */
    private static ContentValues getContentValues(Schedule schedule, User user, String event_id) {
        ContentValues values = new ContentValues();

        values.put("schedule_id", schedule._id);
        values.put("short_date", schedule.getShortOneLineDate());
        values.put("stage", schedule.stage);
        values.put("artist_name", schedule.artist.name);
        values.put("description", schedule.artist.description );
        values.put("img_url", schedule.artist.mainImg.url);
        values.put("user_email", user.getEmail());
        values.put("event_id", event_id);
        values.put("artist_id", schedule.artist._id);
        // type_id 0 marks an artist favorite
        values.put("type_id", Integer.valueOf(0));

        return values;
    }

    /**
     * Reuses the schedule columns for a commodity: its category goes into stage and its name into
     * artist_name, while short_date and artist_id are left out.
     */
    private static ContentValues getContentValues(Commodity commodity, User user, String event_id) {
        ContentValues values = new ContentValues();

        values.put("schedule_id", commodity.get_id());
        values.put("stage", commodity.getCategory());
        values.put("artist_name", commodity.getName());
        values.put("description", commodity.getDescription());
        values.put("img_url", commodity.getMarkerIcon().url);
        values.put("user_email", user.getEmail());
        values.put("event_id", event_id);
        values.put("type_id", Integer.valueOf(1));

        return values;
    }
}
