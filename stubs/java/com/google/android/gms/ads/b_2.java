// Stand-in for Google Play services' ad request; the ads service is not rebuilt.
package com.google.android.gms.ads;

public class b_2 {
}
