// Stand-in for AndEngine's FillResolutionPolicy: the camera is stretched over the whole view
// (the engine's touch conversion does this).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
