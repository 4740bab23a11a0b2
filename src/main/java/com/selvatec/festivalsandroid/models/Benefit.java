/*
 * Holds one benefit's title, description and two pictures, icono and detailIcon.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class Benefit implements Serializable {
    public Picture icono;
    public String description;
    public String title;
    public Picture detailIcon;

}
