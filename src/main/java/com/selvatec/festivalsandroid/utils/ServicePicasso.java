/*
 * Holds an icon URL and an optional name; the one-argument constructor leaves the name as an empty
 * string.
 */
package com.selvatec.festivalsandroid.utils;

public class ServicePicasso {
    private final String name;
    private final String iconUrl;
    public ServicePicasso(String icon) {
        this.name = "";
        this.iconUrl = icon;
    }

    public ServicePicasso(String name, String iconUrl){
        this.name = name;
        this.iconUrl = iconUrl;
    }

    String getIconURL() {
        return iconUrl;
    }
}
