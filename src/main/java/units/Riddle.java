/*
 * Builds one quiz round: it takes a list of signs, either from the database for the level's sign
 * count and offset or from the caller, and loads a 300x300 texture for each sign's picture. It
 * then pads the textures to ten with a placeholder image and picks the index of the right answer.
 * The first getSigns().size() entries of the sign, atlas and region lists line up by index. Later
 * sign changes through loadNewSign or updateRiddle alter only the sign list, and unload releases
 * every atlas created here.
 */
package units;

import java.util.ArrayList;
import java.util.Random;

import manager.GameManager;
import manager.ResourceManager;

import org.andengine.audio.music.MusicFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Riddle {
	
	public static final String TAG = "Riddle";

	/**
	 * Index i holds the texture for sign i, then placeholder textures up to index 9.
	 */
	private ArrayList<ITextureRegion> mTextureRegions;
	private ArrayList<BitmapTextureAtlas> mTextureAtlases;
	private ArrayList<Sign> mSigns;
	/**
	 * Index into the sign list; in game mode it is drawn from 0 to getNumSigns(level) - 1.
	 */
	private int mRightAnswer;
	
	public Riddle(int level, int offset) {
		this(level, offset, null);
	}
	
	public Riddle(int level, int offset, ArrayList<Sign> predefinedSigns) {
		
		mTextureRegions = new ArrayList<ITextureRegion>();
		mTextureAtlases = new ArrayList<BitmapTextureAtlas>();
		
		if (predefinedSigns == null) {
			mSigns = DatabaseHelper.getInstance(ResourceManager.getInstance().getActivity()).getSigns(GameManager.getNumSigns(level), offset);
		} else {
			mSigns = predefinedSigns;
		}
		
		// Sets the global base folder that later music loads resolve against; no sound is loaded
		// here.
		MusicFactory.setAssetBasePath("sounds/");	
		
		for (int i = 0; i < mSigns.size(); i++) {
			mTextureAtlases.add(new BitmapTextureAtlas(ResourceManager.getInstance().getActivity().getTextureManager(), 300, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			mTextureRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlases.get(i), ResourceManager.getInstance().getActivity(), "signs/" + mSigns.get(i).getPicture(), 0, 0));	
			// Each atlas must be loaded before its region can be drawn.
			mTextureAtlases.get(i).load();
		}
		
		//Fill up to 10 textures with a placeholder sign
		for (int i = mSigns.size(); i < 10; i++) {
			mTextureAtlases.add(new BitmapTextureAtlas(ResourceManager.getInstance().getActivity().getTextureManager(), 300, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			mTextureRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlases.get(i), ResourceManager.getInstance().getActivity(), "signs/101.png", 0, 0));	
			mTextureAtlases.get(i).load();
		}
		
		//Game mode 1 picks a random right answer
		if (GameManager.getInstance().getGameMode() == GameManager.MODE_GAME) {
			// nextInt throws IllegalArgumentException if the level's sign count is 0.
			mRightAnswer = new Random().nextInt(GameManager.getNumSigns(level));		
		} else {
			mRightAnswer = 0;
		}
		
		
	}

	public ArrayList<ITextureRegion> getTextureRegions() {
		return mTextureRegions;
	}
	
	public ArrayList<BitmapTextureAtlas> getTextureAtlases() {
		return mTextureAtlases;
	}

	public ArrayList<Sign> getSigns() {
		return mSigns;
	}

	public int getRightAnswer() {
		return mRightAnswer;
	}
	
	public void loadNewSign(Sign sign) {
		// Appends to the sign list only; no texture is created for the new sign.
		mSigns.add(sign);
	}
	
	/**
	 * Atlases stay in the list after unloading, but the regions are dropped, so this object can't
	 * be drawn again afterwards.
	 */
	public void unload() {
		for (int i = 0; i < mTextureAtlases.size(); i++) {
			mTextureAtlases.get(i).unload();
		}
		
		mTextureRegions.clear();
	}

	public void changeRightAnswer() {
		mRightAnswer = 0;
		
	}
	
	/**
	 * Replaces the sign at position, which must already exist; textures loaded in the constructor
	 * are left unchanged.
	 */
	public synchronized void updateRiddle(int position, Sign sign) {
		mSigns.set(position, sign);
	}
	
}
