/*
 * Provides static accessors over the default shared preferences for game mode, speech output,
 * random signs, the theory test and the first-run flag. Preference keys come from string
 * resources, except the per-class theory test keys and the first-run key. Theory test selection
 * combines per-class boolean preferences with class names and ids from DatabaseHelper.
 */
package com.jalreza.de.signtrainer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;

import manager.GameManager;

import units.DatabaseHelper;

public class Settings {
    private static final int MANUAL_YEAR = 2019;

    private static SharedPreferences getSP( Context context ) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isSoundEnabled() {
        return true;
    }

    // Returns 2 when the second game mode value is selected, otherwise 1
    public static int getGameMode(Context context){
        String[] valuesArray = context.getResources().getStringArray( R.array.game_modes_values );
        // Any stored string other than the second entry of game_modes_values selects MODE_GAME.
        boolean isCurrentModeLearn = getSP(context).getString(context.getString(R.string.pref_key_game_mode), "" )
                .equals(valuesArray[1]);
        return isCurrentModeLearn ? GameManager.MODE_LEARN : GameManager.MODE_GAME;
    }

    public static boolean isTTSEnabled(Context context){
        return getSP(context).getBoolean(context.getString(R.string.pref_key_tts), true );
    }

    public static boolean isRandomSignsEnabled(Context context) {
        return getSP(context).getBoolean(context.getString(R.string.pref_key_random_signs), false );
    }

    public static boolean isTheoryTestEnabled(Context context){
        return getSP(context).getBoolean(context.getString(R.string.pref_key_theory_test), false );
    }

    private static ArrayList<Integer> getTheoryTestClasses(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ArrayList<String> classNames = dbHelper.getClasses();
        ArrayList<String> selectedClassNames = new ArrayList<>();
        for (String cn : classNames){
            // Each class has its own preference, built from the class name. For example, a class
            // named "A" is read from "pref_key_theory_test_class_A" and counts as off unless it is
            // set.
            boolean isEnabled = getSP(context).getBoolean("pref_key_theory_test_class_" + cn, false);
            if (isEnabled) selectedClassNames.add(cn);
        }
        return dbHelper.getClassIds(selectedClassNames);
    }

    public static ArrayList<Integer> getTheoryTestClassesEnabled(Context context) {
        // Callers must tell null (test disabled) apart from a list, which may be empty when no
        // class is ticked.
        return isTheoryTestEnabled(context) ? getTheoryTestClasses(context) : null;
    }

    public static String getGameModeName(Context context){
        String[] valuesArray = context.getResources().getStringArray( R.array.game_modes_values );
        // The name is derived from getGameMode rather than from the stored string, so an
        // unrecognised stored value reports the first mode's value.
        return getGameMode(context) == GameManager.MODE_GAME ? valuesArray[0] : valuesArray[1];
    }

    public static void setGameMode(Context context, String mode){
        getSP(context).edit().putString(context.getString(R.string.pref_key_game_mode), mode).apply();
    }

    public static void setFirstRun(Context context, boolean isFirstRun){
        getSP(context).edit().putBoolean("isFirstRun", isFirstRun).apply();
    }

    public static boolean isFirstRun(Context context) {
        // This reads true until setFirstRun stores false.
        return getSP(context).getBoolean("isFirstRun", true);
    }

    public static int getJalrezaDeYear() {
        // The result never drops below the fixed floor, so a device clock set to an earlier year
        // still yields the floor.
        return Math.max(2019, Calendar.getInstance().get(Calendar.YEAR));
    }
}
