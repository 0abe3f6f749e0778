/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: analytics, of
 * which there are none here (ObjectRegistry.analytics stays null). */
package com.wellelia.pixelengine;

public class PixelAnalytics {
	public void onFinish() {
	}
}
