// Stand-in for AndEngine's EngineOptions and its option holders: they keep what they are given.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Apart from the camera, the options are stored and never read here, unlike AndEngine. Fullscreen,
 * orientation, resolution policy, dithering, sound, music and stream settings change nothing.
 */
public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final FillResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }

	public RenderOptions getRenderOptions() { return this.mRenderOptions; }

	public AudioOptions getAudioOptions() { return this.mAudioOptions; }

	public static class RenderOptions {
		private boolean mDithering;

		public void setDithering(final boolean pDithering) { this.mDithering = pDithering; }
	}

	public static class AudioOptions {
		private final SoundOptions mSoundOptions = new SoundOptions();
		private boolean mNeedsSound;
		private boolean mNeedsMusic;

		public void setNeedsSound(final boolean pNeedsSound) { this.mNeedsSound = pNeedsSound; }

		public void setNeedsMusic(final boolean pNeedsMusic) { this.mNeedsMusic = pNeedsMusic; }

		public SoundOptions getSoundOptions() { return this.mSoundOptions; }
	}

	public static class SoundOptions {
		private int mMaxSimultaneousStreams;

		public void setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) { this.mMaxSimultaneousStreams = pMaxSimultaneousStreams; }
	}
}
