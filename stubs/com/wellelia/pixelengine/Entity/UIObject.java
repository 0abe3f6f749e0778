/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a plain object of
 * the UI tree. */
package com.wellelia.pixelengine.Entity;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Utility.LinkedList;

public class UIObject extends DrawableObject {
	/** Starts a fresh list of children; the capacity is only a hint. */
	public void createChildrenList(int capacity) {
		clearChildren();
		children = new LinkedList();
	}
}
