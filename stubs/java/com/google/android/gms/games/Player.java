// Stand-in for Google Play games' player.
package com.google.android.gms.games;

public class Player {
    private final String displayName;
    private final String playerId;

    Player(String displayName, String playerId) {
        this.displayName = displayName;
        this.playerId = playerId;
    }

    // The display name
    public String f_() {
        return displayName;
    }

    // The player id
    public String c() {
        return playerId;
    }
}
