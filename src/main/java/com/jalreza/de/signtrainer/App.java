/*
 * Reads and writes the player's best score as an int under "highscore" in the default shared
 * preferences. A score that was never saved reads as 0. The private constructor keeps the class
 * static-only.
 */
package com.jalreza.de.signtrainer;

import android.content.Context;
import android.preference.PreferenceManager;

public class App {
    private static final String TAG = "App";

    private Context mContext;

    public static int getHighScore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext()).getInt("highscore", 0);
    }

    /**
     * apply() writes to disk asynchronously, but a getHighScore call right after it already sees
     * the new value.
     */
    public static void setHighScore(Context context, int score) {
        PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext()).edit()
                .putInt("highscore", score).apply();
    }

    private App() {
    }
}
