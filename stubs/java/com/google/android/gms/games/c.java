// Stand-in for Google Play games' entry points: one local player, achievements that are only
// logged, and a cloud state that has nothing saved. The games service is not rebuilt.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.m;

public class c {
    // Players
    public static class n {
        // The signed-in player, or null while signed out
        public static Player a(k client) {
            return client.connected ? new Player("Player", "local") : null;
        }
    }

    // Achievements
    public static class g {
        // The intent of the achievements screen
        public static Intent a(k client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        // Unlocks an achievement
        public static void a(k client, String achievementId) {
            Log.d("Games", "unlocked " + achievementId);
        }

        // Increments an achievement
        public static void a(k client, String achievementId, int numSteps) {
            Log.d("Games", "incremented " + achievementId + " by " + numSteps);
        }
    }

    // Cloud state
    public static class q {
        // The state status code of a key that has no data saved
        static final int STATUS_NO_DATA = 4;

        // Loads the saved state: nothing is saved through this stand-in
        public static m a(k client) {
            return new m(new com.google.android.gms.b.e(
                    new com.google.android.gms.b.d(null, new Status(STATUS_NO_DATA)), null));
        }
    }
}
