// Stand-in for Google Play services' loaded cloud state.
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;

public class d {
    private final byte[] data;
    private final Status status;

    public d(byte[] data, Status status) {
        this.data = data;
        this.status = status;
    }

    // The loaded bytes
    public byte[] a() {
        return data;
    }

    public Status c() {
        return status;
    }
}
