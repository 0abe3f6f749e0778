/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a callback. */
package com.wellelia.pixelengine.Callbacks;

public abstract class GenericCallback {
	public abstract void doCallback();
}
