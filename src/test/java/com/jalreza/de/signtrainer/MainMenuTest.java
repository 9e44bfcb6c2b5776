/*
 * Robolectric tests of the main menu. setUp resets the app, launches to the menu and clears the
 * first-run flag. Each test then touches the menu or calls it directly, and checks the start
 * button's state, the scene switch or the web intent that gets started.
 */
package com.jalreza.de.signtrainer;

import static com.jalreza.de.signtrainer.GameTestSupport.get;
import static com.jalreza.de.signtrainer.GameTestSupport.idle;
import static com.jalreza.de.signtrainer.GameTestSupport.launchToMainMenu;
import static com.jalreza.de.signtrainer.GameTestSupport.tap;
import static com.jalreza.de.signtrainer.GameTestSupport.touch;
import static com.jalreza.de.signtrainer.GameTestSupport.waitForGameScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import manager.ResourceManager;
import manager.SceneManager;

import org.andengine.entity.scene.menu.item.decorator.DiamondSpriteMenuItem;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scene.MainMenuScene;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private MainActivity activity;
    private MainMenuScene menu;

    @Before
    public void setUp() {
        GameTestSupport.resetApp();
        activity = launchToMainMenu();
        Settings.setFirstRun(activity, false);
        menu = (MainMenuScene) SceneManager.getInstance().getCurrentScene();
    }

    @Test
    public void startButtonCornerOutsideTheDiamondNeitherPressesNorClicksButItsMiddleStartsTheGame() {
        ButtonSprite start = get(menu, "startMenuButton");
        float scale = start.getScaleX();
        // This is a point 15 texture pixels in from the button's lower-left corner, scaled to the
        // screen. For a 200-wide button at scale 1 centred at x = 400, it gives 400 + (15 - 100) =
        // 315.
        float cornerX = start.getX() + (15 - start.getWidth() / 2) * scale;
        float cornerY = start.getY() + (15 - start.getHeight() / 2) * scale;

        touch(activity, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        // The button is still NORMAL after a touch down there, so that corner lies outside the
        // area the button accepts.
        assertEquals(ButtonSprite.State.NORMAL, start.getState());
        touch(activity, MotionEvent.ACTION_UP, cornerX, cornerY);
        // 1.5 s of looper time gives any scene change the chance to happen before the test checks
        // that the menu is still current.
        idle(1.5);
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);

        touch(activity, MotionEvent.ACTION_DOWN, start.getX(), start.getY());
        assertEquals(ButtonSprite.State.PRESSED, start.getState());
        touch(activity, MotionEvent.ACTION_UP, start.getX(), start.getY());
        waitForGameScene();
    }

    @Test
    public void menuItemOfTheStartIdLoadsTheGameScene() {
        DiamondSpriteMenuItem item = new DiamondSpriteMenuItem(0,
                ResourceManager.getInstance().menuStartTR, ResourceManager.getInstance().getVbom());
        item.setPosition(400, 600);
        assertEquals(0, item.getID());
        assertTrue(item.contains(400, 600));
        assertFalse(item.contains(400 - 140, 600 - 140));

        // The call returns false for the start item yet still begins loading the game scene, which
        // waitForGameScene then waits for.
        assertFalse(menu.onMenuItemClicked(null, item, 0, 0));
        waitForGameScene();
    }

    @Test
    public void logoOpensTheVendorsWebPage() {
        // The click must start an ACTION_VIEW intent for the web page.
        tap(activity, 150, 60);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.vendor.example/"), intent.getData());
    }
}
