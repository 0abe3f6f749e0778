/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: in-app billing.
 * There is no store here: no inventory is fetched and every purchase answers unpaid, so nothing
 * is bought. purchaseCompleted is where a store's answer for a paid purchase comes in; nothing in
 * the program calls it. */
package com.wellelia.pixelengine.InAppPurchase;

import com.wellelia.pixelengine.Callbacks.StringCallback;
import com.wellelia.pixelengine.Utility.DebugLog;

import java.util.List;

public class PixelIAP {
	private final List<String> consumableSKUs;
	private final List<String> premiumSKUs;
	private final StringCallback onPurchased;

	public PixelIAP(List<String> consumableSKUs, List<String> premiumSKUs, StringCallback onPurchased) {
		this.consumableSKUs = consumableSKUs;
		this.premiumSKUs = premiumSKUs;
		this.onPurchased = onPurchased;
	}

	/** The store's listings; null, as no store answers. */
	public static Inventory getInventory() {
		return null;
	}

	public void buySKU(String sku) {
		DebugLog.e("PixelIAP", "purchase of " + sku + " not paid (no store)");
	}

	/** A paid purchase of one of the known SKUs: the purchase listener gets its SKU. */
	public void purchaseCompleted(String sku) {
		if (consumableSKUs.contains(sku) || premiumSKUs.contains(sku)) {
			onPurchased.doCallback(sku);
		}
	}
}
