/*
 * Helpers for the Robolectric game tests. resetApp clears the app's singletons, launchToMainMenu
 * builds MainActivity and idles until the menu scene is current, and tap and touch turn camera
 * coordinates into MotionEvents on the AndEngine view. Main-looper time passes only through idle,
 * which waitFor repeats until a condition holds. get and set read and write private fields by
 * reflection, so tests can see the scene's sprites, riddle, level and texts.
 */
package com.jalreza.de.signtrainer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import manager.GameManager;
import manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;

import scene.GameScene;
import scene.MainMenuScene;
import units.DatabaseHelper;
import units.Riddle;

/** Drives the app as a player does: launches it, lets time pass and touches the screen. */
class GameTestSupport {

    /** The app's singletons outlive a test; each test starts them afresh, as a new process would. */
    static void resetApp() {
        set(DatabaseHelper.class, null, "INSTANCE", null);
        set(SceneManager.class, SceneManager.getInstance(), "mSceneListener", null);
        // GameManager outlives a test, so the sign-list flag and the start position that an
        // earlier test left are cleared here.
        GameManager.getInstance().setCameFromSignList(false);
        GameManager.getInstance().setStartPosition(0);
    }

    static MainActivity launchToMainMenu() {
        // setup() runs create, start and resume; the 2.1 s of looper time that follow must bring
        // up the menu, or the assertion fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2.1);
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        return activity;
    }

    static void idle(double seconds) {
        // Fractions of a millisecond are truncated, so idle(0.0005) moves no time; every
        // main-looper task that falls due in the span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Lets time pass until the condition holds; the game scene may load on a background thread. */
    static void waitFor(BooleanSupplier condition) {
        // At most 600 steps of 50 ms, so up to 30 s of looper time. The short real sleep lets a
        // background thread run, which idling the looper alone does not do.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle(0.05);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static GameScene waitForGameScene() {
        waitFor(() -> SceneManager.getInstance().getCurrentScene() instanceof GameScene);
        GameScene game = (GameScene) SceneManager.getInstance().getCurrentScene();
        // The scene being current is not enough; its signs must also have grown in.
        waitFor(() -> signsShown(game));
        return game;
    }

    /** The round is on: the timer runs and every sign has grown to its level's size. */
    static boolean signsShown(GameScene game) {
        // Uses exact float equality, so a sign still scaling toward its level's size makes this
        // false.
        float scale = GameManager.getSignScale(intField(game, "mLevel"));
        return !(Boolean) get(game, "mPauseTimer")
                && signSprites(game).stream().allMatch(s -> s.getScaleX() == scale);
    }

    /** A tap at camera coordinates (800 x 1280, y upwards) on the render view. */
    static void tap(MainActivity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    static void touch(MainActivity activity, int action, float x, float y) {
        View view = activity.findViewById(R.id.andEngineView);
        // Camera to view pixels: x scales directly and y is flipped, so y = 1280 gives py = 0 at
        // the top edge and y = 0 the bottom edge.
        float px = x / MainActivity.CAMERA_WIDTH * view.getWidth();
        float py = (1 - y / MainActivity.CAMERA_HEIGHT) * view.getHeight();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tapEntity(MainActivity activity, IEntity entity) {
        tap(activity, entity.getX(), entity.getY());
    }

    static List<Sprite> signSprites(GameScene game) {
        return get(game, "mSprites");
    }

    static Riddle riddle(GameScene game) {
        return get(game, "mRiddle");
    }

    static int intField(GameScene game, String name) {
        return (Integer) get(game, name);
    }

    static Sprite rightSign(GameScene game) {
        // The riddle's answer index is used directly as an index into the sprite list.
        return signSprites(game).get(riddle(game).getRightAnswer());
    }

    static Sprite wrongSign(GameScene game) {
        // Index 1 if the right answer is 0, else 0; this needs at least two signs.
        return signSprites(game).get(riddle(game).getRightAnswer() == 0 ? 1 : 0);
    }

    /** The text of the visible question. */
    static String question(GameScene game) {
        // The first visible text in this order wins; null if none is visible.
        for (String name : new String[] {"mQuestionTextBig", "mQuestionTextNormal", "mQuestionTextSmall"}) {
            Text text = get(game, name);
            if (text.isVisible()) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /** Whether a Text with this text is attached to the scene. */
    static boolean showsText(Scene scene, String expected) {
        for (int i = 0; i < scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);
            if (child instanceof Text && ((Text) child).getText().toString().equals(expected)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The declaring class is passed explicitly, so a static field can be set with a null target,
     * as resetApp does.
     */
    static void set(Class<?> type, Object target, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
