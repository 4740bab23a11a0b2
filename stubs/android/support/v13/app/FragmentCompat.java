// Stand-in for support-v13's FragmentCompat (not served): the runtime permission request for a
// framework Fragment, which exists only from API 23.
package android.support.v13.app;

import android.app.Fragment;
import android.os.Build;

public class FragmentCompat {
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
