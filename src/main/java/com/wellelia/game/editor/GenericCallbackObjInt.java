package com.wellelia.game.editor;

import com.wellelia.pixelengine.Callbacks.GenericCallbackObj;

/**
 * A callback carrying an object and a number.
 */
public abstract class GenericCallbackObjInt extends GenericCallbackObj {
	public int value;

	public GenericCallbackObjInt(Object obj, int value) {
		super(obj);
		this.value = value;
	}
}
