// Stand-in for AndEngine's IEntity (GLES2 anchor-center): the position is where the anchor
// sits in the parent, y grows upwards; no drawing.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public interface IEntity extends IUpdateHandler {
	public float getX();

	public float getY();

	public void setX(float pX);

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public float getWidth();

	public float getHeight();

	public void setWidth(float pWidth);

	public void setHeight(float pHeight);

	public float getAnchorCenterX();

	public float getAnchorCenterY();

	public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);

	public float getScaleX();

	public float getScaleY();

	public void setScale(float pScale);

	public void setScaleY(float pScaleY);

	/** Degrees, clockwise. */
	public float getRotation();

	public void setRotation(float pRotation);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public void setColor(Color pColor);

	public IEntity getParent();

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	/** Scene coordinates inside the entity's area: its size times its scale around its anchor. */
	public boolean contains(float pX, float pY);

	public void dispose();
}
