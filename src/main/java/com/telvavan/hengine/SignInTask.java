/*
 * Logs, then calls signIn on GoogleDriver.instance.helper; instance must already be set.
 */
package com.telvavan.hengine;

import android.util.Log;

class SignInTask implements Runnable {
    @Override
    public void run() {
        Log.d("Games","GoogleDriver::signIn()");
        GoogleDriver.instance.helper.signIn();
    }
}
