/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a callback that
 * carries a number. */
package com.wellelia.pixelengine.Callbacks;

public abstract class GenericCallbackInt extends GenericCallback {
	public int intValue;

	public GenericCallbackInt(int intValue) {
		this.intValue = intValue;
	}
}
