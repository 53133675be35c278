// Stand-in for Google Play services' cloud state conflict.
package com.google.android.gms.b;

public class c {
    private final byte[] conflictData;

    public c(byte[] conflictData) {
        this.conflictData = conflictData;
    }

    // The conflicting bytes
    public byte[] a() {
        return conflictData;
    }
}
