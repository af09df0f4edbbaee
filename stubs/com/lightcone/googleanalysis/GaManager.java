// Stand-in for the maker's analytics SDK: events are only logged.
package com.lightcone.googleanalysis;

import android.util.Log;

public class GaManager {

    public static void sendEvent(String event) {
        Log.d("GaManager", event);
    }
}
