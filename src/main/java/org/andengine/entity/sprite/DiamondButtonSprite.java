/*
 * A ButtonSprite whose touch area is a diamond rather than its full rectangle. The constructors
 * forward unchanged to ButtonSprite. onAreaTouched rejects touches in the four corner triangles
 * outside the diamond whose points lie at the middle of each side, using the width for both axes,
 * so it fits a square sprite. Inside the diamond it runs the press and release state changes
 * itself and fires the click listener on a release that follows a press.
 */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DiamondButtonSprite extends ButtonSprite {

	public DiamondButtonSprite(float pX, float pY,
			ITextureRegion pNormalTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
	}

	public DiamondButtonSprite(float pX, float pY,
			ITextureRegion pNormalTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager, pOnClickListener);
	}

	public DiamondButtonSprite(float pX, float pY,
			ITextureRegion pNormalTextureRegion,
			ITextureRegion pPressedTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager);
	}

	public DiamondButtonSprite(float pX, float pY,
			ITextureRegion pNormalTextureRegion,
			ITextureRegion pPressedTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager,
				pOnClickListener);
	}

	public DiamondButtonSprite(float pX, float pY,
			ITextureRegion pNormalTextureRegion,
			ITextureRegion pPressedTextureRegion,
			ITextureRegion pDisabledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pDisabledTextureRegion,
				pVertexBufferObjectManager);
	}

	public DiamondButtonSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public DiamondButtonSprite(float pX, float pY,
			ITextureRegion pNormalTextureRegion,
			ITextureRegion pPressedTextureRegion,
			ITextureRegion pDisabledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pDisabledTextureRegion,
				pVertexBufferObjectManager, pOnClickListener);
	}

	public DiamondButtonSprite(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			OnClickListener pOnClickListener) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pOnClickListener);
	}
	

	/**
	 * With width w = 100, a touch at local (10, 80) has x < 50 and 80 > 50 + 10, so it falls in a
	 * corner and returns false. A touch at (50, 50) passes every test and is handled as a press or
	 * release. A touch with x exactly w/2 skips all four corner tests and always counts as inside.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Touches in the corners outside the diamond reset the button and are not consumed.
		if (pTouchAreaLocalX < this.getWidth() / 2
				&& pTouchAreaLocalY > this.getWidth() / 2 + pTouchAreaLocalX) {
			// Corner with x left of centre and y beyond the edge from (0, w/2) to (w/2, w); a
			// press that slides here is cancelled.
			this.changeState(State.NORMAL);
		} else if (pTouchAreaLocalX > this.getWidth() / 2
				&& pTouchAreaLocalY > this.getWidth()
						- (pTouchAreaLocalX - this.getWidth() / 2)) {
			// Corner with x right of centre and y beyond the edge from (w/2, w) to (w, w/2), that
			// is y > 3w/2 - x.
			this.changeState(State.NORMAL);
		} else if (pTouchAreaLocalX < this.getWidth() / 2
				&& pTouchAreaLocalY < this.getWidth() / 2 - pTouchAreaLocalX) {
			// Corner with x left of centre and y short of the edge from (0, w/2) to (w/2, 0).
			this.changeState(State.NORMAL);
		} else if (pTouchAreaLocalX > this.getWidth() / 2
				&& pTouchAreaLocalY < pTouchAreaLocalX - this.getWidth() / 2) {
			// Corner with x right of centre and y short of the edge from (w/2, 0) to (w, w/2).
			this.changeState(State.NORMAL);
		} else {

			// Checks run in priority order: a disabled button only shows DISABLED and never
			// reaches PRESSED, so it never fires a click.
			if (!this.isEnabled()) {
				this.changeState(State.DISABLED);
			} else if (pSceneTouchEvent.isActionDown()) {
				this.changeState(State.PRESSED);
			} else if (pSceneTouchEvent.isActionCancel()) {
				this.changeState(State.NORMAL);
			} else if (!this.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				this.changeState(State.NORMAL);
			} else if (pSceneTouchEvent.isActionUp()
					&& this.mState == State.PRESSED) {
				this.changeState(State.NORMAL);
				if (this.mOnClickListener != null) {
					this.mOnClickListener.onClick(this, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
			}
			// Every touch inside the diamond is consumed, even one that changes no state.
			return true;
		}
		return false;
	}

}
