// Stand-in for AndEngine's Sound: play() plays nothing (no audio device).
package org.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
