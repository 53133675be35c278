// Stand-in for Google Play services' analytics tracker: it logs each hit instead of sending it.
package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

public class f {
    private final String trackingId;

    f(String trackingId) {
        this.trackingId = trackingId;
    }

    // Sends a hit
    public void a(Map<String, String> hit) {
        Log.d("Tracker", trackingId + " " + hit);
    }
}
