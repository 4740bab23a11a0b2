/*
 * Holds an event id and its venues; venues starts null, so getVenues returns null until the list
 * is assigned.
 */
package com.selvatec.festivalsandroid.models;

import java.util.List;

public class NewVenue {

    private String event;
    private List<Venue> venues = null;

    public String getEvent() {
        return event;
    }

    public List<Venue> getVenues() {
        return venues;
    }

}
