/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: banner and
 * interstitial ads. No ad service is built in: they show nothing. */
package com.wellelia.pixelengine.Ads;

import com.wellelia.pixelengine.Utility.DebugLog;

public class PixelAds {
	public static void startBannerAd() {
		DebugLog.e("PixelAds", "banner ad (stand-in: nothing shown)");
	}

	public void showAd(String type, int placement) {
		DebugLog.e("PixelAds", type + " ad (stand-in: nothing shown)");
	}
}
