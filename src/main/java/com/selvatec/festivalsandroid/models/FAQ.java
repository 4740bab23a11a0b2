/*
 * Pairs a title with a desc text; with title "Parking" and desc "Yes", toString prints
 * FAQ{title='Parking', desc='Yes'}.
 */
package com.selvatec.festivalsandroid.models;

import java.io.Serializable;

public class FAQ implements Serializable {
    public String title;
    public String desc;

    public String toString() {
        return "FAQ{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
