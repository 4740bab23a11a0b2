package com.rallelio.sdk.internal.models;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlMatcher {

    /**
     * The URL's query as decoded name/value pairs, empty for a URL without a query. A name without
     * "=" gets an empty value; a repeated name keeps its last value.
     */
    public static Map<String, String> splitQuery(URL url) {
        Map<String, String> pairs = new LinkedHashMap<>();
        String query = url.getQuery();
        if (query == null) {
            return pairs;
        }
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            if (index < 0) {
                pairs.put(decode(pair), "");
            } else {
                pairs.put(decode(pair.substring(0, index)), decode(pair.substring(index + 1)));
            }
        }
        return pairs;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            throw new AssertionError(e);
        }
    }

}
