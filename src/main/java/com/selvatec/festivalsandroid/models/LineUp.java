/*
 * Immutable pairing of an artist with a title, an event id and an order value; the constructor
 * stores its eventId argument in the field event.
 */
package com.selvatec.festivalsandroid.models;

public class LineUp {
    public final Artist artist;
    public final String title;
    public final String event;
    public final int order;

    public LineUp(String title, String eventId, Artist artist, int order) {
        this.event = eventId;
        this.title = title;
        this.artist = artist;
        this.order = order;
    }
}
