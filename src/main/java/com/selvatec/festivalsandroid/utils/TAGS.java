/*
 * Declares the two feature kinds, commodity and stage, as an enum.
 */
package com.selvatec.festivalsandroid.utils;

public class TAGS {
    public enum Feature {
        COMMODITY,
        STAGE;
    }
}
