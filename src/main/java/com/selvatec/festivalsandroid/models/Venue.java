/*
 * Holds a venue's texts and a "lat,lng" coordinate string, which getLocation turns into a Maps
 * LatLng; an optional VenueSpecial carries an extra url.
 */
package com.selvatec.festivalsandroid.models;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class Venue implements Serializable {
    public final String name;
    public final String address;
    public final String coordinates;
    public final String description;
    public final String brief;

    private VenueSpecial venueSpecial;

    /*
     * Constructor
     * ----------------------------------------------------------------------------------------------
     */

    public Venue() {
        this.name = "";
        this.address = "";
        this.coordinates = "";
        this.brief = "";
        this.description = "";
    }

    /**
     * Splits on commas, so "19.43,-99.13" yields LatLng(19.43, -99.13); the default "" yields one
     * part, which logs a warning and returns null. A non-numeric part makes parseDouble throw
     * NumberFormatException.
     */
    public LatLng getLocation() {
        String[] latitudeAndLongitude = coordinates.split(",");
        if (latitudeAndLongitude.length == 2) {
            double latitude = Double.parseDouble(latitudeAndLongitude[0]);
            double longitude = Double.parseDouble(latitudeAndLongitude[1]);
            return new LatLng(latitude, longitude);
        } else {
            Log.w("Venue", "Coords not parseable.");
            return null;
        }
    }

    /**
     * The constructor does not set venueSpecial, so this returns null unless the field is filled
     * some other way.
     */
    public VenueSpecial getVenueSpecial() {
        return venueSpecial;
    }
}
