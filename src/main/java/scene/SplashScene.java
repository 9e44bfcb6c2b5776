/*
 * Shows a splash image stretched to the screen height. Its disposal frees the image and then the
 * scene, so the scene cannot be shown again afterwards.
 */
package scene;

import com.jalreza.de.signtrainer.MainActivity;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene
{
	
	/**
	 * Set in createScene, which runs from the BaseScene constructor; it has no initializer, so
	 * that value is kept.
	 */
	private Sprite splashBG;
	
	@Override
	public void onBackKeyPressed()
	{

	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() 
	{
		splashBG.detachSelf();
		splashBG.dispose();
		this.detachSelf();
		this.dispose();
	}

	@Override
	public void createScene() 
	{
		splashBG = new Sprite(0, 0,
                mResourceManager.splashTR, mResourceManager.getVbom());
		splashBG.setAnchorCenter(0, 0);
		// Only the height is scaled, by the camera height over MainActivity.CAMERA_HEIGHT.
		splashBG.setScaleY(mCamera.getHeight()/MainActivity.CAMERA_HEIGHT);
		attachChild(splashBG);
	}

	@Override
	public void populateScene() {
		
	}

}
