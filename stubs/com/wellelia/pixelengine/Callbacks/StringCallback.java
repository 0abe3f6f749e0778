/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a callback that
 * is handed a string. */
package com.wellelia.pixelengine.Callbacks;

public abstract class StringCallback {
	public abstract void doCallback(String result);
}
