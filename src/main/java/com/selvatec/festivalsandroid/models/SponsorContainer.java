/*
 * Groups an array of Sponsor entries under one title string.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class SponsorContainer implements Serializable {
    public String title;
    public Sponsor[] sponsors;
}
