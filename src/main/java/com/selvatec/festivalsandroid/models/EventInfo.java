/*
 * Holds one info entry of an event: title, department, subschema, two pictures, a list of
 * commodity strings, url, link and a flag for showing its info image.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;
import java.util.List;

public class EventInfo implements Serializable {
    public String title;
    public String department;
    public String subschema;
    public Picture mainImg;
    public List<String> commodities;
    public Picture icon;
    public String url;
    public String link;
    public boolean infoImgVisible;
}
