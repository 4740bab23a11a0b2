/*
 * Holds one external url string behind a getter.
 */
package com.selvatec.festivalsandroid.models;

public class VenueSpecial {

    private String externalUrl;

    public String getExternalUrl() {
        return externalUrl;
    }
}
