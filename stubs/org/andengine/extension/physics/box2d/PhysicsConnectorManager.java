// Stand-in for AndEngine's Box2D extension PhysicsConnectorManager: the connectors of one physics world.
package org.andengine.extension.physics.box2d;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager {
	/** Copy-on-write, so connectors can be added or removed while the list is being updated. */
	private final CopyOnWriteArrayList<PhysicsConnector> mPhysicsConnectors = new CopyOnWriteArrayList<PhysicsConnector>();

	PhysicsConnectorManager() {
	}

	/** Returns the first connector that moves the given entity, or null. */
	public PhysicsConnector findPhysicsConnectorByShape(final IEntity pEntity) {
		for (final PhysicsConnector connector : this.mPhysicsConnectors) {
			if (connector.getEntity() == pEntity) {
				return connector;
			}
		}
		return null;
	}

	void add(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	boolean remove(final PhysicsConnector pPhysicsConnector) {
		return this.mPhysicsConnectors.remove(pPhysicsConnector);
	}

	void clear() {
		this.mPhysicsConnectors.clear();
	}

	void onUpdate(final float pSecondsElapsed) {
		for (final PhysicsConnector connector : this.mPhysicsConnectors) {
			connector.onUpdate(pSecondsElapsed);
		}
	}
}
