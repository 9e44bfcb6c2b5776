// Stand-in for AndEngine's IFont: what a Text needs to size itself.
package org.andengine.opengl.font;

public interface IFont {
	public float getLineHeight();

	public float getStringWidth(String pText);
}
