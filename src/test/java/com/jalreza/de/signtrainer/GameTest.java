/*
 * Robolectric tests that play games through the main menu by tapping screen points and reading
 * GameScene's private fields by name through GameTestSupport. They cover the first-run mode
 * dialog, scoring and timing in game mode, lives lost by wrong taps and timeouts, the bonus heart,
 * game over with a new high score, learn mode, signs that appear late when speech is off, and the
 * back key. Most tests use startGame, which stores the mode and clears the first-run flag before
 * tapping.
 */
package com.jalreza.de.signtrainer;

import static com.jalreza.de.signtrainer.GameTestSupport.get;
import static com.jalreza.de.signtrainer.GameTestSupport.idle;
import static com.jalreza.de.signtrainer.GameTestSupport.intField;
import static com.jalreza.de.signtrainer.GameTestSupport.launchToMainMenu;
import static com.jalreza.de.signtrainer.GameTestSupport.question;
import static com.jalreza.de.signtrainer.GameTestSupport.riddle;
import static com.jalreza.de.signtrainer.GameTestSupport.rightSign;
import static com.jalreza.de.signtrainer.GameTestSupport.showsText;
import static com.jalreza.de.signtrainer.GameTestSupport.signSprites;
import static com.jalreza.de.signtrainer.GameTestSupport.tap;
import static com.jalreza.de.signtrainer.GameTestSupport.tapEntity;
import static com.jalreza.de.signtrainer.GameTestSupport.waitFor;
import static com.jalreza.de.signtrainer.GameTestSupport.waitForGameScene;
import static com.jalreza.de.signtrainer.GameTestSupport.wrongSign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.Random;

