/*
 * Stores an image's name, url and color; the no-argument constructor gives an empty name and url
 * and a black PictureColor.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class Picture implements Serializable {
    public final String name;
    public final String url;
    public final PictureColor color;

    public Picture() {
        this.name = "";
        this.url = "";
        this.color = new PictureColor();
    }

}
