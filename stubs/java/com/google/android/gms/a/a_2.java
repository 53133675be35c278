// Stand-in for Google Play services' analytics instance; the analytics service is not rebuilt.
package com.google.android.gms.a;

import android.content.Context;

public class a_2 {
    public static a_2 a(Context context) {
        return new a_2();
    }

    // The tracker for a tracking id
    public f a(String trackingId) {
        return new f(trackingId);
    }
}
