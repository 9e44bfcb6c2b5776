/*
 * Keeps one process-wide instance holding the engine, camera, activity, vertex buffer manager,
 * shape library and speech unit passed to prepare(). It also loads and unloads the textures and
 * fonts of the splash, menu and game scenes as groups. Each image gets its own BitmapTextureAtlas
 * sized by the caller, is loaded at once and is recorded in that scene's list; the matching unload
 * method releases every recorded atlas or font and empties the list. prepare() has to run before
 * any load, because loadTexture and loadFont reach the texture and font managers through the
 * stored activity.
 */
package manager;

import android.graphics.Color;
import android.graphics.Typeface;

import com.jalreza.de.signtrainer.MainActivity;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import units.PhysicsEditorShapeLibrary;
import units.TTSUnit;

/**
 * Single shared instance that holds the engine references and the textures and fonts of each
 * scene. Textures are loaded from gfx/ in the assets, one atlas each.
 */
public class ResourceManager {
	/**
	 * Created eagerly, so getInstance never returns null. The engine fields stay null until
	 * prepare() sets them.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();

	private Engine mEngine;
	private Camera mCamera;
	private MainActivity mActivity;
	private VertexBufferObjectManager mVbom;
	private PhysicsEditorShapeLibrary mShapeLibrary;
	private TTSUnit mTTS;

	/**
	 * These per-scene lists record what each load call created, so the unload calls release
	 * exactly those atlases and fonts and nothing from another scene.
	 */
	private final ArrayList<BitmapTextureAtlas> mSplashAtlases = new ArrayList<BitmapTextureAtlas>();
	private final ArrayList<BitmapTextureAtlas> mMenuAtlases = new ArrayList<BitmapTextureAtlas>();
	private final ArrayList<BitmapTextureAtlas> mGameAtlases = new ArrayList<BitmapTextureAtlas>();
	private final ArrayList<Font> mMenuFonts = new ArrayList<Font>();
	private final ArrayList<Font> mGameFonts = new ArrayList<Font>();

	public ITextureRegion splashTR;
	public ITextureRegion loadingTR;
	public ITextureRegion mainMenuBgTR;
	public ITextureRegion menuSignListTR;
	public ITextureRegion menuSettingsTR;
	public ITextureRegion menuLogoTR;
	public ITextureRegion menuStartTR;
	public ITextureRegion menuButtonTR;
	public ITextureRegion gameBgTR;
	public ITextureRegion timeBgTR;
	public ITextureRegion heartTR;
	public ITextureRegion smileRightTR;
	public ITextureRegion smileWrongTR;

	public Font startFont;
	public Font buttonFont;
	public Font menuScoreFont;
	public Font timerFont;
	public Font scoreFont;
	public Font questionFontBig;
	public Font questionFontNormal;
	public Font questionFontSmall;
	public Font gameOverFont;

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	private ResourceManager() {
	}

	public void prepare(Engine engine, Camera camera, MainActivity activity,
			VertexBufferObjectManager vbom, PhysicsEditorShapeLibrary shapeLibrary) {
		mEngine = engine;
		mCamera = camera;
		mActivity = activity;
		mVbom = vbom;
		mShapeLibrary = shapeLibrary;
		// A restarted activity replaces the speech unit of the one before it.
		if (mTTS != null)
			mTTS.shutdown();
		mTTS = new TTSUnit(activity);
	}

	public void loadSplashResources() {
		// An 800 by 1280 atlas fits a full-screen picture. The region is placed at 0,0, so each
		// atlas must be at least as large as its image.
		splashTR = loadTexture(mSplashAtlases, "splash.png", 800, 1280);
	}

	public void unloadSplashResources() {
		unloadTextures(mSplashAtlases);
	}

	public void loadLoadingSceneResources() {
		// The atlas goes into a list that is dropped straight away, so none of the unload methods
		// here releases it.
		loadingTR = loadTexture(new ArrayList<BitmapTextureAtlas>(), "loading.png", 800, 1280);
	}

