/*
 * Passes its achievement id and GoogleDriver's API client to c.g.a, but only while
 * GoogleDriver.isSignedIn() is true; otherwise the request is dropped.
 */
package com.telvavan.hengine;

class UnlockAchievementTask implements Runnable {
    private final String achievementId;

    UnlockAchievementTask(String achievementId) {
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        if (GoogleDriver.isSignedIn()) {
            com.google.android.gms.games.c.g.a(GoogleDriver.instance.getApiClient(), achievementId);
        }
    }
}
