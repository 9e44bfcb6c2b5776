/*
 * Robolectric tests of app start. The first test checks that the splash gives way to the main menu
 * showing the stored high score, and that the speech engine is shut down when the activity is
 * destroyed. The second checks that starting and stopping MainActivity changes the analytics
 * activity count and that SignTrainer returns one tracker per name.
 */
package com.jalreza.de.signtrainer;

import static com.jalreza.de.signtrainer.GameTestSupport.idle;
import static com.jalreza.de.signtrainer.GameTestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;


import com.google.android.gms.analytics.GoogleAnalytics;

import manager.SceneManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import scene.MainMenuScene;
import scene.SplashScene;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Each test starts from the state GameTestSupport.resetApp() sets up.
        GameTestSupport.resetApp();
    }

    @Test
    public void startShowsSplashThenMainMenuWithStoredHighScore() {
        // Stored before the activity is built, so the menu has 42 to show when it appears.
        App.setHighScore(RuntimeEnvironment.getApplication(), 42);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof SplashScene);

        // After 2.1 simulated seconds the splash must have been replaced by the menu.
        idle(2.1);
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        assertTrue(showsText(SceneManager.getInstance().getCurrentScene(), "Highscore: 42"));

        controller.pause().stop().destroy();
        // Destroying the activity must shut down the most recently created TextToSpeech.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void activityStartAndStopAreReportedToAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(app);
        // The count is compared against this baseline because the GoogleAnalytics instance belongs
        // to the application, not to one activity.
        int started = analytics.getStartedActivityCount();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(started + 1, analytics.getStartedActivityCount());
        SignTrainer signTrainer = (SignTrainer) app;
        // Getting the same object twice shows getTracker stores the tracker on the first call and
        // reuses it.
        assertSame(signTrainer.getTracker(SignTrainer.TrackerName.APP_TRACKER),
                signTrainer.getTracker(SignTrainer.TrackerName.APP_TRACKER));

        // Stopping alone, without destroy, must bring the count back to the baseline.
        controller.pause().stop();
        assertEquals(started, analytics.getStartedActivityCount());
    }
}
