// Stand-in for Google Play services' result callback.
package com.google.android.gms.common.api;

public interface s {
    void a(r result);
}
