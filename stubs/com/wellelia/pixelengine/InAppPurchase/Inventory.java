/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the store's
 * listings by SKU. */
package com.wellelia.pixelengine.InAppPurchase;

import java.util.HashMap;

public class Inventory {
	private final HashMap<String, SkuDetails> details = new HashMap<String, SkuDetails>();

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}
}
