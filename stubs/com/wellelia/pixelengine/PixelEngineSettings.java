/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the engine's
 * settings. */
package com.wellelia.pixelengine;

public class PixelEngineSettings {
	public enum PlatformType {
		android,
		nook
	}

	public static boolean Debug;
	public static boolean isAdOn;
	public static boolean showRateMe;
	public static boolean showPromo;
	public static boolean isSoundOn = true;
	public static PlatformType Platform = PlatformType.android;
}
