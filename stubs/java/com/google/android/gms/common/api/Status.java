// Stand-in for Google Play services' status of a result.
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    // The status code
    public int f() {
        return statusCode;
    }
}
