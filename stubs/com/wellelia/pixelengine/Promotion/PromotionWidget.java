/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the menu's
 * "new game" badge, shown while there are promotions. */
package com.wellelia.pixelengine.Promotion;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.ObjectRegistry;

import java.util.List;

public class PromotionWidget extends UIObject {
	public PromotionWidget(List<String> promos) {
		if (!promos.isEmpty()) {
			setImage(ObjectRegistry.libraryDrawableImage.getNewImage("new_promo"));
		}
	}
}
