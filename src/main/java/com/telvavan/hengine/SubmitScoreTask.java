package com.telvavan.hengine;

/**
 * Posts a score only while signed in; otherwise it is dropped.
 */
class SubmitScoreTask implements Runnable {
    private final String leaderboardId;
    private final int score;

    SubmitScoreTask(String leaderboardId, int score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void run() {
        if (GoogleDriver.isSignedIn()) {
            com.google.android.gms.games.c.g.a(GoogleDriver.instance.getApiClient(), leaderboardId, score);
        }
    }
}
