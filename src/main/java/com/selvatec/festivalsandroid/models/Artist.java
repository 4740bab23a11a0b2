/*
 * Holds an artist's profile, pictures, social links, skills, display order and schedule slots, and
 * turns the skills array into one display sentence.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public final class Artist implements Serializable {
    public String _id;
    public String name;
    public String brief;
    public String description;
    public String country;
    public SocialNetwork[] socialNetworks;
    public Picture mainImg;
    public Picture[] pictures;
    public String[] skills;
    public int order;
    public Schedule[] schedule;


    /**
     * Joins skills with ", " and ends with a period, so {"DJ","Producer"} gives "DJ, Producer.";
     * null or empty skills give "".
     */
    public String getSkillText() {
        if (skills == null) {
            return "";
        }
        String skillString = "";
        for (int i = 0; i < skills.length; i++) {
            skillString += skills[i];
            skillString += i < skills.length - 1 ? ", " : ".";
        }

        return skillString;
    }

}
