// Stand-in for Google Play services' pending result: it hands its result to the callback at once.
package com.google.android.gms.common.api;

public class m {
    private final r result;

    public m(r result) {
        this.result = result;
    }

    // Sets the result callback
    public void a(s callback) {
        callback.a(result);
    }
}
