/*
 * Pairs a social network's name with its link.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class SocialNetwork implements Serializable {
    public String name;
    public String link;
}
