// Stand-in for the Krux SDK's KruxEventAggregator (an ad/data service, not served): events are
// written to the local log only.
package com.krux.androidsdk.aggregator;

import android.os.Bundle;
import android.util.Log;

public class KruxEventAggregator {
    public static void fireEvent(String eventUid, Bundle attributes) {
        Log.d("KruxEventAggregator", eventUid + " " + attributes);
    }
}
