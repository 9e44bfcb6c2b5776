// Stand-in for libgdx's Box2D Body: a thin wrapper over a jbox2d body, in metres and radians.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body mBody;

	Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
	}

	/**
	 * This returns nothing, unlike libgdx, whose createFixture returns the new Fixture.
	 */
	public void createFixture(final FixtureDef pFixtureDef) {
		final org.jbox2d.dynamics.FixtureDef def = new org.jbox2d.dynamics.FixtureDef();
		def.shape = pFixtureDef.shape.mShape;
		def.density = pFixtureDef.density;
		def.friction = pFixtureDef.friction;
		def.restitution = pFixtureDef.restitution;
		def.isSensor = pFixtureDef.isSensor;
		def.filter.categoryBits = pFixtureDef.filter.categoryBits & 0xFFFF;
		def.filter.maskBits = pFixtureDef.filter.maskBits & 0xFFFF;
		def.filter.groupIndex = pFixtureDef.filter.groupIndex;
		this.mBody.createFixture(def);
	}

	/**
	 * This gives a new Vector2 on each call, as getLinearVelocity does, unlike libgdx, which
	 * refills and returns one shared instance.
	 */
	public Vector2 getPosition() {
		final Vec2 p = this.mBody.getPosition();
		return new Vector2(p.x, p.y);
	}

	public Vector2 getWorldCenter() {
		final Vec2 c = this.mBody.getWorldCenter();
		return new Vector2(c.x, c.y);
	}

	/** Counter-clockwise, in radians. */
	public float getAngle() {
		return this.mBody.getAngle();
	}

	public Vector2 getLinearVelocity() {
		final Vec2 v = this.mBody.getLinearVelocity();
		return new Vector2(v.x, v.y);
	}

	public void setLinearVelocity(final Vector2 pVelocity) {
		this.setLinearVelocity(pVelocity.x, pVelocity.y);
	}

	public void setLinearVelocity(final float pVelocityX, final float pVelocityY) {
		this.mBody.setLinearVelocity(new Vec2(pVelocityX, pVelocityY));
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		this.mBody.setAngularVelocity(pAngularVelocity);
	}

	public void applyLinearImpulse(final float pImpulseX, final float pImpulseY, final float pPointX, final float pPointY) {
		this.mBody.applyLinearImpulse(new Vec2(pImpulseX, pImpulseY), new Vec2(pPointX, pPointY));
	}

	public void setTransform(final float pX, final float pY, final float pAngle) {
		this.mBody.setTransform(new Vec2(pX, pY), pAngle);
	}

	public void setFixedRotation(final boolean pFixedRotation) {
		this.mBody.setFixedRotation(pFixedRotation);
	}

	public void setActive(final boolean pActive) {
		this.mBody.setActive(pActive);
	}
}
