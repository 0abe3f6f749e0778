/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: cross-promotion.
 * There is no promotion server here: the fetch ends at once with an empty promoList. */
package com.wellelia.pixelengine.Promotion;

import com.wellelia.pixelengine.Callbacks.GenericCallback;

import java.util.ArrayList;

public class PixelPromotion {
	/** Names of the promoted games. */
	public static ArrayList<String> promoList = new ArrayList<String>();

	public static void getPromoAndImagesFromServer(GenericCallback done) {
		done.doCallback();
	}
}
