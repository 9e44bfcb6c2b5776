// Stand-in for AndEngine's FontManager: there are no glyph textures to manage here.
package org.andengine.opengl.font;

public class FontManager {
}
