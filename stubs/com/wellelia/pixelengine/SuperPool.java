/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: hands out objects
 * by class; the stand-in pools nothing and makes a new one each time. */
package com.wellelia.pixelengine;

public class SuperPool {
	public Object get(Class<?> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
	}
}
