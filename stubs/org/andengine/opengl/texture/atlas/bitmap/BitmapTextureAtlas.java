// Stand-in for AndEngine's BitmapTextureAtlas: keeps its size, its sources and whether it is
// loaded; uploads nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private int mTextureAtlasSourceCount;
	private boolean mLoaded;

	/**
	 * The manager and options are dropped; AndEngine keeps them to load and filter the texture.
	 */
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() { return this.mWidth; }

	public int getHeight() { return this.mHeight; }

	void addTextureAtlasSource() {
		this.mTextureAtlasSourceCount++;
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSourceCount = 0;
	}

	public void load() {
		this.mLoaded = true;
	}

	public void unload() {
		this.mLoaded = false;
	}
}
