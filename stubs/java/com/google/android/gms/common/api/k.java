// Stand-in for Google Play services' api client; it only knows whether it is connected.
package com.google.android.gms.common.api;

public class k {
    public boolean connected;
}
