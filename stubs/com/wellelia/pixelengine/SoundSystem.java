/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: sound effects on
 * Android's SoundPool, played only while PixelEngineSettings.isSoundOn. */
package com.wellelia.pixelengine;

import android.media.SoundPool;

public class SoundSystem {
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();

	/** A raw resource; returns the sound's id. */
	public int load(int resId) {
		return pool.load(ObjectRegistry.contextParameters.context, resId, 1);
	}

	/** Returns the stream playing, or 0. */
	public int play(int sound, float volume) {
		return PixelEngineSettings.isSoundOn ? pool.play(sound, volume, volume, 1, 0, 1f) : 0;
	}

	public void stop(int stream) {
		pool.stop(stream);
	}
}
