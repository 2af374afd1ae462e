// Stand-in for the ad-tracking SDK, which no registry serves: it only logs each event.
package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

public class AppTracker {

    public static void event(Context context, String name) {
        Log.i("AppTracker", "event: " + name);
    }
}
