/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: offers a promoted
 * game every requestInterval requests. With no promotion server there is nothing to offer.
 * promotionTried is where the promotion service reports a promoted game that was installed;
 * nothing in the program calls it. */
package com.wellelia.pixelengine.Promotion;

import com.wellelia.pixelengine.Callbacks.StringCallback;
import com.wellelia.pixelengine.PixelHelper;

import java.util.List;

public class PromotionDialog {
	private final List<String> promos;
	private final StringCallback onTried;
	private final int requestInterval;
	private final String message;
	private int requests;

	public PromotionDialog(List<String> promos, StringCallback onTried, int requestInterval, float chance, String message) {
		this.promos = promos;
		this.onTried = onTried;
		this.requestInterval = requestInterval;
		this.message = message;
	}

	public void incrementReqCount() {
		requests++;
	}

	public void requestAd() {
		if (!promos.isEmpty() && requests >= requestInterval) {
			requests = 0;
			PixelHelper.alert(message + promos.get(0));
		}
	}

	public void promotionTried(String game) {
		onTried.doCallback(game);
	}
}
