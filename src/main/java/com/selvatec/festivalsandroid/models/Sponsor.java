/*
 * Holds one sponsor's image, link, title, type and integer orderType.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class Sponsor implements Serializable {
    public Picture mainImg;
    public String link;
    public String type;
    public int orderType;
    public String title;

}
