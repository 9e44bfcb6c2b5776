// Stand-in for libgdx's Box2D BodyDef: what kind of body to make and where, in metres.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody,
		DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	/** Counter-clockwise, in radians. */
	public float angle;
}
