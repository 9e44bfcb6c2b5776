// Stand-in for libgdx's Box2D CircleShape: a circle around the body's origin, in metres.
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(final float pRadius) {
		this.mShape.m_radius = pRadius;
	}
}
