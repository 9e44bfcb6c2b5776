// Stand-in for AndEngine's ShaderProgram: there are no shaders here.
package org.andengine.opengl.shader;

public class ShaderProgram {
}
