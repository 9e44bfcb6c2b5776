/*
 * A callback interface for when the main menu scene has finished loading.
 */
package scene;

public interface SceneListener {
	public void onMainMenuSceneLoaded();
}
