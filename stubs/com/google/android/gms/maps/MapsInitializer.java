// Stand-in for the Google Maps Android API's MapsInitializer: the stand-in maps need no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0, Play services' "success" result code. */
    public static int initialize(Context context) {
        return 0;
    }
}
