/*
 * Robolectric tests of the settings path. setUp taps the menu's settings button, checks the
 * request code and builds SettingsActivity from the captured intent. A test changes a preference,
 * and closeSettingsAndRestart then finishes settings, feeds its RESULT_RESTART back to
 * MainActivity and builds the activity that MainActivity asks to start. The restarted app's next
 * game is then checked against the changed setting.
 */
package com.jalreza.de.signtrainer;

import static com.jalreza.de.signtrainer.GameTestSupport.get;
import static com.jalreza.de.signtrainer.GameTestSupport.idle;
import static com.jalreza.de.signtrainer.GameTestSupport.launchToMainMenu;
import static com.jalreza.de.signtrainer.GameTestSupport.riddle;
import static com.jalreza.de.signtrainer.GameTestSupport.rightSign;
import static com.jalreza.de.signtrainer.GameTestSupport.signsShown;
import static com.jalreza.de.signtrainer.GameTestSupport.tap;
import static com.jalreza.de.signtrainer.GameTestSupport.tapEntity;
import static com.jalreza.de.signtrainer.GameTestSupport.waitFor;
import static com.jalreza.de.signtrainer.GameTestSupport.waitForGameScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.speech.tts.TextToSpeech;

import java.util.HashSet;
import java.util.Set;

import manager.GameManager;

import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import scene.GameScene;
import units.DatabaseHelper;
import units.Sign;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity activity;
    private ShadowActivity.IntentForResult opened;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        GameTestSupport.resetApp();
        activity = launchToMainMenu();
        Settings.setFirstRun(activity, false);
        tap(activity, 448, 535);
        // Robolectric records startActivityForResult instead of running it, so the intent is taken
        // here and the settings activity is built from it by hand.
        opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.SETTINGS_RQ, opened.requestCode);
        settings = Robolectric.buildActivity(SettingsActivity.class, opened.intent).setup().get();
    }

    /** Closes the settings and hands their result to MainActivity, which restarts; the new one shows its menu. */
    private MainActivity closeSettingsAndRestart() {
        // This is taken before the restart, because a later call could return a TextToSpeech that
        // the new activity creates, not the one that must be shut down.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        settings.finish();
        // Finishing settings after a change must give RESULT_RESTART; the mode test first checks
        // that the result is RESULT_CANCELED while nothing has changed.
        assertEquals(MainActivity.RESULT_RESTART, shadowOf(settings).getResultCode());
        shadowOf(activity).receiveResult(opened.intent, MainActivity.RESULT_RESTART, null);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // This is the same 2.1 s that the launch helper waits for the menu.
        idle(2.1);
        assertTrue(shadowOf(speech).isShutdown());
        return restarted;
    }

    @Test
    public void changingTheModeToLearnRestartsTheAppAndTheNextGameRunsInLearnMode() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        ((ListPreference) settings.findPreference(settings.getString(R.string.pref_key_game_mode))).setValue("learn");

        MainActivity restarted = closeSettingsAndRestart();
        // This taps the start button in camera coordinates, as the other tests do.
        tap(restarted, 398, 1090);
        GameScene game = waitForGameScene();
        assertEquals(GameManager.MODE_LEARN, GameManager.getInstance().getGameMode());
        assertEquals(restarted.getString(R.string.cLEARN_MODE), ((Text) get(game, "mTimerText")).getText().toString());
    }

    @Test
    public void withTheTheoryTestOnARoundsSignsComeFromTheChosenClassOnly() {
        ((CheckBoxPreference) settings.findPreference(settings.getString(R.string.pref_key_theory_test))).setChecked(true);
        ((CheckBoxPreference) settings.findPreference("pref_key_theory_test_class_C")).setChecked(true);
        MainActivity restarted = closeSettingsAndRestart();

        Set<Integer> classSigns = new HashSet<>();
        // The expected set holds ids of signs linked to class C with fragenkatalog above 0, the
        // same filter that DatabaseHelperTest uses for the weighted draw.
        Cursor c = DatabaseHelper.getInstance(restarted).getReadableDatabase().rawQuery(
                "SELECT r.sign_id FROM sign_classes_ref AS r JOIN classes AS k ON r.class_id = k.id"
                        + " JOIN sign AS s ON r.sign_id = s.id WHERE k.name = ? AND s.fragenkatalog > 0",
                new String[] {"C"});
        while (c.moveToNext()) {
            classSigns.add(c.getInt(0));
        }
        c.close();

        tap(restarted, 398, 1090);
        GameScene game = waitForGameScene();
        // Three rounds are played. Each right answer starts a new round, and waitFor blocks until
        // that round's signs have grown in before they are checked.
        for (int round = 0; round < 3; round++) {
            for (Sign sign : riddle(game).getSigns()) {
                // The sign's number is the failure message, so any sign outside the class is
                // named.
                assertTrue(sign.getNumber(), classSigns.contains(sign.getId()));
            }
            tapEntity(restarted, rightSign(game));
            waitFor(() -> signsShown(game));
        }
    }
}
