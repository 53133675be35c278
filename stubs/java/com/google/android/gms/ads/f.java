// Stand-in for Google Play services' interstitial ad; the ads service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class f {
    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
    }

    // Sets the ad unit id
    public void a(String adUnitId) {
        Log.d("Interstitial", "unit " + adUnitId);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    // Loads an interstitial for the request
    public void a(b_2 request) {
        Log.d("Interstitial", "load requested");
        loaded = true;
        // Ready within this call, whereas Play services loads it later.
        if (listener != null)
            listener.a();
    }

    // Whether one is loaded and can be shown
    public boolean a() {
        return loaded;
    }

    // Shows the loaded interstitial, which uses it up; the player closes it at once
    public void b() {
        Log.d("Interstitial", "shown");
        loaded = false;
        if (listener != null)
            listener.b();
    }
}
