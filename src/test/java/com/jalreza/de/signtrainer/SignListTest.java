/*
 * One Robolectric test of the sign-list flow. The menu opens SignListActivity, a picked row is
 * returned to MainActivity as its result, and the game then asks for that sign. Back from that
 * game reopens the list at the picked position, while back from a game started with the start
 * button only returns to the menu.
 */
package com.jalreza.de.signtrainer;

import static com.jalreza.de.signtrainer.GameTestSupport.launchToMainMenu;
import static com.jalreza.de.signtrainer.GameTestSupport.question;
import static com.jalreza.de.signtrainer.GameTestSupport.tap;
import static com.jalreza.de.signtrainer.GameTestSupport.waitFor;
import static com.jalreza.de.signtrainer.GameTestSupport.waitForGameScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import manager.GameManager;
import manager.SceneManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import scene.GameScene;
import scene.MainMenuScene;
import units.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SignListTest {

    @Before
    public void setUp() {
        GameTestSupport.resetApp();
    }

    @Test
    public void pickingASignStartsTheGameOnItAndBackReturnsToTheListAtTheLastSign() {
        MainActivity activity = launchToMainMenu();
        Settings.setFirstRun(activity, false);
        tap(activity, 120, 580);
        assertEquals(SignListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Two menu points each open the sign list. The first intent is only checked for its class;
        // the second, with SIGN_LIST_RQ, is the one fed through.
        tap(activity, 448, 785);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.SIGN_LIST_RQ, opened.requestCode);

        SignListActivity list = Robolectric.buildActivity(SignListActivity.class, opened.intent).setup().get();
        ListView rows = list.findViewById(R.id.signList);
        // The list has one row per sign in the database, so row 7 exists whenever there are at
        // least 8 signs.
        assertEquals(DatabaseHelper.getInstance(list).countSigns(), rows.getAdapter().getCount());
        // Clicking a row finishes the list with RESULT_OK, and its result intent is what
        // MainActivity receives next.
        shadowOf(rows).performItemClick(7);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        GameScene game = waitForGameScene();
        // Row 7 and getAllSigns().get(7) must name the same sign, so the list's order and that
        // query's order have to match.
        assertEquals(DatabaseHelper.getInstance(activity).getAllSigns().get(7).getName(), question(game));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The list request may only be recorded after the scene is left, so the test waits for it;
        // peek leaves it queued for the get that follows.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent reopened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignListActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(7, reopened.getIntExtra("position", -1));
        assertEquals(7, GameManager.getInstance().getLastSignPosition());

        // A later game from the start button goes back to the menu only.
        tap(activity, 398, 1090);
        waitForGameScene();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }
}
