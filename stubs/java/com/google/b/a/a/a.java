// Stand-in for the games sign-in helper: sign-in always succeeds at once, with no account or
// network behind it.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.k;

public class a {
    private final k client = new k();
    private boolean signInOnStart;
    private c listener;

    public a(Activity activity, int clientFlags) {
        Log.d("GameHelper", "created with client flags " + clientFlags);
    }

    // Whether to sign in when the activity starts
    public void a(boolean signInOnStart) {
        this.signInOnStart = signInOnStart;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    // The activity has started
    public void a(Activity activity) {
        if (signInOnStart)
            signIn();
    }

    // The activity has stopped: the client disconnects
    public void d() {
        client.connected = false;
    }

    // Whether the player is signed in
    public boolean c() {
        return client.connected;
    }

    // The api client
    public k b() {
        return client;
    }

    // An activity result
    public void a(int requestCode, int responseCode, Intent data) {
        Log.d("GameHelper", "activity result " + requestCode + " " + responseCode);
    }

    public void signIn() {
        client.connected = true;
        Log.d("GameHelper", "signed in");
        // Never reports a failure, unlike the games sign-in helper when connecting fails.
        if (listener != null)
            listener.d();
    }

    public void signOut() {
        client.connected = false;
        Log.d("GameHelper", "signed out");
    }

    // Reports a cloud save error
    public void h() {
        Log.d("GameHelper", "cloud error");
    }
}
