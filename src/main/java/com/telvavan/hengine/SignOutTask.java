/*
 * Signs out through GoogleDriver.instance.helper, then calls GoogleDriver.nativeOnSignedOut,
 * always in that order.
 */
package com.telvavan.hengine;

import android.util.Log;

class SignOutTask implements Runnable {
    @Override
    public void run() {
        Log.d("Games","GoogleDriver::signOut()");
        GoogleDriver.instance.helper.signOut();
        GoogleDriver.nativeOnSignedOut();
    }
}
