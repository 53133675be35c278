// Stand-in for Google Play services' ad listener base class; the ads service is not rebuilt.
package com.google.android.gms.ads;

public abstract class a_2 {
    // An ad has loaded
    public void a() {
    }

    // An ad failed to load
    public void a(int errorCode) {
    }

    // An ad was closed
    public void b() {
    }
}