	public void loadMenuResources() {
		mainMenuBgTR = loadTexture(mMenuAtlases, "menu_bg.png", 800, 1280);
		menuSignListTR = loadTexture(mMenuAtlases, "menu_sign_list.png", 256, 256);
		menuSettingsTR = loadTexture(mMenuAtlases, "menu_settings.png", 256, 256);
		menuLogoTR = loadTexture(mMenuAtlases, "menu_logo.png", 512, 256);
		menuStartTR = loadTexture(mMenuAtlases, "menu_start.png", 512, 512);
		menuButtonTR = loadTexture(mMenuAtlases, "menu_button.png", 512, 128);

		// Each font gets its own 512 by 512 texture, so these three menu fonts (64, 40 and 36) use
		// three textures that are released together.
		startFont = loadFont(mMenuFonts, 64, Color.WHITE);
		buttonFont = loadFont(mMenuFonts, 40, Color.WHITE);
		menuScoreFont = loadFont(mMenuFonts, 36, Color.BLACK);
	}

	/**
	 * The menu region and font fields keep pointing at the unloaded objects until the next
	 * loadMenuResources assigns new ones.
	 */
	public void unloadMenuResources() {
		unloadTextures(mMenuAtlases);
		unloadFonts(mMenuFonts);
	}

	/**
	 * Game-scene assets. The three question fonts give sizes 56, 44 and 34 for the same black
	 * style.
	 */
	public void loadGameResources() {
		gameBgTR = loadTexture(mGameAtlases, "game_bg.png", 800, 1280);
		timeBgTR = loadTexture(mGameAtlases, "time_bg.png", 256, 128);
		heartTR = loadTexture(mGameAtlases, "heart.png", 64, 64);
		smileRightTR = loadTexture(mGameAtlases, "smile_right.png", 128, 128);
		smileWrongTR = loadTexture(mGameAtlases, "smile_wrong.png", 128, 128);

		timerFont = loadFont(mGameFonts, 50, Color.BLACK);
		scoreFont = loadFont(mGameFonts, 44, Color.BLACK);
		questionFontBig = loadFont(mGameFonts, 56, Color.BLACK);
		questionFontNormal = loadFont(mGameFonts, 44, Color.BLACK);
		questionFontSmall = loadFont(mGameFonts, 34, Color.BLACK);
		gameOverFont = loadFont(mGameFonts, 80, Color.RED);
	}

	public void unloadGameResources() {
		unloadTextures(mGameAtlases);
		unloadFonts(mGameFonts);
	}

	/**
	 * Calling this again for the same file builds a second atlas and adds it to the list. The
	 * first one stays loaded until the list is unloaded.
	 */
	private ITextureRegion loadTexture(ArrayList<BitmapTextureAtlas> atlases, String file,
			int width, int height) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mActivity.getTextureManager(), width,
				height, TextureOptions.BILINEAR);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
				mActivity, "gfx/" + file, 0, 0);
		// The region is created first so the asset is already in the atlas when load() hands it to
		// the texture manager.
		atlas.load();
		atlases.add(atlas);
		return region;
	}

	/**
	 * Clearing the list after unloading means a later load starts empty and no atlas is unloaded
	 * twice.
	 */
	private void unloadTextures(ArrayList<BitmapTextureAtlas> atlases) {
		for (BitmapTextureAtlas atlas : atlases) {
			atlas.unload();
		}
		atlases.clear();
	}

	/**
	 * Uses the default typeface in bold with antialiasing (the true argument) on a 512 by 512
	 * texture, in the given size and colour.
	 */
	private Font loadFont(ArrayList<Font> fonts, float size, int color) {
		Font font = FontFactory.create(mActivity.getFontManager(), mActivity.getTextureManager(),
				512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), size, true, color);
		font.load();
		fonts.add(font);
		return font;
	}

	private void unloadFonts(ArrayList<Font> fonts) {
		for (Font font : fonts) {
			font.unload();
		}
		fonts.clear();
	}

	/**
	 * This getter and the ones below return null until prepare() has run.
	 */
	public Engine getEngine() {
		return mEngine;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public MainActivity getActivity() {
		return mActivity;
	}

	public VertexBufferObjectManager getVbom() {
		return mVbom;
	}

	public PhysicsEditorShapeLibrary getShapeLibrary() {
		return mShapeLibrary;
	}

	public TTSUnit getTTS() {
		return mTTS;
	}
}
