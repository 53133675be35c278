package com.telvavan.hengine;

/**
 * Increments an achievement only while signed in; otherwise it is dropped.
 */
class IncrementAchievementTask implements Runnable {
    private final String achievementId;
    private final int numSteps;

    IncrementAchievementTask(String achievementId, int numSteps) {
        this.achievementId = achievementId;
        this.numSteps = numSteps;
    }

    @Override
    public void run() {
        // The sign-in check is made when the task runs, not when it is queued, so a sign-out in
        // between drops the increment.
        if (GoogleDriver.isSignedIn()) {
            com.google.android.gms.games.c.g.a(GoogleDriver.instance.getApiClient(), achievementId, numSteps);
        }
    }
}
