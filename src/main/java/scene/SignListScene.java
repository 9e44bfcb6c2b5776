/*
 * Every method body is empty except getSceneType, which returns null, so the scene shows nothing.
 */
package scene;

public class SignListScene extends BaseScene
{

	@Override
	public void createScene() {

	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {

	}

	@Override
	public void populateScene() {
		
	}

}
