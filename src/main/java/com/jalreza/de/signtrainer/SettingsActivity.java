package com.jalreza.de.signtrainer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import units.DatabaseHelper;

public class SettingsActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // One switch per licence class, under the keys Settings reads for the theory test.
        PreferenceCategory classes = new PreferenceCategory(this);
        classes.setTitle(R.string.pref_title_theory_test_classes);
        getPreferenceScreen().addPreference(classes);
        for (String name : DatabaseHelper.getInstance(this).getClasses()) {
            CheckBoxPreference pref = new CheckBoxPreference(this);
            pref.setKey("pref_key_theory_test_class_" + name);
            pref.setTitle(getString(R.string.pref_title_class, name));
            pref.setDefaultValue(false);
            classes.addPreference(pref);
        }

        // Registered last, so the defaults written while building the screen don't count as a
        // change.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any change makes back deliver RESULT_RESTART, so MainActivity restarts with the new
        // settings.
        setResult(MainActivity.RESULT_RESTART);
    }
}
