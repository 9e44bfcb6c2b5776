// Stand-in for libgdx's Box2D Filter: two fixtures collide when each one's category is in the other's mask.
package com.badlogic.gdx.physics.box2d;

public class Filter {
	public short categoryBits = 1;
	public short maskBits = -1;
	public short groupIndex;
}
