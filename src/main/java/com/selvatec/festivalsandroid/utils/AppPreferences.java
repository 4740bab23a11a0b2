package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the private "AppPreferences" SharedPreferences file. Every instance reads and
 * writes that same file.
 */
public class AppPreferences {

    private final SharedPreferences mSharedPreferences;

    /* Private constructor */
    private AppPreferences(Context ctx) {
        mSharedPreferences = ctx.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Receive  preferences.
     *
     * @param ctx app context
     * @return new instance of AppPreferences
     */
    public static AppPreferences with(Context ctx) {
        // Builds a new wrapper on every call. Nothing is cached here, but all wrappers share one
        // underlying file.
        return new AppPreferences(ctx);
    }

    /**
     * Save string into preferences.
     *
     * @param key the setting key
     * @param val the setting string value
     */
    public void putString(String key, String val){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, val);
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees it.
        editor.apply();
    }

    /**
     * Save boolean into preferences.
     *
     * @param key the setting key
     * @param val the setting boolean value
     */
    public void putBoolean(String key, boolean val){
        mSharedPreferences.edit().putBoolean(key, val).apply();
    }

    /**
     * Receive string from the preferences by key.
     * During the operation, it is issued the default value
     * if there is no key in the shared preferences
     *
     * @param key the setting key
     * @param defaultValue default value
     * @return string value
     */
    public String getString(String key, String defaultValue) {
        return (mSharedPreferences.getString(key, defaultValue));
    }

    /**
     * Check if the preferences contains a key = param.
     *
     * @param key the setting key
     * @return true if the key is present
     */
    public boolean contains(String key) {
        return (mSharedPreferences.contains(key));
    }

    /**
     * Receive boolean from the preferences by key.
     * During the operation, it is issued the default value
     * if there is no key in the shared preferences
     *
     * @param key the setting key
     * @param defaultValue default value
     *
     * @return boolean value
     */
    public boolean getBoolean(String key, boolean defaultValue){
        return (mSharedPreferences.getBoolean(key, defaultValue));
    }

    /**
     * After removal, getString and getBoolean return the caller's default until the key is set
     * again.
     */
    public void remove(String s) {
        mSharedPreferences.edit().remove(s).apply();
    }
}
