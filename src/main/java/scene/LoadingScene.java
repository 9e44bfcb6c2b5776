/*
 * Shows a single loading image on a white background. Every other lifecycle method is empty.
 */
package scene;

import com.jalreza.de.signtrainer.MainActivity;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class LoadingScene extends BaseScene
{

	@Override
	public void createScene() 
	{
		setBackground(new Background(Color.WHITE));
		
		Sprite loadingBG = new Sprite(0, 0,
                mResourceManager.loadingTR, mResourceManager.getVbom());
		// The anchor is moved to the sprite's corner, so position (0, 0) pins that corner to the
		// scene origin.
		loadingBG.setAnchorCenter(0, 0);
		// Only the height is scaled, by the real camera height over MainActivity.CAMERA_HEIGHT, so
		// the image fills the screen height while its width stays unscaled.
		loadingBG.setScaleY(mCamera.getHeight()/MainActivity.CAMERA_HEIGHT);
		attachChild(loadingBG);
	}

	@Override
	public void onBackKeyPressed() 
	{

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() 
	{

	}

	@Override
	public void populateScene()
	{
		
	}

}
