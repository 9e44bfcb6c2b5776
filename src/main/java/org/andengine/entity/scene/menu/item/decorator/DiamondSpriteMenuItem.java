/*
 * A DiamondSprite that can serve as a menu entry. Each constructor forwards its arguments to the
 * matching DiamondSprite constructor and stores an integer ID, which getID reports so a menu can
 * tell which item was chosen. The selection hooks do nothing, so highlighting an item changes
 * nothing about it.
 */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.DiamondSprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DiamondSpriteMenuItem extends DiamondSprite implements IMenuItem {
	/**
	 * Set once by whichever constructor runs; nothing here checks that IDs are unique among items.
	 */
	private final int mID;

	/**
	 * The first four constructors place the sprite at 0, 0 and differ only in whether a DrawType
	 * and/or ShaderProgram is passed on.
	 */
	public DiamondSpriteMenuItem(final int pID, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.mID = pID;
	}

	public DiamondSpriteMenuItem(final int pID, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
		this.mID = pID;
	}

	public DiamondSpriteMenuItem(final int pID, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager, pDrawType);
		this.mID = pID;
	}

	public DiamondSpriteMenuItem(final int pID, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType, final ShaderProgram pShaderProgram) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager, pDrawType, pShaderProgram);
		this.mID = pID;
	}

	/**
	 * The last four pass 0, 0 ahead of pX and pY, matching the DiamondSprite constructor that
	 * takes four leading floats, and again vary only by DrawType and ShaderProgram.
	 */
	public DiamondSpriteMenuItem(final int pID, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.mID = pID;
	}

	public DiamondSpriteMenuItem(final int pID, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(0, 0, pX, pY, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
		this.mID = pID;
	}

	public DiamondSpriteMenuItem(final int pID, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		super(0, 0, pX, pY, pTextureRegion, pVertexBufferObjectManager, pDrawType);
		this.mID = pID;
	}

	public DiamondSpriteMenuItem(final int pID, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType, final ShaderProgram pShaderProgram) {
		super(0, 0, pX, pY, pTextureRegion, pVertexBufferObjectManager, pDrawType, pShaderProgram);
		this.mID = pID;
	}

	@Override
	public int getID() {
		return this.mID;
	}

	/**
	 * Both selection callbacks are empty, so selecting or unselecting the item has no visual or
	 * state effect.
	 */
	@Override
	public void onSelected() {

	}

	@Override
	public void onUnselected() {

	}
}
