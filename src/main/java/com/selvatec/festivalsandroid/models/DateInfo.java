/*
 * Pairs a date with a title and a day tag for an event's date list.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;
import java.util.Date;

public class DateInfo implements Serializable {

    public String title;
    public Date date;
    public String dayTag;

}
