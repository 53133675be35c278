/*
 * Static holder for the current activity, game name and config id; set fills all three, and reset
 * returns them to null, null and 0.
 */
package com.telvavan.hengine;

import android.app.Activity;

public class GameSession {

    private static Activity activity;
    private static String gameName;
    private static int configId;

    public static void reset() {
        activity = null;
        gameName = null;
        configId = 0;
    }
    public static void set(Activity activity, String gameName, int configId) {
        GameSession.activity = activity;
        GameSession.gameName = gameName;
        GameSession.configId = configId;
    }


}
