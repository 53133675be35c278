/*
 * Starts the Intent returned by c.g.a for GoogleDriver's API client, with request code 10033.
 */
package com.telvavan.hengine;

class ShowGamesUiTask implements Runnable {
    @Override
    public void run() {
        GoogleDriver.activity.startActivityForResult(
                com.google.android.gms.games.c.g.a(GoogleDriver.instance.getApiClient()), 10033);
    }
}
