/*
 * Checks and requests runtime permissions. The checks work on any Context, while
 * requestPermissions accepts support fragments, framework fragments and activities, routing each
 * to its own request API so the result comes back to that component.
 */
package com.selvatec.festivalsandroid.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    public static boolean checkPermission(final Context context, final String permission) {
        // Before Android M, a permission declared in the manifest reports as granted here.
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isCalendarWriteInfoGranted(final Context context) {
        return checkPermission(context, Manifest.permission.WRITE_CALENDAR);
    }



    /**
     * Any other object, such as a plain application Context, is ignored, and no dialog appears.
     */
    public static void requestPermissions(final Object context, final int requestCode,
                                           final String... perm) {
        if (context instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) context;
            fragment.requestPermissions(perm, requestCode);
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            FragmentCompat.requestPermissions(fragment, perm, requestCode);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityCompat.requestPermissions(activity, perm, requestCode);
        }
    }

}