import manager.GameManager;
import manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import scene.GameScene;
import scene.MainMenuScene;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Set by startGame or by the test itself, and used as the target of every tap.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        GameTestSupport.resetApp();
    }

    /**
     * The point 398,1090 on the menu is the one every test taps to begin a game.
     */
    private GameScene startGame(String mode) {
        Settings.setFirstRun(RuntimeEnvironment.getApplication(), false);
        Settings.setGameMode(RuntimeEnvironment.getApplication(), mode);
        activity = launchToMainMenu();
        tap(activity, 398, 1090);
        return waitForGameScene();
    }

    private static boolean pauseTimer(GameScene game) {
        return get(game, "mPauseTimer");
    }

    /** The bonus heart shows when its 1-in-8 draw comes up; this draw always does. */
    private static void alwaysDrawTheHeart(GameScene game) {
        // The field is replaced after the scene has started, so only later draws are affected. Any
        // bound other than 8 still uses the real generator, so sign order and placement stay
        // random.
        GameTestSupport.set(GameScene.class, game, "mRandom", new Random() {
            @Override
            public int nextInt(int bound) {
                return bound == 8 ? 2 : super.nextInt(bound);
            }
        });
    }

    @Test
    public void firstStartAsksForTheModeAndStoresIt() {
        activity = launchToMainMenu();
        tap(activity, 398, 1090);
        // On first run the start tap opens a dialog, and its positive button picks learn mode, as
        // the assertions below show.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running queued work lets the click's effects reach Settings before they are checked.
        idle(0);

        assertEquals(GameManager.MODE_LEARN, Settings.getGameMode(activity));
        assertFalse(Settings.isFirstRun(activity));
        waitForGameScene();
        assertEquals(GameManager.MODE_LEARN, GameManager.getInstance().getGameMode());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        tap(activity, 398, 1090);
        // The latest dialog is still the first one, so a second start after the mode was stored
        // opens no new dialog.
        assertEquals(dialog, ShadowAlertDialog.getLatestDialog());
        waitForGameScene();
    }

    @Test
    public void gameModeNamedSignScoresByTimeLeftAndStartsNextRound() {
        GameScene game = startGame("game");
        // Round 0 has three signs. After one right answer, round 1 has four (checked below).
        assertEquals(3, signSprites(game).size());
        String name = riddle(game).getSigns().get(riddle(game).getRightAnswer()).getName();
        assertEquals(name, question(game));
        // The question text and the spoken text are both the right sign's name.
        assertEquals(name, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals(GameManager.getSignScale(0), rightSign(game).getScaleX(), 0.001f);
        float x = rightSign(game).getX();
        float y = rightSign(game).getY();
        int before = intField(game, "mMiliSeconds");
        idle(1);
        // After one second the right sign has moved on both axes and the timer has run down.
        assertTrue(x != rightSign(game).getX() && y != rightSign(game).getY());
        int timeLeft = intField(game, "mMiliSeconds");
        assertTrue(timeLeft < before);
        // The timer shows whole seconds with two digits; for example, 28500 ms gives 28500 / 1000
        // = 28, shown as "00:28".
        assertEquals(String.format("00:%02d", timeLeft / 1000), ((Text) get(game, "mTimerText")).getText().toString());

        tapEntity(activity, rightSign(game));
        // timeLeft was read just before the tap with no idle in between, so the score must match
        // getPoints for level 0 at that time.
        assertEquals(GameManager.getPoints(0, timeLeft, true), intField(game, "mScore"));
        assertEquals(1, intField(game, "mLevel"));

        // Polls until the next round has four signs on screen. A right answer keeps all three
        // lives.
        waitFor(() -> signSprites(game).size() == 4 && GameTestSupport.signsShown(game));
        assertEquals(3, intField(game, "mLives"));
        String next = riddle(game).getSigns().get(riddle(game).getRightAnswer()).getName();
        assertEquals(next, question(game));
        assertEquals(next, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void wrongSignAndTimeoutEachCostALifeAndTheBonusHeartGivesOneBack() {
        GameScene game = startGame("game");
        alwaysDrawTheHeart(game);
        tapEntity(activity, wrongSign(game));
        // A wrong sign costs 5 points and one life.
        assertEquals(-5, intField(game, "mScore"));
        assertEquals(2, intField(game, "mLives"));

        // After the wrong tap settles, the round's timer running out takes a second life. The
        // score falling to -10 shows a timeout also costs 5 points.
        idle(0.3);
        waitFor(() -> intField(game, "mLives") == 1);
        assertEquals(-10, intField(game, "mScore"));

        Sprite heart = get(game, "mHeart");
        // Waits until the heart is visible at scale 2 and no sign sprite contains its position, so
        // the tap hits the heart and not a sign.
        waitFor(() -> GameTestSupport.signsShown(game) && heart.isVisible() && heart.getScaleX() == 2
                && signSprites(game).stream().noneMatch(s -> s.contains(heart.getX(), heart.getY())));
        tapEntity(activity, heart);
        // Tapping the heart gives back one life and hides it.
        assertEquals(2, intField(game, "mLives"));
        assertFalse(heart.isVisible());
    }

    @Test
    public void atNoLivesLeftTheGameEndsAndTheMenuShowsTheNewHighScore() {
        // A stored high score of 1 means any score above 1 beats it.
        App.setHighScore(RuntimeEnvironment.getApplication(), 1);
        GameScene game = startGame("game");
        // Two right answers push the score above 1, then three wrong answers use up the three
        // lives.
        for (int level = 1; level <= 2; level++) {
            tapEntity(activity, rightSign(game));
            waitFor(() -> GameTestSupport.signsShown(game));
        }
        for (int i = 0; i < 3; i++) {
            tapEntity(activity, wrongSign(game));
            // The pause lets each wrong answer finish before the next tap.
            idle(0.3);
        }
        int score = intField(game, "mScore");
        assertTrue(score > 1);
        // At game over the final score is stored as the high score, and the game-over text
        // announces a new high score.
        assertEquals(score, App.getHighScore(activity));
        assertEquals(activity.getString(R.string.cNEW_HIGHSCORE), ((Text) get(game, "mGameOverText")).getText().toString());

        // After the game-over pause the menu returns and shows the new high score.
        idle(5);
        waitFor(() -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        assertTrue(showsText(SceneManager.getInstance().getCurrentScene(), "Highscore: " + score));
    }

    @Test
    public void learnModeHasNoTimerAndAWrongSignCostsPointsOnly() {
        GameScene game = startGame("learn");
        // In learn mode the timer text is replaced by the learn-mode label.
        assertEquals(activity.getString(R.string.cLEARN_MODE), ((Text) get(game, "mTimerText")).getText().toString());
        tapEntity(activity, wrongSign(game));
        assertEquals(-5, intField(game, "mScore"));
        // Fifteen idle seconds cost neither a life nor a level, so learn mode has no timeout.
        idle(15);
        assertEquals(3, intField(game, "mLives"));
        assertEquals(0, intField(game, "mLevel"));

        tapEntity(activity, rightSign(game));
        assertEquals(1, intField(game, "mLevel"));
        waitFor(() -> signSprites(game).size() == 4 && GameTestSupport.signsShown(game));
    }

    @Test
    public void withSpeechOffTheSignsGrowAfterThreeSeconds() {
        Settings.setFirstRun(RuntimeEnvironment.getApplication(), false);
        // This is the file PreferenceManager's default preferences use. The mode is left unset, so
        // startGame is not used here.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putBoolean("pref_key_tts", false).commit();
        activity = launchToMainMenu();
        tap(activity, 398, 1090);
        waitFor(() -> SceneManager.getInstance().getCurrentScene() instanceof GameScene);
        GameScene game = (GameScene) SceneManager.getInstance().getCurrentScene();
        // At 2.8 s the right sign still has scale 0; by 3.3 s it has grown, and the pause timer is
        // off.
        idle(2.8);
        assertEquals(0, rightSign(game).getScaleX(), 0);
        idle(0.5);
        assertNotEquals(0, rightSign(game).getScaleX(), 0);
        assertFalse(pauseTimer(game));

        // With speech off, a wrong then a right answer still brings up the heart at scale 2.
        alwaysDrawTheHeart(game);
        tapEntity(activity, wrongSign(game));
        idle(0.3);
        tapEntity(activity, rightSign(game));
        Sprite heart = get(game, "mHeart");
        waitFor(() -> GameTestSupport.signsShown(game) && heart.isVisible());
        assertEquals(2, heart.getScaleX(), 0);
    }

    @Test
    public void backKeyLeavesTheGameForTheMenuAndTheMenuForTheProcess() {
        startGame("game");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);

        // Stands in for the process exit. checkPermission allows everything, while checkExit
        // throws with the status so the test survives and can read it.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reaching this line means back on the menu did not end the process.
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run with the previous security manager.
            System.setSecurityManager(previous);
        }
    }
}
