/*
 * Creates the SQLite favorites table that FavoriteCursorWrapper reads, and migrates older copies
 * of it; the caller supplies the database name and version.
 */
package com.selvatec.festivalsandroid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FestivalsDbHelper extends SQLiteOpenHelper{

    public FestivalsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only _id and type_id get declared types; SQLite accepts the other columns untyped. A new
        // database gets type_id here, so it never goes through the migration below.
        sqLiteDatabase.execSQL("create table favorites"
                + "( _id integer primary key autoincrement, "
                + "schedule_id, "
                + "artist_name, "
                + "description, "
                + "img_url, "
                + "short_date, "
                + "stage, "
                + "user_email, "
                + "event_id, "
                + "artist_id, "
                + "type_id integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // A database created before version 2 lacks type_id, so the column is added once. Upgrades
        // starting at version 2 or later change nothing.
        if (oldVersion < 2) {
            sqLiteDatabase.execSQL("alter table favorites"
                    + " add column type_id integer");
        }
    }
}
