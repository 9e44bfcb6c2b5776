/*
 * Hosts the AndEngine game inside a layout-based activity and wires the framework's setup
 * callbacks to the app's managers. The engine calls onCreateEngineOptions first, which builds the
 * camera that onCreateResources then hands to ResourceManager together with the engine, the
 * activity and the loaded physics shapes. A splash scene is shown, and a timer replaces it with
 * the main menu. Results from the sign list start loading the game scene on a background thread,
 * and a restart result from settings relaunches the activity. Activity start and stop are reported
 * to Google Analytics.
 */
package com.jalreza.de.signtrainer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;

import manager.GameManager;
import manager.ResourceManager;
import manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

import units.PhysicsEditorShapeLibrary;

public class MainActivity extends LayoutGameActivity {

    /**
     * onActivityResult matches requestCode against these request codes. RESULT_RESTART is only
     * acted on as the result code of SETTINGS_RQ.
     */
    public static final int SIGN_LIST_RQ = 787;
    public static final int RESULT_RESTART = 6291;
    public static final int SETTINGS_RQ = 491;

    private Camera mCamera;

    /**
     * These are scene units, not pixels. FillResolutionPolicy stretches this 800x1280 view to fill
     * the screen whatever the device's aspect ratio.
     */
    public static final int CAMERA_WIDTH = 800;
    public static final int CAMERA_HEIGHT = 1280;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        Log.d("MainActivity", "onCreate");
        // The tracker's return value is discarded, so this call matters only for whatever
        // getTracker does when it is called.
        super.onCreate(pSavedInstanceState);
        // Get tracker.
        ((SignTrainer) getApplication())
                .getTracker(SignTrainer.TrackerName.APP_TRACKER);
    }

    // ---------------------------------------------
    // Google Analytics
    // ---------------------------------------------

    @Override
    protected void onStart() {
        super.onStart();
        // This call is paired with reportActivityStop in onStop, so Analytics sees each visible
        // period of the activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A restart may already have prepared the next activity; its speech unit stays.
        if (ResourceManager.getInstance().getActivity() == this)
            ResourceManager.getInstance().getTTS().shutdown();
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Caps engine updates at 60 per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // mCamera is kept in a field because onCreateResources runs later and passes the same
        // camera to ResourceManager.
        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
                mCamera);

        engineOptions.getRenderOptions().setDithering(true);
        // Sound and music must be requested here, in the engine options, for the engine to provide
        // sound and music managers. Up to 10 sound streams may play at once.
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().getSoundOptions()
                .setMaxSimultaneousStreams(10);
        return engineOptions;
    }

    @Override
    public void onCreateResources(
            IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {

        // Init ShapeLibrary
        PhysicsEditorShapeLibrary physicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
        // The shapes file is opened before prepare so that ResourceManager receives an already
        // loaded library.
        physicsEditorShapeLibrary.open(this, "physics/shapes.xml");
        ResourceManager.getInstance().prepare(mEngine, mCamera, this,
                getVertexBufferObjectManager(), physicsEditorShapeLibrary);
        // The engine moves on to onCreateScene only after this callback reports that resources are
        // finished.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        // The callback is passed on rather than called here, so scene creation finishes only
        // through SceneManager.
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene,
            IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {

        // Show the main menu after the splash scene has been visible for two seconds
        mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                SceneManager.getInstance().createMainMenuScene();
                // Unregistering inside the callback removes the spent timer from the engine's
                // update list, so the main menu is created only once.
                mEngine.unregisterUpdateHandler(pTimerHandler);
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so the activity's default key handling is skipped and the current
        // scene decides what back does. Returning false reports every key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The start position defaults to 0 when the extra is missing. Both values are set on
        // GameManager before the loading task starts, so the game scene can read them while it
        // loads.
        if (requestCode == SIGN_LIST_RQ && resultCode == RESULT_OK
                && data.getExtras() != null) {
            GameManager.getInstance().setStartPosition(
                    data.getExtras().getInt("position", 0));
            GameManager.getInstance().setCameFromSignList(true);
            new LoadGameSceneTask().execute(mEngine);
        }
        if (requestCode == SETTINGS_RQ && resultCode == RESULT_RESTART) {
            // Restart the activity
            finish();
            // The relaunched instance goes through engine and resource setup again from scratch.
            startActivity(getIntent());
        }
    }

    @Override
    public void onGameCreated() {
        super.onGameCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on each resume lets the screen time out again whenever the activity
        // comes back to the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutID() {
        // The layout must contain the render surface view whose id is returned below.
        return R.layout.main_activity;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.andEngineView;
    }

    /**
     * The class is static, so the task holds no reference to the activity. It receives the engine
     * through execute instead.
     */
    static class LoadGameSceneTask extends AsyncTask<Engine, Void, Void> {

        @Override
        protected Void doInBackground(final Engine... engines) {
            // Runs off the UI thread. engines[0] is the mEngine passed to execute.
            SceneManager.getInstance().loadGameScene(engines[0]);
            return null;
        }
    }
}
