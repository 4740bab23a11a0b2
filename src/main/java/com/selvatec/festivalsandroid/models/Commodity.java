/*
 * Holds a commodity's texts, pictures, category, order and social links in private fields and
 * exposes part of them through read-only getters; the class has no setters, so nothing in it
 * changes a field once set.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class Commodity implements Serializable {

    private String _id;
    private String name;
    private String brief;
    private String description;
    private Picture mainImg;
    private Picture markerIcon;
    private String category;
    private Boolean visible;
    /**
     * The initializer sets order to 0, so getOrder returns 0 rather than null when no other value
     * is assigned.
     */
    private Integer order = 0;
    private String event;
    private String createdAt;
    private String updateAt;
    private Boolean archived;
    private Integer v;
    private SocialNetwork[] socialNetworks;


    public String get_id() {
        return _id;
    }


    public String getName() {
        return name;
    }



    public String getBrief() {
        return brief;
    }


    public String getDescription() {
        return description;
    }


    public String getCategory() {
        return category;
    }


    public Picture getMainImg() {
        return mainImg;
    }


    public Picture getMarkerIcon() {
        return markerIcon;
    }



    public Integer getOrder() {
        return order;
    }


    public SocialNetwork[] getSocialNetworks() {
        return socialNetworks;
    }

}
