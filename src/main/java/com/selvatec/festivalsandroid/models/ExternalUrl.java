/*
 * Stores an external url with a button title and a sponsor, of which only the url has a getter.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class ExternalUrl implements Serializable {
    private String url;
    private String btnTitle;
    private String sponsor;

    public String getUrl() {
        return url;
    }

}
