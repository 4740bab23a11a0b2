/*
 * Holds one saved favorite as an immutable value. The constructor sets every field once, and the
 * getters only read them. A static helper turns the numeric type into a display label.
 */
package com.selvatec.festivalsandroid.database;

public class Favorite {
    private final long id;
    private final String scheduleId;
    private final String imgUrl;
    private final String artistName;
    private final String shortDate;
    private final String stage;
    private final String description;
    private final String userEmail;
    private final String eventId;
    private final String artistId;
    private final int typeId;

    /**
     * Arguments come in the order FavoriteCursorWrapper.getFavorite passes them. Most parameters
     * are Strings, so swapping two of them still compiles but stores the values in the wrong
     * fields.
     */
    public Favorite(long id,
                    String scheduleId,
                    String imgUrl,
                    String artistName,
                    String shortDate,
                    String stage,
                    String description,
                    String userEmail,
                    String eventId,
                    String artistId,
                    int typeId) {
        this.id = id;
        this.scheduleId = scheduleId;
        this.imgUrl = imgUrl;
        this.artistName = artistName;
        this.shortDate = shortDate;
        this.stage = stage;
        this.description = description;
        this.userEmail = userEmail;
        this.eventId = eventId;
        this.artistId = artistId;
        this.typeId = typeId;
    }

    public long getId() {
        return id;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getShortDate() {
        return shortDate;
    }

    public String getStage() {
        return stage;
    }

    public String getDescription() {
        return description;
    }

    public String getArtistId() {
        return artistId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Maps a type number to its label: 0 gives "Artistas", and every other value, including
     * negatives, gives "Otros", so an unknown type never fails.
     */
    public static String getTypeDescription(int typeId) {
        switch (typeId) {
            case 0:
                return "Artistas";
            default:
                return "Otros";
        }
    }
}
