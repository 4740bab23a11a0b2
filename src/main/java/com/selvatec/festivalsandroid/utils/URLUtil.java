package com.selvatec.festivalsandroid.utils;

public class URLUtil {

    public static String validUrl(String s) {
        return !s.startsWith("http://") && !s.startsWith("https://") ? "http://" + s : s;
    }
}
