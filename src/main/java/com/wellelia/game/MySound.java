/*
 * Loads five sound effects into the engine's sound system and keeps each returned id in a static
 * field; play passes such an id and a volume back to the same system.
 */
package com.wellelia.game;

import com.wellelia.cloudflow.R;
import com.wellelia.pixelengine.ObjectRegistry;

/**
 * The game's sound effects, loaded from res/raw at start.
 */
public class MySound {
	public static int win;
	public static int wind;
	public static int puff;
	public static int droplet;
	public static int droplet2;

	public static void load() {
		win = ObjectRegistry.soundSystem.load(R.raw.win);
		wind = ObjectRegistry.soundSystem.load(R.raw.wind);
		puff = ObjectRegistry.soundSystem.load(R.raw.puff);
		droplet = ObjectRegistry.soundSystem.load(R.raw.droplet);
		droplet2 = ObjectRegistry.soundSystem.load(R.raw.droplet2);
	}

	public static void play(int sound, float volume) {
		ObjectRegistry.soundSystem.play(sound, volume);
	}
}
