/*
 * Draws a sign picture that reports touches to a callback. Every touch on its area, whatever the
 * action, goes to the SignSpriteInterface given at construction, and returning true consumes the
 * event.
 */
package units;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SignSprite extends Sprite {
	
	private SignSpriteInterface mSignSpriteInterface;
	
	public SignSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SignSpriteInterface signSpriteInterface) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mSignSpriteInterface = signSpriteInterface;
	}

	@Override
    public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		mSignSpriteInterface.onSignTouched(this);
        return true;
    }
	
	/**
	 * Implemented by the scene that owns the sprites; it receives the touched sprite itself.
	 */
	public interface SignSpriteInterface {
		public void onSignTouched(Sprite sprite);
	}

}
