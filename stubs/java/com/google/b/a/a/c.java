// Stand-in for the games sign-in helper's listener interface; the sign-in service is not rebuilt.
package com.google.b.a.a;

public interface c {
    // Sign-in failed
    void c();

    // Sign-in succeeded
    void d();
}
