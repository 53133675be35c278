// Stand-in for Google Play services' ad request builder; the ads service is not rebuilt.
package com.google.android.gms.ads;

public class d_2 {
    public b_2 a() {
        return new b_2();
    }
}
