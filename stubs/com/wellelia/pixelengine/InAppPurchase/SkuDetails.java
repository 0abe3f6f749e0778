/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a product's store
 * listing. */
package com.wellelia.pixelengine.InAppPurchase;

public class SkuDetails {
	private final String price;

	public SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
