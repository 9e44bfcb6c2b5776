/*
 * A common base for the app's screens. The constructor copies the engine, activity, vertex buffer
 * manager, camera and shape library from the ResourceManager singleton into package-private
 * fields, and then calls createScene. Subclasses build their content there and also supply
 * back-key handling, a type tag, disposal and later setup.
 */
package scene;

import com.jalreza.de.signtrainer.MainActivity;

import manager.ResourceManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import units.PhysicsEditorShapeLibrary;

public abstract class BaseScene extends Scene
{
	
	/**
	 * Tags that subclasses return from getSceneType to identify themselves.
	 */
	public enum SceneType
	{
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_GAME,
		SCENE_LOADING
	}
	
	ResourceManager 		mResourceManager;
	Engine mEngine;
	MainActivity mActivity;
	VertexBufferObjectManager mVbom;
	Camera mCamera;
	PhysicsEditorShapeLibrary mShapeLibrary;
	/**
	 * createScene runs inside this constructor, before the subclass's field initializers, so a
	 * subclass field given an initializer would overwrite whatever createScene stored in it. The
	 * manager's references are read once here, so an existing scene does not see later changes to
	 * them.
	 */
	BaseScene()
	{
		mResourceManager = ResourceManager.getInstance();
		mEngine = mResourceManager.getEngine();
		mActivity = mResourceManager.getActivity();
		mVbom = mResourceManager.getVbom();
		mCamera = mResourceManager.getCamera();
		mShapeLibrary = mResourceManager.getShapeLibrary();	
		createScene();
	}
	
	public abstract void createScene();
	
	public abstract void onBackKeyPressed();
	
	public abstract SceneType getSceneType();
	
	public abstract void disposeScene();
	
	public abstract void populateScene();
}
