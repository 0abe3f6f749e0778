/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a callback that
 * carries an object. */
package com.wellelia.pixelengine.Callbacks;

public abstract class GenericCallbackObj extends GenericCallback {
	public Object obj;

	public GenericCallbackObj(Object obj) {
		this.obj = obj;
	}
}
