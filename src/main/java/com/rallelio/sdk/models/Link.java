package com.rallelio.sdk.models;

/**
 * A URL to show, with an optional text naming it.
 */
public class Link {

    private final String text;
    private final String url;

    public Link(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
