// Stand-in for libgdx's Box2D World: a thin wrapper over a jbox2d world, in metres.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

/**
 * Of a BodyDef only type, position and angle are passed to jbox2d, and every type but static,
 * kinematic included, becomes dynamic, unlike libgdx, which keeps kinematic bodies.
 */
public class World {
	private final org.jbox2d.dynamics.World mWorld;

	public World(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new org.jbox2d.dynamics.World(new Vec2(pGravity.x, pGravity.y));
		this.mWorld.setAllowSleep(pAllowSleep);
	}

	public Body createBody(final BodyDef pBodyDef) {
		final org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
		def.type = pBodyDef.type == BodyDef.BodyType.StaticBody
				? org.jbox2d.dynamics.BodyType.STATIC : org.jbox2d.dynamics.BodyType.DYNAMIC;
		def.position.set(pBodyDef.position.x, pBodyDef.position.y);
		def.angle = pBodyDef.angle;
		return new Body(this.mWorld.createBody(def));
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody.mBody);
	}

	public void step(final float pTimeStep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld.step(pTimeStep, pVelocityIterations, pPositionIterations);
	}

	public void clearForces() {
		this.mWorld.clearForces();
	}

	/** Destroys every body left in the world. */
	public void dispose() {
		while (this.mWorld.getBodyList() != null) {
			this.mWorld.destroyBody(this.mWorld.getBodyList());
		}
	}
}
