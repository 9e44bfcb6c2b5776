/*
 * Singleton that builds, shows and disposes the app's scenes, loading and unloading their
 * resources through ResourceManager in step with them. At startup createSplashScene builds the
 * splash and loading scenes and hands the splash to the engine's callback, then
 * createMainMenuScene replaces the splash and disposes it. Later transitions first show the
 * loading scene and do the heavy work in one-shot TimerHandler callbacks, so the loading scene is
 * on screen before loading starts. mCurrentScene records the scene last set.
 */
package manager;

import android.util.Log;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

import scene.BaseScene;
import scene.GameScene;
import scene.LoadingScene;
import scene.MainMenuScene;
import scene.SceneListener;
import scene.SplashScene;

public class SceneManager {
	private static final String TAG = "SceneManager";
	private static final SceneManager INSTANCE = new SceneManager();
	private BaseScene mCurrentScene;
	private BaseScene mSplashScene;
	private BaseScene mLoadingScene;
	private BaseScene mMainMenuScene;
	private BaseScene mGameScene;
	private SceneListener mSceneListener;
	
	public static SceneManager getInstance(){
		return INSTANCE;
	}
	
	/**
	 * The engine switches first, then the field; synchronized so two callers can't interleave
	 * these two steps.
	 */
	public synchronized void setScene(BaseScene scene){
		ResourceManager.getInstance().getEngine().setScene(scene);
		mCurrentScene = scene;
	}
	
	public void setSceneListener(SceneListener listener){
		mSceneListener = listener;
	}
	
	public void createSplashScene(IGameInterface.OnCreateSceneCallback callback) {
		ResourceManager.getInstance().loadSplashResources();
		mSplashScene = new SplashScene();
		mSplashScene.createScene();
		// Set directly rather than through setScene, because the engine receives the splash
		// through callback.onCreateSceneFinished below.
		mCurrentScene = mSplashScene;
		
		// The loading scene is built up front so loadMainMenuScene and loadGameScene can show it
		// at once.
		ResourceManager.getInstance().loadLoadingSceneResources();
		
		mLoadingScene = new LoadingScene();
		mLoadingScene.createScene();
		
		callback.onCreateSceneFinished(mSplashScene);
	}
	
	private void disposeSplashScene(){
		ResourceManager.getInstance().unloadSplashResources();
		
		mSplashScene.disposeScene();
		mSplashScene = null;
	}
	
	public void createMainMenuScene(){
		ResourceManager.getInstance().loadMenuResources();
		
		mMainMenuScene = new MainMenuScene();
		mMainMenuScene.createScene();
		setScene(mMainMenuScene);
		
		mMainMenuScene.populateScene();
		// The splash is disposed only after the menu is on screen, so the engine is never left
		// showing a disposed scene.
		disposeSplashScene();
	}
	
	public void loadMainMenuScene(final Engine engine){
		setScene(mLoadingScene);
		Log.d(TAG, "loadMainMenuScene");
		final TimerHandler timerHandler = new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Each timer unregisters itself on its first tick, so its work runs exactly once.
				engine.unregisterUpdateHandler(pTimerHandler);
				
				ResourceManager.getInstance().loadMenuResources();
				
				mMainMenuScene = new MainMenuScene();
				setScene(mMainMenuScene);
				
				mMainMenuScene.populateScene();
				
				// Requires mGameScene to be non-null, so this path expects a game scene to have
				// been loaded before; the reference is then dropped.
				disposeGameScene();
				mGameScene = null;

				if(mSceneListener != null)
					mSceneListener.onMainMenuSceneLoaded();
			}
		});
		engine.registerUpdateHandler(timerHandler);
	}
	
	public void loadGameScene(final Engine engine){
		setScene(mLoadingScene);
		// Menu resources are freed immediately, while the loading scene is shown and before game
		// resources load.
		ResourceManager.getInstance().unloadMenuResources();
		final TimerHandler timerHandler = new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				engine.unregisterUpdateHandler(pTimerHandler);
				
				ResourceManager.getInstance().loadGameResources();
				
				mGameScene = new GameScene();

				// The game scene is built now but only shown a second later; populateScene runs
				// after setScene.
				final TimerHandler innerTimerHandler = new TimerHandler(1.0f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						setScene(mGameScene);
						mGameScene.populateScene();
					}
				});
				
				engine.registerUpdateHandler(innerTimerHandler);
			}
		});
		
		engine.registerUpdateHandler(timerHandler);
	}
	
	private void disposeGameScene(){
		ResourceManager.getInstance().unloadGameResources();
		mGameScene.disposeScene();
	}
	
	public BaseScene getCurrentScene() {
		return mCurrentScene;
	}
	
}
