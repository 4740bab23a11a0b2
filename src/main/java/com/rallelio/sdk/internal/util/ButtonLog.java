/*
 * Writes SDK warnings to the Android log at warning level.
 */
package com.rallelio.sdk.internal.util;

import android.util.Log;

public class ButtonLog {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

}
