// Stand-in for AndEngine's IMenuItem: a touchable item that a menu identifies by its ID.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.shape.ITouchArea;

public interface IMenuItem extends ITouchArea {
	public int getID();

	public void onSelected();

	public void onUnselected();
}
