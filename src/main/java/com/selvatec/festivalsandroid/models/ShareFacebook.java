/*
 * Stores a share url and message; the default constructor sets url to "about:blank" and message to
 * an empty string.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class ShareFacebook implements Serializable {
    public final String url;
    public final String message;

    public ShareFacebook() {
        this.url = "about:blank";
        this.message = "";
    }
}
